/*
 * Maps an error from the KML list ids request to a replacement value by delegating to a static
 * ThriftClient7 method with the stored client.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetKmlListIdsFallbackFunc implements Func1 {

    private final ThriftClient7 client;

    private GetKmlListIdsFallbackFunc(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new GetKmlListIdsFallbackFunc(client);
    }

    @Override
    public Object call(Object e) {
        return ThriftClient7._lambda$get_kml_list_ids$131(client, (Throwable) e);
    }
}
