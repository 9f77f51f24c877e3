/* Stand-in for Google Play services' WearableListenerService (needs Play services on a device). */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's service declared with action com.google.android.gms.wearable.BIND_LISTENER: the loopback link
 * (WearableLink) creates one instance on the main thread at the first event (attached to the application context,
 * then onCreate) and calls it on one background thread with every message, data change and channel event this node
 * receives.
 */
public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onChannelOpened(Channel channel) {
    }

    public void onInputClosed(Channel channel, int closeReason, int appSpecificErrorCode) {
    }

    static WearableListenerService create(Context app, String className) throws ReflectiveOperationException {
        WearableListenerService service = (WearableListenerService) Class
                .forName(className, true, WearableListenerService.class.getClassLoader()).newInstance();
        service.attachBaseContext(app);
        service.onCreate();
        return service;
    }
}
