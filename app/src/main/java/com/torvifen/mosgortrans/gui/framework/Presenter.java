package com.torvifen.mosgortrans.gui.framework;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens' presenters: holds the bound view and the subscriptions that end when the
 * view unbinds.
 */
public abstract class Presenter<V> {

    private CompositeSubscription subscriptionsToUnsubscribeOnUnbindView = new CompositeSubscription();

    @Nullable
    private volatile V view;

    public void bindView(@NonNull V view) {
        this.view = view;
    }

    @Nullable
    protected V view() {
        return view;
    }

    protected final void unsubscribeOnUnbindView(@NonNull Subscription subscription) {
        subscriptionsToUnsubscribeOnUnbindView.add(subscription);
    }

    /**
     * Ends the subscriptions kept with unsubscribeOnUnbindView; the view stays bound.
     */
    protected void unsubscribe() {
        subscriptionsToUnsubscribeOnUnbindView.clear();
    }

    public void unbindView(@NonNull V view) {
        if (this.view == view) {
            this.view = null;
        }
        unsubscribe();
    }
}
