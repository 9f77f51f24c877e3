/*
 * Forwards each Long tick from a resume-time RxJava stream to RoutePlannedFragment's static
 * handler along with the fragment captured when the action was created.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Action1;

final class ResumeTickAction implements Action1 {

    private final RoutePlannedFragment fragment;

    private ResumeTickAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RoutePlannedFragment fragment) {
        return new ResumeTickAction(fragment);
    }

    @Override
    public void call(Object tick) {
        RoutePlannedFragment._lambda$onResume$1(fragment, (Long) tick);
    }
}
