/*
 * Stateless RxJava Func1 that returns its Boolean input unchanged in value, since the unboxed
 * primitive is boxed again on return as Object.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class StationsByRouteUnboxer implements Func1 {
    private static final StationsByRouteUnboxer instance = new StationsByRouteUnboxer();

    private StationsByRouteUnboxer() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object isDataUpdated) {
        // For example, FALSE yields false, which is reboxed to FALSE; a null input throws
        // NullPointerException.
        return ((Boolean) isDataUpdated).booleanValue(); // unboxes Boolean to boolean
    }
}
