/*
 * Adapts MapController._lambda$adjustMap$27 to the RxJava Func1 interface. The class holds no
 * state, so create always returns one shared instance, and each input is cast to Coords before it
 * is forwarded.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.Coords;

import rx.functions.Func1;

final class AdjustMapCoords27 implements Func1 {
    private static final AdjustMapCoords27 instance = new AdjustMapCoords27();

    private AdjustMapCoords27() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object _arg) {
        return MapController._lambda$adjustMap$27((Coords) _arg);
    }
}
