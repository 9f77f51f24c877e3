/*
 * Reads the URL configuration from the settings interactor off the main thread and passes its news
 * address to the bound view. Success and error both put the reload text into the placeholder;
 * success then loads the URL, while error shows the placeholder. The subscription is registered
 * through unsubscribeOnUnbindView, and each callback checks view() for null because the view may
 * already be unbound.
 */
package com.torvifen.mosgortrans.gui.news;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ISettingsInteractor;
import com.torvifen.mosgortrans.gui.framework.Presenter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Управляет получением новостей.
 */
public class NewsPresenter extends Presenter<INewsView> {

    private final ISettingsInteractor settingsInteractor;

    @Inject
    public NewsPresenter(DataProvider dataProvider) {
        Preconditions.checkNotNull(dataProvider);
        settingsInteractor = dataProvider.settingsInteractor();
    }

    /**
     * Each call starts a new subscription: the config is fetched on the io scheduler, then mapped
     * to its news field and delivered on the main thread, where the view's widgets can be touched.
     */
    void getUrl() {
        final Observable<String> observable =
                settingsInteractor.getUrlConfig().
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(u -> u.news());
        final Subscription subscription = observable.subscribe(url -> {
                    INewsView view = view();
                    if (view != null) {
                        view.setReloadButtonVisible(true);
                        view.urlResponse(url);
                    }
                },
                error -> {
                    INewsView view = view();
                    if (view != null) {
                        view.setReloadButtonVisible(true);
                        view.showPlaceHolder();
                    }
                });
        unsubscribeOnUnbindView(subscription);
    }

}
