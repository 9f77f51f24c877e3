/*
 * Converts each String emitted while restoring route plans by passing it, with the captured
 * fragment, to RoutePlannedFragment's static handler and emitting that handler's return value.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Func1;

final class RestoreRoutePlansListFunc implements Func1 {

    private final RoutePlannedFragment fragment;

    private RestoreRoutePlansListFunc(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(RoutePlannedFragment fragment) {
        return new RestoreRoutePlansListFunc(fragment);
    }

    @Override
    public Object call(Object value) {
        return RoutePlannedFragment._lambda$restoreRoutePlansList$22(fragment, (String) value);
    }
}
