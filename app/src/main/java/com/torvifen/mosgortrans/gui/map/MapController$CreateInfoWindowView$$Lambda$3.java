/*
 * Adapts CreateInfoWindowView._lambda$create$3 to Action1. It keeps the view it was made with,
 * casts each incoming object to EntityWithId and forwards both values.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.EntityWithId;

import rx.functions.Action1;

final class MapController$CreateInfoWindowView$$Lambda$3 implements Action1 {
    private final MapController.CreateInfoWindowView arg$1;

    private MapController$CreateInfoWindowView$$Lambda$3(MapController.CreateInfoWindowView view) {
        this.arg$1 = view;
    }

    public static Action1 lambdaFactory$(MapController.CreateInfoWindowView view) {
        return new MapController$CreateInfoWindowView$$Lambda$3(view);
    }

    public void call(Object obj) {
        // An argument that is not an EntityWithId throws ClassCastException here.
        MapController.CreateInfoWindowView._lambda$create$3(this.arg$1, (EntityWithId) obj);
    }
}
