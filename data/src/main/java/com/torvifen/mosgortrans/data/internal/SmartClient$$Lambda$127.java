/*
 * Binds a SmartClient, a string key and an Observable into an RxJava Func1, so each Boolean given
 * to call is passed with all three to SmartClient._lambda$get_weather_by_coord$126, whose result
 * it returns.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.Observable;
import rx.functions.Func1;

final class SmartClient$$Lambda$127 implements Func1 {
    private final SmartClient client;
    private final String key;
    /**
     * Fixed when lambdaFactory$ runs and reused unchanged for every Boolean this function later
     * receives.
     */
    private final Observable observable;

    private SmartClient$$Lambda$127(SmartClient smartClient, String str, Observable observable) {
        this.client = smartClient;
        this.key = str;
        this.observable = observable;
    }

    /**
     * Builds a new instance on every call, because each one carries its own client, key and
     * Observable.
     */
    public static Func1 lambdaFactory$(SmartClient smartClient, String str, Observable observable) {
        return new SmartClient$$Lambda$127(smartClient, str, observable);
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$get_weather_by_coord$126(this.client, this.key, this.observable, (Boolean) obj);
    }
}
