/*
 * Action1 bound to one fragment; each call casts its argument to Long and passes it, together with
 * that fragment, to RoutePlanningFragment._lambda$onCameraPosition$9.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action1;

final class OnCameraPositionTickAction implements Action1 {
    private final RoutePlanningFragment fragment;

    private OnCameraPositionTickAction(RoutePlanningFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 lambdaFactory$(RoutePlanningFragment fragment) {
        return new OnCameraPositionTickAction(fragment);
    }

    @Override
    public void call(Object p0) {
        // A value that is not a Long throws ClassCastException before the handler runs.
        RoutePlanningFragment._lambda$onCameraPosition$9(fragment, (Long) p0);
    }
}
