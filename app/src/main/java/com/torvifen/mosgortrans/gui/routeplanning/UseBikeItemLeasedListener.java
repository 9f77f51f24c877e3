/*
 * Adapts RoutePlanningFragment._lambda$useBikeItemClick$37 to
 * DialogSelectBikeType.OnLeasedListener, so that onLeased passes the stored fragment and flag to
 * it.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.dialogs.DialogSelectBikeType;

final class UseBikeItemLeasedListener implements DialogSelectBikeType.OnLeasedListener {
    private final RoutePlanningFragment fragment;

    private final boolean flag;

    private UseBikeItemLeasedListener(RoutePlanningFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    /**
     * The flag is copied as a primitive when the listener is built, not read again when onLeased
     * fires.
     */
    public static DialogSelectBikeType.OnLeasedListener lambdaFactory$(RoutePlanningFragment fragment,
            boolean flag) {
        return new UseBikeItemLeasedListener(fragment, flag);
    }

    @Override
    public void onLeased() {
        RoutePlanningFragment._lambda$useBikeItemClick$37(fragment, flag);
    }
}
