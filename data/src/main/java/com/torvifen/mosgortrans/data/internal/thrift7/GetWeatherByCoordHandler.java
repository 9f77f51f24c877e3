/*
 * Func1 that passes a Throwable and the ThriftClient7 captured by the factory to
 * ThriftClient7.lambdaGetWeatherByCoord119 and returns its result as the mapped value.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class GetWeatherByCoordHandler implements Func1<Throwable, Object> {
    private final ThriftClient7 client;

    private GetWeatherByCoordHandler(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1<Throwable, Object> lambdaFactory$(ThriftClient7 client) {
        return new GetWeatherByCoordHandler(client);
    }

    @Override
    public Object call(Throwable throwable) {
        return ThriftClient7.lambdaGetWeatherByCoord119(client, throwable);
    }
}
