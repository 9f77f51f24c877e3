/*
 * Gives every activity shared lifecycle behaviour: field injection in onCreate, an analytics
 * screen view and an orientation check on each resume, and a dialog for alarm pushes that is
 * listened for only while the activity is resumed. A static counter, raised in onStart and lowered
 * in onStop, tracks how many activities are started, so the App's isInBackground flag flips only
 * when the last one stops. Subclasses hand RxJava subscriptions to unsubscribeOnDestroy so they
 * are released in onDestroy.
 */
package com.torvifen.mosgortrans.gui.framework;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.push.AlarmNotificationData;
import com.torvifen.mosgortrans.push.MgtGcmListenerService;
import com.torvifen.mosgortrans.util.AnalyticUtils;

import hirondelle.date4j.DateTime;

import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * A base class of every activity.
 * <p/>
 * CAUTION:
 * Please view your project in tree view so you can see children of this class!
 * - (or use ctrl + H in intellijIDEA/Android Studio)
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Shared by all activity instances: the number started but not yet stopped. When activity A
     * opens B, B's onStart runs before A's onStop, so the count goes 1, 2, 1 and never reaches
     * zero during the switch.
     */
    private static int sessionDepth = 0;

    /**
     * @return name of current screen for analytics or null if no screen view should be sent
     */
    protected abstract String getAnalyticScreenName();

    /**
     * Filled by the field injection in onCreate and null until then, which is why checkOrientation
     * runs only after injection.
     */
    @Inject
    protected DataProvider dataProvider;

    /**
     * @param subscriptions which should be unsubscribed at the onDestroy()
     */
    protected final void unsubscribeOnDestroy(@NonNull Subscription subscription, @NonNull Subscription... subscriptions) {
        // The first subscription is a separate parameter from the varargs, so every call must pass
        // at least one.
        subscriptionsToUnsubscribeOnDestroy.add(subscription);
        for (Subscription s : subscriptions) {
            subscriptionsToUnsubscribeOnDestroy.add(s);
        }
    }

    /**
     * Subscriptions from this collection will be unsubscribed in onDestroy().
     */
    @NonNull
    private final CompositeSubscription subscriptionsToUnsubscribeOnDestroy = new CompositeSubscription();
    /**
     * Non-null only between onResume and onPause, so only the resumed activity reacts to alarm
     * pushes.
     */
    private Subscription handlePushSubscription = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before checkOrientation, which reads preferences through the injected
        // dataProvider.
        App.get(this).feather().injectFields(this);
        checkOrientation();

        testingNY2017();
    }

    private void handlePush() {
        // Delivery moves to the main thread because the dialog is built there; an error is only
        // logged, and the stream ends until the next onResume subscribes again.
        handlePushSubscription = App.get(this).newAlarmOccured()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe((alarmNotificationData) -> {showCancelAlarmDialog(alarmNotificationData);}, throwable -> {Timber.e(throwable, "newAlarmOccured error");});
    }

    /**
     * alarmId must be a decimal integer string or parseInt throws NumberFormatException; the same
     * number is the notification id cancelled here, so the status-bar entry goes away once the
     * dialog shows.
     */
    private void showCancelAlarmDialog(AlarmNotificationData alarmNotificationData) {
        String title = alarmNotificationData.title;
        String body = alarmNotificationData.body;
        int alarmId = Integer.parseInt(alarmNotificationData.alarmId);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(alarmId);

        new AlertDialog.Builder(this)
              .setTitle(title)
              .setMessage(body)
              .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
              .setOnDismissListener(dialog -> {
                  // The dismiss listener runs for every way the dialog closes, including the OK
                  // button and a back press, so each of these paths broadcasts the cancel intent
                  // built from the alarm's id string.
                  dialog.dismiss();
                  String alert_uid = alarmNotificationData.alarmId;
                  Intent dismissIntent = MgtGcmListenerService.getCancelIntent(alert_uid);
                  sendBroadcast(dismissIntent);
              })
              .setNegativeButton(R.string.push_alert_mute, (dialog, which) -> {
                  dialog.dismiss();
                  String alert_uid = alarmNotificationData.alarmId;
                  Intent dismissIntent = MgtGcmListenerService.getCancelIntent(alert_uid);
                  sendBroadcast(dismissIntent);
              }).create().show();
    }

    private void testingNY2017() {
        if ("googlePlayFlavor".equalsIgnoreCase("externalTesting")) {
            TimeZone msk = TimeZone.getTimeZone("GMT+3");
            DateTime startOfThisUtcDay = DateTime.forInstant(new Date().getTime(), msk).getStartOfDay();
            DateTime firstBetaTestPeriodEnd = DateTime.forDateOnly(2018, 1, 19).getStartOfDay();

            if (startOfThisUtcDay.gteq(firstBetaTestPeriodEnd)) {
                new AlertDialog.Builder(this)
                    .setTitle(R.string.text_testing_ny2017_complete_title)
                    .setMessage(R.string.text_testing_ny2017_complete_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setOnDismissListener(dialog -> {
                        dialog.dismiss();
                        finish();
                    })
                    .create().show();
            }
        }
    }

    @Override protected void onStart() {
        super.onStart();

        sessionDepth++;

        App.get(this).isInBackground = false;
        Timber.d("App !isInBackground");
    }


    @Override protected void onStop() {
        super.onStop();

        // Keeps the counter from going below zero if stops outnumber starts.
        if(sessionDepth > 0) {
            sessionDepth--;
        }

        // Only when no started activity remains is the app marked as in the background.
        if(sessionDepth == 0) {
            App.get(this).isInBackground = true;
            Timber.d("App isInBackground");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String analyticScreenName = getAnalyticScreenName();
        if (analyticScreenName != null) {
            AnalyticUtils.sendScreenView(analyticScreenName);
        }

        // Repeated on each resume so a preference changed on another screen takes effect when
        // returning here.
        checkOrientation();

        handlePush();
    }

    @Override protected void onPause() {
        super.onPause();

        // Pairs with the subscribe in onResume, so a resume and pause cycle leaves at most one
        // live push subscription.
        if (handlePushSubscription != null) {
            handlePushSubscription.unsubscribe();
            handlePushSubscription = null;
        }
    }

    private void checkOrientation() {
        IPreferencesInteractor preferencesInteractor = dataProvider.localStateInteractor().preferences();

        // Unspecified lets the system choose the orientation; otherwise the value declared for
        // this activity in the manifest is read back through PackageManager and reapplied, which
        // undoes an earlier unspecified setting.
        if (preferencesInteractor.isUnspecifiedScreenOrientationAllowed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            try {
                setRequestedOrientation(getPackageManager().getActivityInfo(getComponentName(), 0).screenOrientation);
            } catch (PackageManager.NameNotFoundException e) {
                Timber.e(e, "activity info not found");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // clear() unsubscribes everything held before the framework teardown in super.onDestroy
        // runs.
        subscriptionsToUnsubscribeOnDestroy.clear();
        super.onDestroy();
    }

    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int stringId) {
        // Overrides the framework method without calling super, so only the action bar title
        // changes, and nothing happens when there is no action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(stringId));
        }
    }
}
