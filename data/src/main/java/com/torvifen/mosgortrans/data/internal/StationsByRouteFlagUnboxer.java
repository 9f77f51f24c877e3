/*
 * Stateless RxJava Func1 that returns its Boolean input as a Boolean again, because the primitive
 * result is reboxed when returned as Object.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class StationsByRouteFlagUnboxer implements Func1 {
    private static final StationsByRouteFlagUnboxer instance = new StationsByRouteFlagUnboxer();

    private StationsByRouteFlagUnboxer() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object flag) {
        // For example, Boolean.TRUE yields true, which is boxed back to TRUE; a null input throws
        // NullPointerException, and a non-Boolean throws ClassCastException.
        return ((Boolean) flag).booleanValue(); // unboxes Boolean to boolean
    }
}
