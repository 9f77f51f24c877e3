/*
 * Binds a SmartClient and a string key into an RxJava Action1, so each WeatherEntity it receives
 * is handed with both to SmartClient._lambda$get_weather_by_coord$125.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.model.WeatherEntity;

import rx.functions.Action1;

final class SmartClient$$Lambda$126 implements Action1 {
    private final SmartClient client;
    private final String key;

    private SmartClient$$Lambda$126(SmartClient smartClient, String str) {
        this.client = smartClient;
        this.key = str;
    }

    /**
     * Builds a new instance on every call, so two calls with different keys never share captured
     * state.
     */
    public static Action1 lambdaFactory$(SmartClient smartClient, String str) {
        return new SmartClient$$Lambda$126(smartClient, str);
    }

    /**
     * A non-WeatherEntity value fails the cast with ClassCastException before the static method
     * runs.
     */
    @Override
    public void call(Object obj) {
        SmartClient._lambda$get_weather_by_coord$125(this.client, this.key, (WeatherEntity) obj);
    }
}
