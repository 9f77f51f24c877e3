/*
 * Serves as an AreaInfoWindow button handler that remembers a CreateInfoWindowView, an
 * entity-building Func2, a Marker and an Action1. On click, it forwards those four along with the
 * clicked marker and its data to CreateInfoWindowView._lambda$null$0.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.gui.map.markerwindow.AreaInfoWindow;

import rx.functions.Action1;
import rx.functions.Func2;

final class MapController$CreateInfoWindowView$$Lambda$6 implements AreaInfoWindow.OnButtonClicked {
    private final MapController.CreateInfoWindowView arg$1;
    private final Func2 arg$2;
    private final Marker arg$3;
    private final Action1 arg$4;

    private MapController$CreateInfoWindowView$$Lambda$6(MapController.CreateInfoWindowView view, Func2 func, Marker marker, Action1 action1) {
        this.arg$1 = view;
        this.arg$2 = func;
        this.arg$3 = marker;
        this.arg$4 = action1;
    }

    public static AreaInfoWindow.OnButtonClicked lambdaFactory$(MapController.CreateInfoWindowView view, Func2 func, Marker marker, Action1 action1) {
        return new MapController$CreateInfoWindowView$$Lambda$6(view, func, marker, action1);
    }

    public void onClicked(Marker marker, Object obj) {
        // Two markers reach the target method: the captured arg$3, fixed at creation, and the
        // marker passed in by the click.
        MapController.CreateInfoWindowView._lambda$null$0(this.arg$1, this.arg$2, this.arg$3, this.arg$4, marker, obj);
    }
}
