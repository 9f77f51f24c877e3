/*
 * Func1 that binds a Func2 and a Marker. It forwards each incoming Action1, together with both of
 * them, to MapController._lambda$createDynamicKmlInfoWindow$11 and returns that method's result.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

final class DynamicKmlWindowFunc11 implements Func1 {
    private final Func2 func;
    private final Marker marker;

    private DynamicKmlWindowFunc11(Func2 func, Marker marker) {
        this.func = func;
        this.marker = marker;
    }

    public static Func1 create(final Func2 func, final Marker marker) {
        return new DynamicKmlWindowFunc11(func, marker);
    }

    @Override
    public Object call(Object _arg) {
        // No controller is held here, so the static method gets only the captured function, the
        // marker and the argument.
        return MapController._lambda$createDynamicKmlInfoWindow$11(func, marker, (Action1) _arg);
    }
}
