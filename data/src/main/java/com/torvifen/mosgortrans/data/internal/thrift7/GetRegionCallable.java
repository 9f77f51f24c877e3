/*
 * Defers ThriftClient7.lambdaGetRegion0 until call() runs, passing the client and the Coords given
 * to the factory. Its result is returned, and its exceptions reach the caller of call().
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetRegionCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final com.torvifen.mosgortrans.data.model.Coords coords;

    private GetRegionCallable(ThriftClient7 client, com.torvifen.mosgortrans.data.model.Coords coords) {
        this.client = client;
        // Stores the reference passed in, with no copy made here, so call() uses whatever state
        // that Coords object has when it runs.
        this.coords = coords;
    }

    public static Callable<Object> lambdaFactory$(ThriftClient7 client, com.torvifen.mosgortrans.data.model.Coords coords) {
        return new GetRegionCallable(client, coords);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaGetRegion0(client, coords);
    }
}
