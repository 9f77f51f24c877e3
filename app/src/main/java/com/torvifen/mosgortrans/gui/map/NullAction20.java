/*
 * RxJava Action1 bound to a controller and an Android Context. Each emitted item is cast to Route
 * and forwarded with both to MapController._lambda$null$20.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Context;

import com.torvifen.mosgortrans.data.model.Route;

import rx.functions.Action1;

final class NullAction20 implements Action1 {
    private final MapController controller;
    /**
     * Kept as given; this action holds the Context for as long as it is itself referenced.
     */
    private final Context context;

    private NullAction20(MapController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    public static Action1 create(final MapController controller, final Context context) {
        return new NullAction20(controller, context);
    }

    @Override
    public void call(Object _arg) {
        MapController._lambda$null$20(controller, context, (Route) _arg);
    }
}
