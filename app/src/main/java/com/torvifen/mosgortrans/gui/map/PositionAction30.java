/*
 * Action1 that forwards each CameraPosition, with the controller captured at creation, to
 * MapController._lambda$position$30. Inputs of other types throw ClassCastException.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.CameraPosition;

import rx.functions.Action1;

final class PositionAction30 implements Action1 {
    private final MapController controller;

    private PositionAction30(MapController controller) {
        this.controller = controller;
    }

    public static Action1 create(final MapController controller) {
        return new PositionAction30(controller);
    }

    @Override
    public void call(Object _arg) {
        MapController._lambda$position$30(controller, (CameraPosition) _arg);
    }
}
