/*
 * Stateless Action1 with one shared instance; call casts its argument to Throwable and forwards it
 * to RoutePlanningFragment._lambda$onResume$2, so a non-Throwable input throws ClassCastException.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action1;

final class OnResumeErrorAction implements Action1 {
    private static final OnResumeErrorAction instance = new OnResumeErrorAction();

    private OnResumeErrorAction() {
        // empty
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object p0) {
        RoutePlanningFragment._lambda$onResume$2((Throwable) p0);
    }
}
