/*
 * Forwards RxJava errors from the plan-list restore to a static RoutePlannedFragment handler that
 * takes no fragment, so one stateless shared instance serves every caller.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class RestoreRoutePlansListErrorAction implements Action1 {

    private static final RestoreRoutePlansListErrorAction instance = new RestoreRoutePlansListErrorAction();

    private RestoreRoutePlansListErrorAction() {
    }

    /**
     * Returns the same object on every call.
     */
    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object error) {
        RoutePlannedFragment._lambda$restoreRoutePlansList$24((Throwable) error);
    }
}
