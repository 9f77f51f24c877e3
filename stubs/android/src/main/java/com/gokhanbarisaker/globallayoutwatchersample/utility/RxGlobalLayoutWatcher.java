/* Stand-in for GlobalLayoutWatcher's RxGlobalLayoutWatcher (a sample app's utility, not served). */
package com.gokhanbarisaker.globallayoutwatchersample.utility;

import android.view.View;
import android.view.ViewTreeObserver;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Emits the watched view once a global layout meets the mission's objective (OBJECTIVE_NONZEROAREA: the view is
 * measured with a non-zero area), then completes; at once if the view is already laid out so. Each subscription
 * has its own OnGlobalLayoutListener, removed on completion or unsubscribe.
 */
public final class RxGlobalLayoutWatcher {
    public static final int OBJECTIVE_NONZEROAREA = 1;

    private static final RxGlobalLayoutWatcher INSTANCE = new RxGlobalLayoutWatcher();

    public static final class Mission {
        private final int objective;

        public Mission(int objective) {
            this.objective = objective;
        }

        boolean isAccomplished(View view) {
            return objective != OBJECTIVE_NONZEROAREA || (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0);
        }
    }

    private RxGlobalLayoutWatcher() {
    }

    public static RxGlobalLayoutWatcher instance() {
        return INSTANCE;
    }

    public <V extends View> Observable<V> addGlobalLayoutWatch(final V view, final Mission mission) {
        return Observable.create(subscriber -> {
            if (view.isLaidOut() && mission.isAccomplished(view)) {
                subscriber.onNext(view);
                subscriber.onCompleted();
                return;
            }
            final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (subscriber.isUnsubscribed() || !mission.isAccomplished(view)) return;
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    subscriber.onNext(view);
                    subscriber.onCompleted();
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            subscriber.add(Subscriptions.create(() -> view.getViewTreeObserver().removeOnGlobalLayoutListener(listener)));
        });
    }
}
