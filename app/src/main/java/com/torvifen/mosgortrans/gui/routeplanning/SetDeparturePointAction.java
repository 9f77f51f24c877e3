/*
 * Action0 holding a fragment and a boolean fixed at construction; call passes both to
 * RoutePlanningFragment._lambda$setDeparturePointByLocation$23.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import rx.functions.Action0;

final class SetDeparturePointAction implements Action0 {
    private final RoutePlanningFragment fragment;

    private final boolean flag;

    private SetDeparturePointAction(RoutePlanningFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    /**
     * The flag is copied as a primitive, so call sees the value given here even if the caller's
     * variable changes later.
     */
    public static Action0 lambdaFactory$(RoutePlanningFragment fragment, boolean flag) {
        return new SetDeparturePointAction(fragment, flag);
    }

    @Override
    public void call() {
        RoutePlanningFragment._lambda$setDeparturePointByLocation$23(fragment, flag);
    }
}
