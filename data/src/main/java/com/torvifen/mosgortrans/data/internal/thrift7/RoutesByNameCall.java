/*
 * Stores a client, a region id, a name string, an offset and a limit. When call() runs, it passes
 * all of them to ThriftClient7._lambda$get_routes_by_name$54. The name is kept exactly as given,
 * without trimming or null checks.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

// Deferred get_routes_by_name request.
final class RoutesByNameCall implements Callable {
    private final ThriftClient7 client;
    private final int regionId;
    private final String name;
    private final int offset;
    private final int limit;

    private RoutesByNameCall(ThriftClient7 client, int regionId, String name, int offset, int limit) {
        this.client = client;
        this.regionId = regionId;
        this.name = name;
        this.offset = offset;
        this.limit = limit;
    }

    public static Callable create(ThriftClient7 client, int regionId, String name, int offset, int limit) {
        return new RoutesByNameCall(client, regionId, name, offset, limit);
    }

    @Override
    public Object call() throws Exception {
        // Argument order is region id, name, offset, limit, the same order create accepts.
        return ThriftClient7._lambda$get_routes_by_name$54(client, regionId, name, offset, limit);
    }
}
