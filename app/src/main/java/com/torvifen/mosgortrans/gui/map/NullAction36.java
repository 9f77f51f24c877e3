/*
 * Action1 that forwards each Throwable, with the controller captured at creation, to
 * MapController._lambda$null$36. A non-Throwable input throws ClassCastException.
 */
package com.torvifen.mosgortrans.gui.map;

import rx.functions.Action1;

final class NullAction36 implements Action1 {
    private final MapController controller;

    private NullAction36(MapController controller) {
        this.controller = controller;
    }

    public static Action1 create(final MapController controller) {
        return new NullAction36(controller);
    }

    @Override
    public void call(Object _arg) {
        MapController._lambda$null$36(controller, (Throwable) _arg);
    }
}
