/*
 * Func1 that gives the region request a fallback result by passing the stored client and the error
 * to a static ThriftClient7 method.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetRegionFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetRegionFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetRegionFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_region$2(client, (Throwable) e);
    }
}
