/*
 * Stateless Action1 that sends each Throwable to ThriftClient7.lambdaGetWeatherByCoord118; since
 * no state is captured, one shared instance serves every caller.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetWeatherByCoordAction implements Action1<Throwable> {
    private static final GetWeatherByCoordAction instance = new GetWeatherByCoordAction();

    private GetWeatherByCoordAction() {}

    public static Action1<Throwable> lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        ThriftClient7.lambdaGetWeatherByCoord118(throwable);
    }
}
