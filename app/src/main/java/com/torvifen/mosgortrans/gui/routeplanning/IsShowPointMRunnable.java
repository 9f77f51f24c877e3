/*
 * Runnable that, when run, hands its stored fragment and boolean array to
 * RoutePlanningFragment._lambda$isShowPointM$30.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

final class IsShowPointMRunnable implements Runnable {
    private final RoutePlanningFragment fragment;

    /**
     * The array itself is shared, not copied, so anything the handler writes into it is visible to
     * whoever passed it in.
     */
    private final boolean[] flags;

    private IsShowPointMRunnable(RoutePlanningFragment fragment, boolean[] flags) {
        this.fragment = fragment;
        this.flags = flags;
    }

    public static Runnable lambdaFactory$(RoutePlanningFragment fragment, boolean[] flags) {
        return new IsShowPointMRunnable(fragment, flags);
    }

    @Override
    public void run() {
        RoutePlanningFragment._lambda$isShowPointM$30(fragment, flags);
    }
}
