/*
 * Maps each Long tick from an RxJava stream through RoutePlannedFragment's static handler together
 * with the captured fragment, emitting whatever that handler returns.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import rx.functions.Func1;

final class RealGpsOnlineFunc implements Func1 {

    private final RoutePlannedFragment fragment;

    private RealGpsOnlineFunc(RoutePlannedFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(RoutePlannedFragment fragment) {
        return new RealGpsOnlineFunc(fragment);
    }

    @Override
    public Object call(Object tick) {
        return RoutePlannedFragment._lambda$realGpsOnline$25(fragment, (Long) tick);
    }
}
