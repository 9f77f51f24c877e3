/*
 * Wraps a ThriftClient7 in a Func1 whose call turns an error into a replacement value by
 * delegating to a static method that takes the client and the Throwable.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetActualKmlListFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetActualKmlListFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetActualKmlListFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_actual_kml_list$128(client, (Throwable) e);
    }
}
