/*
 * Shared stateless Func1 that maps each CameraPosition through MapController._lambda$position$31
 * and returns that result unchanged. create always returns the one instance.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.CameraPosition;

import rx.functions.Func1;

final class PositionFunc31 implements Func1 {
    private static final PositionFunc31 instance = new PositionFunc31();

    private PositionFunc31() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object _arg) {
        return MapController._lambda$position$31((CameraPosition) _arg);
    }
}
