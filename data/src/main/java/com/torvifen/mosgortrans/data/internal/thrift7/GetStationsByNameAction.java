/*
 * Action1 that reports a Throwable to ThriftClient7.lambdaGetStationsByName10 along with the
 * search name and region id captured at construction.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetStationsByNameAction implements Action1<Throwable> {
    private final String name;
    private final int regionId;

    /**
     * This takes name before regionId, while GetStationsByNameCallable takes regionId first, so
     * keep each call site in its own class's order.
     */
    private GetStationsByNameAction(String name, int regionId) {
        this.name = name;
        this.regionId = regionId;
    }

    public static Action1<Throwable> lambdaFactory$(String name, int regionId) {
        return new GetStationsByNameAction(name, regionId);
    }

    @Override
    public void call(Throwable throwable) {
        ThriftClient7.lambdaGetStationsByName10(name, regionId, throwable);
    }
}
