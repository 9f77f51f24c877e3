/*
 * Holds a client and a raw List of ids, passing both to
 * ThriftClient7._lambda$get_transports_by_ids$45 only when call() runs.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.List;
import java.util.concurrent.Callable;

// Deferred get_transports_by_ids request.
final class TransportsByIdsCall implements Callable {
    private final ThriftClient7 client;
    private final List ids;

    private TransportsByIdsCall(ThriftClient7 client, List ids) {
        this.client = client;
        // The list is kept by reference, not copied, so its contents at the moment call() runs are
        // what get passed on.
        this.ids = ids;
    }

    public static Callable create(ThriftClient7 client, List ids) {
        return new TransportsByIdsCall(client, ids);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7._lambda$get_transports_by_ids$45(client, ids);
    }
}
