/*
 * Defers ThriftClient7.lambdaGetWeatherByCoord117 until call() runs, passing the client and Coords
 * from the factory; the result is returned and any exception reaches the caller.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class GetWeatherByCoordCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final com.torvifen.mosgortrans.data.model.Coords coords;

    private GetWeatherByCoordCallable(ThriftClient7 client, com.torvifen.mosgortrans.data.model.Coords coords) {
        this.client = client;
        // Only the reference is kept, so call() sees the Coords object as it is at call time, not
        // as it was at capture.
        this.coords = coords;
    }

    public static Callable<Object> lambdaFactory$(ThriftClient7 client, com.torvifen.mosgortrans.data.model.Coords coords) {
        return new GetWeatherByCoordCallable(client, coords);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaGetWeatherByCoord117(client, coords);
    }
}
