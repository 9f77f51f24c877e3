/*
 * Action1 for Throwables. It forwards each one to MapController._lambda$null$22 along with a
 * controller, a GeoObjectMarkerHolder and a Context, all captured when the action is created.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Context;

import rx.functions.Action1;

final class NullAction22 implements Action1 {
    private final MapController controller;
    /**
     * Fixed at creation, so each holder needs its own action instance.
     */
    private final GeoObjectMarkerHolder holder;
    private final Context context;

    private NullAction22(MapController controller, GeoObjectMarkerHolder holder, Context context) {
        this.controller = controller;
        this.holder = holder;
        this.context = context;
    }

    public static Action1 create(final MapController controller, final GeoObjectMarkerHolder holder, final Context context) {
        return new NullAction22(controller, holder, context);
    }

    @Override
    public void call(Object _arg) {
        MapController._lambda$null$22(controller, holder, context, (Throwable) _arg);
    }
}
