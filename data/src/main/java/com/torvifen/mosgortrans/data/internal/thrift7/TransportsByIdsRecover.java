/*
 * Maps an error to whatever ThriftClient7._lambda$get_transports_by_ids$47 returns for the stored
 * client, acting as a Func1 on failure.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

// Recovery function for get_transports_by_ids.
final class TransportsByIdsRecover implements Func1 {
    private final ThriftClient7 client;

    private TransportsByIdsRecover(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new TransportsByIdsRecover(client);
    }


    @Override
    public Object call(Object o) {
        // The argument must be a Throwable or null, or this cast throws.
        return ThriftClient7._lambda$get_transports_by_ids$47(client, (Throwable) o);
    }
}
