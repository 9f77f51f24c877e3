/*
 * Broadcasts language changes through a PublishSubject: setLanguage delivers a value only to
 * current subscribers, and earlier values are not replayed to later ones.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IAppParamsInteractor;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AppParamsInteractor implements IAppParamsInteractor {
    PublishSubject<String> languageChange = PublishSubject.create();

    @Override
    public Observable<String> languageChangeObserver() {
        return languageChange;
    }

    public void setLanguage(String language) {
        languageChange.onNext(language);
    }
}
