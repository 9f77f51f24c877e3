/*
 * Handles the mute action of an alarm notification. It removes the notification whose id came in
 * the intent and asks the alarm interactor to mute that alarm for today. When the interactor
 * reports back, it broadcasts ACTION_ALARM_CANCELLED carrying the boolean result. The alarm id
 * arrives as a string extra under the same key the push service uses when it builds the mute
 * action.
 */
package com.torvifen.mosgortrans.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.data.DataProvider;

import javax.inject.Inject;

import rx.functions.Action1;

//Listen for CANCEL button being clicked
public class CancelAlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_ALARM_CANCELLED = "com.torvifen.mosgortrans.push.alarmCancelled";
    public static final String ALARM_CANCELLATION_RESULT_KEY = "com.torvifen.mosgortrans.push.alarmCancellationResult";

    @Inject
    DataProvider dataProvider;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Fields must be injected here, before dataProvider is read further down in this method.
        App.get(context).feather().injectFields(this);
        if (intent.getAction().equals(MgtGcmListenerService.ACTION_CANCEL)) {
            Log.d("RouteAlarms", "onReceive: received cancel action button clicked");
            if ( ! intent.hasExtra(MgtGcmListenerService.KEY_ALARM_ID)) {
                return;
            }
            // Parsed to int so it matches the id the push service passed to notify when posting
            // the notification.
            int alarmId = Integer.parseInt(intent.getStringExtra(MgtGcmListenerService.KEY_ALARM_ID));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(alarmId);

            Action1<Boolean> after = new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    notifyAlarmCancelled(context, aBoolean);
                }
            };

            // The success flag arrives later through the callback, not as a return value, so the
            // broadcast is sent only once muting has finished.
            dataProvider.alarmInteractor().muteAlarmForToday(alarmId, after);
        }
    }

    private void notifyAlarmCancelled(Context context, Boolean wasCancellationSuccessful) {
        Intent alarmCancelledIntent = new Intent(ACTION_ALARM_CANCELLED);
        alarmCancelledIntent.putExtra(ALARM_CANCELLATION_RESULT_KEY, wasCancellationSuccessful);
        context.sendBroadcast(alarmCancelledIntent);
    }
}
