/*
 * Turns a failure into the value ThriftClient7._lambda$get_transports_by_bounding_box$44 returns
 * for the stored client, used as a Func1 on the error path.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

// Recovery function for get_transports_by_bounding_box.
final class TransportsByBoundingBoxRecover implements Func1 {
    private final ThriftClient7 client;

    private TransportsByBoundingBoxRecover(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new TransportsByBoundingBoxRecover(client);
    }

    @Override
    public Object call(Object o) {
        // A non-null, non-Throwable argument fails the cast.
        return ThriftClient7._lambda$get_transports_by_bounding_box$44(client, (Throwable) o);
    }
}
