/*
 * Exposes language values as an Observable; DataProvider.setLang sets the language on its
 * implementation.
 */
package com.torvifen.mosgortrans.data;

import rx.Observable;

public interface IAppParamsInteractor {

    Observable<String> languageChangeObserver();
}
