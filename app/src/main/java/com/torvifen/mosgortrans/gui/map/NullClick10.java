/*
 * AreaInfoWindow button listener that binds a Func2, a Marker and an Action1. On each click it
 * forwards them, together with the clicked marker and its parameter, to
 * MapController._lambda$null$10.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.gui.map.markerwindow.AreaInfoWindow;

import rx.functions.Action1;
import rx.functions.Func2;

final class NullClick10 implements AreaInfoWindow.OnButtonClicked {
    private final Func2 func;
    private final Marker marker;
    private final Action1 action;

    private NullClick10(Func2 func, Marker marker, Action1 action) {
        this.func = func;
        this.marker = marker;
        this.action = action;
    }

    public static AreaInfoWindow.OnButtonClicked create(final Func2 func, final Marker marker, final Action1 action) {
        return new NullClick10(func, marker, action);
    }

    @java.lang.Override
    public void onClicked(final com.google.android.gms.maps.model.Marker marker, final java.lang.Object param) {
        // Two markers reach the static method. this.marker is the one captured at creation, while
        // marker is the one the window reports on click; they need not be the same object.
        MapController._lambda$null$10(func, this.marker, action, marker, param);
    }
}
