/*
 * Delivers the List produced by the restore stream to RoutePlannedFragment's static result handler
 * together with the fragment bound at creation; the list is passed as a raw type without element
 * checks.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import java.util.List;

import rx.functions.Action1;

final class RestoreRoutePlansListResultAction implements Action1 {

    private final RoutePlannedFragment fragment;

    private RestoreRoutePlansListResultAction(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RoutePlannedFragment fragment) {
        return new RestoreRoutePlansListResultAction(fragment);
    }

    @Override
    public void call(Object plans) {
        RoutePlannedFragment._lambda$restoreRoutePlansList$23(fragment, (List) plans);
    }
}
