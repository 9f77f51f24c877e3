/*
 * Adapts RoutePlanningFragment._lambda$useBikeItemClick$36 to DialogSelectBikeType.OnOwnListener,
 * so that onOwn passes the stored fragment and flag to it.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.dialogs.DialogSelectBikeType;

final class UseBikeItemOwnListener implements DialogSelectBikeType.OnOwnListener {
    private final RoutePlanningFragment fragment;

    private final boolean flag;

    private UseBikeItemOwnListener(RoutePlanningFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    /**
     * The flag is copied as a primitive when the listener is built, not read again when onOwn
     * fires.
     */
    public static DialogSelectBikeType.OnOwnListener lambdaFactory$(RoutePlanningFragment fragment,
            boolean flag) {
        return new UseBikeItemOwnListener(fragment, flag);
    }

    @Override
    public void onOwn() {
        RoutePlanningFragment._lambda$useBikeItemClick$36(fragment, flag);
    }
}
