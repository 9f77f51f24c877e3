package com.torvifen.mosgortrans.wear.ui.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter: holds the attached view and the subscriptions it started. detachView drops the
 * view and unsubscribes them, so no result reaches a view that has gone.
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {

    private V mMvpView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
        mSubscriptions.clear();
    }

    /**
     * Null while no view is attached.
     */
    public V getMvpView() {
        return mMvpView;
    }

    /**
     * The subscription is unsubscribed when the view detaches.
     */
    protected void unsubscribeOnDestroy(Subscription subscription) {
        mSubscriptions.add(subscription);
    }
}
