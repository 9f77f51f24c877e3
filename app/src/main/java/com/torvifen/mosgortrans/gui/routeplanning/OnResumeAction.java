/*
 * Stateless Action0 whose call invokes RoutePlanningFragment._lambda$onResume$0 with no arguments;
 * lambdaFactory$ returns the same shared instance on every call.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action0;

final class OnResumeAction implements Action0 {
    private static final OnResumeAction instance = new OnResumeAction();

    private OnResumeAction() {
        // empty
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call() {
        RoutePlanningFragment._lambda$onResume$0();
    }
}
