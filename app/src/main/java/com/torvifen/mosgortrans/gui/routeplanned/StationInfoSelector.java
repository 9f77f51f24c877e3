/*
 * Rx mapping function that maps each StationInfo to the exits the fragment extracts for it. One
 * stateless instance is shared.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import com.torvifen.mosgortrans.data.model.StationInfo;

import rx.functions.Func1;

final class StationInfoSelector implements Func1 {

    private static final StationInfoSelector instance = new StationInfoSelector();

    private StationInfoSelector() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object stationInfo) {
        // The raw Func1 means input that is not a StationInfo throws a ClassCastException.
        return RoutePlannedFragment.exitsOfStation((StationInfo) stationInfo);
    }
}
