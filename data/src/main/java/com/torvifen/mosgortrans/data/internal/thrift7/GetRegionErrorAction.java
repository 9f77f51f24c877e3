/*
 * Error callback for the region request that keeps the Coords it was built with and passes them
 * and the cast Throwable to a static ThriftClient7 handler.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import rx.functions.Action1;

final class GetRegionErrorAction implements Action1 {

    private final Coords coords;

    private GetRegionErrorAction(Coords coords) {
        this.coords = coords;
    }

    public static Action1 create(Coords coords) {
        return new GetRegionErrorAction(coords);
    }

    @Override
    public void call(Object e) {
        ThriftClient7._lambda$get_region$1(coords, (Throwable) e);
    }
}
