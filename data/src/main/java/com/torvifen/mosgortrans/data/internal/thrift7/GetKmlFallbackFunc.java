/*
 * Func1 that produces a fallback result for the KML request from the stored client and the error,
 * via a static ThriftClient7 method.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetKmlFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetKmlFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetKmlFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_kml$134(client, (Throwable) e);
    }
}
