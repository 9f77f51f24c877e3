/* Stand-in for Google Play services' GoogleApiClient (needs Play services on a device). */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * connect() runs each added Api's connection hook and then calls onConnected (or onConnectionFailed) on the
 * calling thread's looper, as the real client does asynchronously. API calls made before the client is connected
 * wait for it and go out after onConnected.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final List<Api> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final List<Runnable> waitingCalls = new ArrayList<>();
    private volatile boolean connecting;
    private volatile boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        apis = new ArrayList<>(builder.apis);
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
    }

    /** Stand-in accessor: the context the client was built with. */
    public Context getContext() {
        return context;
    }

    /** Stand-in accessor: runs an API call now if the client is connected, else once it connects. */
    public void whenConnected(Runnable call) {
        synchronized (waitingCalls) {
            if (!connected) {
                waitingCalls.add(call);
                return;
            }
        }
        call.run();
    }

    public void connect() {
        if (connected || connecting) return;
        connecting = true;
        // Callbacks run on the calling thread's looper, or the main one if it has none, while Play
        // services uses the main looper unless the Builder was given a Handler.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(this::finishConnect);
    }

    private void finishConnect() {
        if (!connecting) return;
        for (Api api : apis) {
            if (api.getConnectionHook() == null) continue;
            ConnectionResult result = api.getConnectionHook().onConnect(this);
            if (result != null && !result.isSuccess()) {
                connecting = false;
                for (OnConnectionFailedListener listener : copy(failedListeners)) {
                    listener.onConnectionFailed(result);
                }
                return;
            }
        }
        connecting = false;
        connected = true;
        for (ConnectionCallbacks callback : copy(callbacks)) {
            callback.onConnected(null);
        }
        List<Runnable> calls;
        synchronized (waitingCalls) {
            calls = new ArrayList<>(waitingCalls);
            waitingCalls.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }

    public void disconnect() {
        boolean wasConnected = connected;
        // Calls queued by whenConnected stay queued and run after a later connect, while Play
        // services cancels the calls that have not run yet when disconnect() is called.
        connecting = false;
        connected = false;
        if (!wasConnected) return;
        for (Api api : apis) {
            if (api.getConnectionHook() != null) api.getConnectionHook().onDisconnect(this);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
        synchronized (callbacks) {
            callbacks.remove(listener);
        }
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        synchronized (failedListeners) {
            failedListeners.remove(listener);
        }
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}
