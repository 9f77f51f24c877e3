/*
 * Wraps a CreateInfoWindowView, a Func2 and a Marker as a Func1. On call, it casts its argument to
 * Action1 and passes all four values to CreateInfoWindowView._lambda$create$1, returning that
 * method's result.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

final class MapController$CreateInfoWindowView$$Lambda$1 implements Func1 {
    private final MapController.CreateInfoWindowView arg$1;
    private final Func2 arg$2;
    private final Marker arg$3;

    private MapController$CreateInfoWindowView$$Lambda$1(MapController.CreateInfoWindowView view, Func2 func, Marker marker) {
        this.arg$1 = view;
        this.arg$2 = func;
        this.arg$3 = marker;
    }

    public static Func1 lambdaFactory$(MapController.CreateInfoWindowView view, Func2 func, Marker marker) {
        return new MapController$CreateInfoWindowView$$Lambda$1(view, func, marker);
    }

    public Object call(Object obj) {
        // A non-Action1 argument makes the cast throw ClassCastException.
        return MapController.CreateInfoWindowView._lambda$create$1(this.arg$1, this.arg$2, this.arg$3, (Action1) obj);
    }
}
