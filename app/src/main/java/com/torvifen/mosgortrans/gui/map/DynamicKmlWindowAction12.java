/*
 * Wraps MapController._lambda$createDynamicKmlInfoWindow$12 as an RxJava Action1 bound to one
 * controller, so the static method receives that controller with each emitted item.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.EntityWithId;

import rx.functions.Action1;

final class DynamicKmlWindowAction12 implements Action1 {
    private final MapController controller;

    private DynamicKmlWindowAction12(MapController controller) {
        this.controller = controller;
    }

    public static Action1 create(final MapController controller) {
        return new DynamicKmlWindowAction12(controller);
    }

    @Override
    public void call(Object _arg) {
        // Each item must be an EntityWithId; anything else throws ClassCastException.
        MapController._lambda$createDynamicKmlInfoWindow$12(controller, (EntityWithId) _arg);
    }
}
