/*
 * Stateless Action1 that casts its argument to Throwable and forwards it to
 * RoutePlanningFragment._lambda$onCameraPosition$10.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action1;

final class OnCameraPositionErrorAction implements Action1 {
    /**
     * One shared instance serves every caller, because there is nothing to capture.
     */
    private static final OnCameraPositionErrorAction instance = new OnCameraPositionErrorAction();

    private OnCameraPositionErrorAction() {
        // empty
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object p0) {
        // A non-Throwable argument throws ClassCastException here.
        RoutePlanningFragment._lambda$onCameraPosition$10((Throwable) p0);
    }
}
