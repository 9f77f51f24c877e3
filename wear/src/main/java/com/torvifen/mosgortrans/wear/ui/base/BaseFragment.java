package com.torvifen.mosgortrans.wear.ui.base;

import android.app.Activity;
import android.app.Fragment;

import com.torvifen.mosgortrans.wear.injection.component.ActivityComponent;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base for the watch fragments: gives them the host activity's component and unsubscribes what
 * they registered when the fragment is destroyed.
 */
public class BaseFragment extends Fragment {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * The host BaseActivity's component, or null when the fragment is not attached to one.
     */
    public ActivityComponent getComponent() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getComponent() : null;
    }

    protected void unsubscribeOnDestroy(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        mSubscriptions.clear();
        super.onDestroy();
    }
}
