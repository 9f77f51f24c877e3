/*
 * Func1 that maps each Region to the result of MapController._lambda$null$32, called with two
 * Coords captured at creation.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Region;

import rx.functions.Func1;

final class NullFunc32 implements Func1 {
    private final Coords first;
    private final Coords second;

    private NullFunc32(Coords first, Coords second) {
        this.first = first;
        this.second = second;
    }

    public static Func1 create(final Coords first, final Coords second) {
        return new NullFunc32(first, second);
    }

    @Override
    public Object call(Object _arg) {
        // The argument order is fixed: first, then second, then the Region. Swapping the two
        // Coords would change what the static method receives.
        return MapController._lambda$null$32(first, second, (Region) _arg);
    }
}
