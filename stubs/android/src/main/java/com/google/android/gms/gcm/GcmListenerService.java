/* Stand-in for Google Play services' GcmListenerService (play-services-gcm, not served; needs Play services on a device). */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A plain Service. A push is delivered by starting the service with an intent of action
 * com.google.android.c2dm.intent.RECEIVE whose extras are the message: "from" plus the data keys ("message_type" =
 * deleted_messages / send_event / send_error selects the other callbacks, with "google.message_id" and "error").
 * Handled synchronously in onStartCommand on the caller's thread.
 */
public abstract class GcmListenerService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
                handle(intent);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        String messageType = data.getString("message_type");
        String messageId = data.getString("google.message_id");
        if ("deleted_messages".equals(messageType)) {
            onDeletedMessages();
        } else if ("send_event".equals(messageType)) {
            onMessageSent(messageId);
        } else if ("send_error".equals(messageType)) {
            onSendError(messageId, data.getString("error"));
        } else {
            String from = data.getString("from");
            data.remove("from");
            data.remove("message_type");
            onMessageReceived(from, data);
        }
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, String error) {
    }
}
