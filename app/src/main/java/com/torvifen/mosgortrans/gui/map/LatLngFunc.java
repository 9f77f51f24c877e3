/*
 * Shared stateless Func1 that converts each Coords item through MapUtils.LatLngBuilder and can be
 * passed to RxJava map operators.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.util.MapUtils;

import rx.functions.Func1;

final class LatLngFunc implements Func1 {
    private static final LatLngFunc instance = new LatLngFunc();

    private LatLngFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object _arg) {
        // A non-Coords input throws ClassCastException.
        return MapUtils.LatLngBuilder((Coords) _arg);
    }
}
