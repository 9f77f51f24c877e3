/*
 * Holds a ThriftClient7 and, only when call() is invoked, passes it to
 * ThriftClient7._lambda$get_all_regions$3, returning that method's result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

// Deferred get_all_regions request.
final class AllRegionsCall implements Callable {
    private final ThriftClient7 client;

    private AllRegionsCall(ThriftClient7 client) {
        this.client = client;
    }

    public static Callable create(ThriftClient7 client) {
        return new AllRegionsCall(client);
    }

    @Override
    public Object call() throws Exception {
        // Whatever the static method returns or throws passes straight out of call().
        return ThriftClient7._lambda$get_all_regions$3(client);
    }
}
