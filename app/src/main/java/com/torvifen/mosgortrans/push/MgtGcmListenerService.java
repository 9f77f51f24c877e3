/*
 * Turns incoming push messages that carry "alert_uid" into alarm notifications. For each such
 * message it injects dependencies and looks up the stored alarm state to decide whether to show
 * it. If shown, it posts a notification with a mute action and a tap action, plays a bundled
 * sound, and reports the alarm to the App. The mute action is a broadcast with ACTION_CANCEL and
 * the id under KEY_ALARM_ID, which CancelAlarmReceiver reads. Tapping opens MainActivity with the
 * id, title and body as extras.
 */
package com.torvifen.mosgortrans.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.gui.main.MainActivity;

import java.util.Date;

import javax.inject.Inject;

public class MgtGcmListenerService extends GcmListenerService {
    public static final String TAG = MgtGcmListenerService.class.getSimpleName();
    public static final String KEY_TITLE = "com.torvifen.mosgortrans.push.title";
    public static final String KEY_BODY = "com.torvifen.mosgortrans.push.body";
    public static final String KEY_ALARM_ID = "com.torvifen.mosgortrans.push.alarmId";
    public static final String ACTION_CANCEL = "com.torvifen.mosgortrans.push.cancelAlarmPush";

    @Inject
    private DataProvider dataProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("RouteAlarms", "onCreate: service instance created");
    }

    @Override
    public void onDeletedMessages() {
    }

    @Override
    public void onMessageSent(String msgId) {
    }

    @Override
    public void onSendError(String msgId, String error) {
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d("RouteAlarms", "onMessageReceived: service received message");
        // Messages without this key are ignored entirely.
        if (data.containsKey("alert_uid")) {
            showAlertNotification(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showAlertNotification(Bundle data) {
        // Injection has to happen before shouldAlertNotificationBeShown, which reads dataProvider.
        App.get(this).feather().injectFields(this);

        if (!shouldAlertNotificationBeShown(data)) {
            Log.d("RouteAlarms", "showAlertNotification: refuse to show this alarm");
            return;
        }

        PendingIntent cancelPendingIntent = getCancelPendingIntent(data);
        // Stays 0 when the id is not numeric, for example "abc", so all such alarms post under
        // notification id 0 and replace one another.
        int notificationId = 0;
        try {
            notificationId = Integer.parseInt(data.getString("alert_uid"));
        } catch (NumberFormatException e) {
            Log.e("RouteAlarms", "showAlertNotification: cannot recognize id of alarm: " + data.getString("alert_uid", "NO-ID-FOUND"));
        }

        String title = data.getString("title");
        String body = data.getString("body");

        NotificationCompat.Action cancelAction = new NotificationCompat.Action(R.drawable.ic_clear_white_24dp,
                getString(R.string.push_alert_mute),
                cancelPendingIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.mgt)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(getContentPendingIntent(data.getString("alert_uid"), title, body))
                .addAction(cancelAction)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/push_alert"));
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Log.d("RouteAlarms", "showAlertNotification: showing alarm");
        manager.notify(notificationId, builder.build());

        // Reached only after the notification is posted, so alarms that are refused never reach
        // the App.
        App.get(this).fireAlarm(data.getString("alert_uid"), title, body);
    }

    private PendingIntent getCancelPendingIntent(Bundle data) {
        return getCancelPendingIntent(this, data.getString("alert_uid"));
    }

    /**
     * The request code is the current time in milliseconds cut to int. PendingIntents made at
     * different moments therefore usually differ, and FLAG_UPDATE_CURRENT does not rewrite another
     * alarm's extras. The method is public static so other code can build the same mute action.
     */
    public static PendingIntent getCancelPendingIntent(Context context, String alert_uid) {
        return PendingIntent.getBroadcast(context, (int) new Date().getTime(), getCancelIntent(alert_uid), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static Intent getCancelIntent(String alert_uid) {
        Intent cancelIntent = new Intent(ACTION_CANCEL);
        cancelIntent.putExtra(KEY_ALARM_ID, alert_uid);
        return cancelIntent;
    }

    private PendingIntent getContentPendingIntent(String alert_uid, String title, String body) {
        Intent notifyIntent = new Intent(this, MainActivity.class);
        // Marks the launch as coming from an alarm tap, so MainActivity can tell it apart from a
        // normal start.
        notifyIntent.putExtra("com.torvifen.mosgortrans.gui.main.MainActivity.ALARM_CLICKED", true);
        notifyIntent.putExtra(KEY_ALARM_ID, alert_uid);
        notifyIntent.putExtra(KEY_TITLE, title);
        notifyIntent.putExtra(KEY_BODY, body);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed instead of stacking a new copy.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return PendingIntent.getActivity(this, (int) new Date().getTime(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Checks run in this order: a non-numeric id is shown; an unknown or disabled alarm is hidden;
     * an alarm with no mute time is shown; otherwise it is shown only once now is past muteTill.
     * Example: with muteTill 1000, a current time of 2000 gives true and 1000 gives false.
     */
    private boolean shouldAlertNotificationBeShown(Bundle data) {
        boolean shouldBeShown = false;
        int alarmId;
        try {
            alarmId = Integer.parseInt(data.getString("alert_uid"));
        } catch (NumberFormatException e) {
            Log.e("RouteAlarms", "shouldAlertNotificationBeShown: cannot recognize id of alarm: " + data.getString("alert_uid", "NO-ID-FOUND"));
            return true;
        }

        AlarmState alarmState = dataProvider.alarmInteractor().getAlarmStateByAlarmId(alarmId);

        if (alarmState != null && ! alarmState.enabled()) {
            return shouldBeShown;
        }

        if (alarmState == null) {
            return shouldBeShown;
        }

        if (!alarmState.muteTill().isPresent()) {
            return true;
        }

        // The comparison is strict, so at the exact mute instant the alarm is still muted.
        shouldBeShown = new Date().getTime() > alarmState.muteTill().get();
        return shouldBeShown;
    }
}
