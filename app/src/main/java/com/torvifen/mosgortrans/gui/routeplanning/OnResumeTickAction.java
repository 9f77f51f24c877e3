/*
 * Fragment-bound Action1 whose call casts its argument to Long and passes it, with the stored
 * fragment, to RoutePlanningFragment._lambda$onResume$1.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action1;

final class OnResumeTickAction implements Action1 {
    private final RoutePlanningFragment fragment;

    private OnResumeTickAction(RoutePlanningFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new instance on each call, because each one holds its own fragment reference.
     */
    public static Action1 lambdaFactory$(RoutePlanningFragment fragment) {
        return new OnResumeTickAction(fragment);
    }

    @Override
    public void call(Object p0) {
        RoutePlanningFragment._lambda$onResume$1(fragment, (Long) p0);
    }
}
