/*
 * Turns a failure into whatever ThriftClient7._lambda$get_estimates_for_route$35 returns for the
 * stored client, acting as a Func1 from the error to a replacement value.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

// Recovery function for get_estimates_for_route.
final class EstimatesForRouteRecover implements Func1 {
    private final ThriftClient7 client;

    private EstimatesForRouteRecover(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new EstimatesForRouteRecover(client);
    }

    @Override
    public Object call(Object o) {
        // A non-Throwable argument fails the cast with ClassCastException.
        return ThriftClient7._lambda$get_estimates_for_route$35(client, (Throwable) o);
    }
}
