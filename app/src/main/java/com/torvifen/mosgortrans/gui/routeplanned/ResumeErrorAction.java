/*
 * One shared, stateless Action1 that casts each error to Throwable and passes it to
 * RoutePlannedFragment's static resume error handler.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class ResumeErrorAction implements Action1 {

    private static final ResumeErrorAction instance = new ResumeErrorAction();

    private ResumeErrorAction() {}

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object error) {
        RoutePlannedFragment._lambda$onResume$2((Throwable) error);
    }
}
