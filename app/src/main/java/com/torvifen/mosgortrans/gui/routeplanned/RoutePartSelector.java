/*
 * Rx mapping function that maps each RoutePart to the stations the fragment extracts from it. It
 * is stateless, so one instance is shared.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.data.model.RoutePart;

import rx.functions.Func1;

final class RoutePartSelector implements Func1 {

    private static final RoutePartSelector instance = new RoutePartSelector();

    private RoutePartSelector() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object routePart) {
        // The raw Func1 means a non-RoutePart input throws a ClassCastException here.
        return RoutePlannedFragment.stationsOfPart((RoutePart) routePart);
    }
}
