/*
 * Adapts MapController._lambda$adjustMap$29 to the RxJava Func1 interface. The class holds no
 * state, so create always returns one shared instance, and each input is cast to RoutePart before
 * it is forwarded.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.RoutePart;

import rx.functions.Func1;

final class AdjustMapRoute29 implements Func1 {
    private static final AdjustMapRoute29 instance = new AdjustMapRoute29();

    private AdjustMapRoute29() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object _arg) {
        return MapController._lambda$adjustMap$29((RoutePart) _arg);
    }
}
