/*
 * Adapts MapController._lambda$adjustMap$28 to the RxJava Func1 interface. The class holds no
 * state, so create always returns one shared instance, and each input is cast to Coords before it
 * is forwarded.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.Coords;

import rx.functions.Func1;

final class AdjustMapCoords28 implements Func1 {
    private static final AdjustMapCoords28 instance = new AdjustMapCoords28();

    private AdjustMapCoords28() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object _arg) {
        return MapController._lambda$adjustMap$28((Coords) _arg);
    }
}
