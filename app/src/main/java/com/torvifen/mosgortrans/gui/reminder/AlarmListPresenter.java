/*
 * Loads, toggles and deletes alarm states through the alarm interactor taken from DataProvider,
 * and pushes loading, list, placeholder or error states to whichever IAlarmListView is currently
 * bound. Only loadAlarms sets threads and tracks a subscription. setAlarmEnabled and removeAlarm
 * hand their callbacks straight to the interactor, so when and on which thread those callbacks run
 * is decided there.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IAlarmStateInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.ImmutableAlarmState;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.util.LogUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlarmListPresenter extends Presenter<IAlarmListView> implements IAlarmListPresenter {
    private static final String LOG_TAG = LogUtils.makeLogTag(AlarmListPresenter.class);

    private IAlarmStateInteractor alarmInteractor;
    private ISerialization serialization;

    @Inject
    public AlarmListPresenter(@NonNull DataProvider dataProvider) {
        // Fails fast with NullPointerException before any interactor is read from a null provider.
        Preconditions.checkNotNull(dataProvider);
        alarmInteractor = dataProvider.alarmInteractor();
        serialization = dataProvider.serialization();
    }

    @Override
    public void loadAlarms() {
        // The interactor's load runs on the IO scheduler, and results are delivered on the main
        // thread because every handler below touches views.
        Subscription sub = alarmInteractor.loadAlarmStates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(() -> {
                IAlarmListView view = view();
                if (view != null) {
                    view.showLoading();
                }
            })
            .subscribe(alarmStates -> {
                            // view() is re-read in each handler because the view may unbind
                            // between starting the load and getting the result.
                            IAlarmListView view = view();
                            if (view != null) {
                                // Null and empty results both go to the placeholder, so showAlarms
                                // only ever receives a non-empty list.
                                if (alarmStates == null || alarmStates.size() == 0) {
                                    view.showPlaceholder();
                                } else {
                                    view.showAlarms(alarmStates);
                                }
                            }
                        },
                e -> {
                    // A failed load is logged, its exception message is shown, and it ends in the
                    // same placeholder state as an empty list.
                    LogUtils.error(LOG_TAG, "", e);
                    IAlarmListView view = view();
                    if (view != null) {
                        view.showMessage(e.getMessage());
                        view.showPlaceholder();
                    }
                });

        // Ties the subscription to the current view binding, so results arriving after unbind are
        // not delivered; each call adds its own subscription.
        unsubscribeOnUnbindView(sub);
    }

    @Override
    public void setAlarmEnabled(AlarmState oldAlarmState, boolean enabled, Action1<AlarmState> after, Action0 error) {
        // Builds a copy that differs only in the enabled flag, leaving the caller's old state
        // untouched for the revert path.
        AlarmState newAlarmState = ImmutableAlarmState.builder().from(oldAlarmState)
                .enabled(enabled)
                .build();
        alarmInteractor.setAlarmStateEnabled(newAlarmState, enabled, after, error);
    }

    @Override
    public void removeAlarm(AlarmState alarmState, Action1<Boolean> after) {
        // The after callback receives the interactor's Boolean result.
        alarmInteractor.removeAlarmState(alarmState, after, true);
    }

    @Override
    public void planningHintClicked(Activity activity) {
        // Inside MainActivity the screen is switched in place; any other activity goes through the
        // static helper, which is given that activity.
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).openRoutePlanningScreen(true);
        } else {
            MainActivity.openRoutePlanning(activity, true);
        }
    }
}
