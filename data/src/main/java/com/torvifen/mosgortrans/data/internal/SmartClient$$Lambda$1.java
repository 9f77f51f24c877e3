/*
 * Adapts a captured source string into an RxJava Observable.Transformer: each call passes that
 * string and the incoming Observable to SmartClient._lambda$logSource$1 and returns its result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.Observable;

final class SmartClient$$Lambda$1 implements Observable.Transformer {
    private final String source;

    private SmartClient$$Lambda$1(String str) {
        this.source = str;
    }

    public static Observable.Transformer lambdaFactory$(String str) {
        return new SmartClient$$Lambda$1(str);
    }

    @Override
    public Object call(Object obj) {
        return SmartClient._lambda$logSource$1(this.source, (Observable) obj);
    }
}
