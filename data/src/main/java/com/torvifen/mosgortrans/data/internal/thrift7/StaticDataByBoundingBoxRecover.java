/*
 * Maps an error to the value ThriftClient7._lambda$get_staticdata_by_bounding_box$50 yields for
 * the stored client, as a Func1 on the failure path.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

// Recovery function for get_staticdata_by_bounding_box.
final class StaticDataByBoundingBoxRecover implements Func1 {
    private final ThriftClient7 client;

    private StaticDataByBoundingBoxRecover(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1 create(ThriftClient7 client) {
        return new StaticDataByBoundingBoxRecover(client);
    }

    @Override
    public Object call(Object o) {
        // A non-null argument that is not a Throwable fails the cast.
        return ThriftClient7._lambda$get_staticdata_by_bounding_box$50(client, (Throwable) o);
    }
}
