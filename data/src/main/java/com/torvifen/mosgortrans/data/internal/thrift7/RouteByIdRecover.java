/*
 * Converts a failure into the value ThriftClient7._lambda$get_route_by_id$53 returns for the
 * stored client, serving as a Func1 on the error path.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

// Recovery function for get_route_by_id.
final class RouteByIdRecover implements Func1 {
    private final ThriftClient7 client;

    private RouteByIdRecover(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new RouteByIdRecover(client);
    }


    @Override
    public Object call(Object o) {
        // The argument must be a Throwable or null, or the cast throws.
        return ThriftClient7._lambda$get_route_by_id$53(client, (Throwable) o);
    }
}
