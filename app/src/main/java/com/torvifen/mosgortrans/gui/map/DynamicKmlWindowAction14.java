/*
 * Wraps MapController._lambda$createDynamicKmlInfoWindow$14 as an RxJava Action1 bound to one
 * controller, so the static method receives that controller with each emitted item.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.EntityWithId;

import rx.functions.Action1;

final class DynamicKmlWindowAction14 implements Action1 {
    private final MapController controller;

    private DynamicKmlWindowAction14(MapController controller) {
        this.controller = controller;
    }

    public static Action1 create(final MapController controller) {
        return new DynamicKmlWindowAction14(controller);
    }

    @Override
    public void call(Object _arg) {
        // Each item must be an EntityWithId; anything else throws ClassCastException.
        MapController._lambda$createDynamicKmlInfoWindow$14(controller, (EntityWithId) _arg);
    }
}
