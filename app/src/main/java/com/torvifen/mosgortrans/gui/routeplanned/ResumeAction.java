/*
 * Stateless Action0 shared as a single instance; each call invokes RoutePlannedFragment's static
 * resume handler, which takes no arguments.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action0;

final class ResumeAction implements Action0 {

    private static final ResumeAction instance = new ResumeAction();

    private ResumeAction() {
    }

    public static Action0 create() {
        return instance;
    }

    @Override
    public void call() {
        RoutePlannedFragment._lambda$onResume$0();
    }
}
