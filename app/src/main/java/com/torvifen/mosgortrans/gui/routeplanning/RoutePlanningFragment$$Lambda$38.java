/*
 * Adapts a RoutePlanningFragment to DialogSelectBikeType.OnCancelListener, so that cancelling the
 * bike-type dialog runs the fragment's static _lambda$useBikeItemClick$38 on the captured
 * fragment.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.gui.dialogs.DialogSelectBikeType;

final /* synthetic */ class RoutePlanningFragment$$Lambda$38 implements DialogSelectBikeType.OnCancelListener {
    /**
     * The fragment is captured at creation and passed to the handler on each cancel, and it stays
     * referenced for as long as the listener does.
     */
    private final RoutePlanningFragment arg$1;

    private RoutePlanningFragment$$Lambda$38(RoutePlanningFragment routePlanningFragment) {
        this.arg$1 = routePlanningFragment;
    }

    /**
     * Each call builds a new listener bound to the given fragment.
     */
    public static DialogSelectBikeType.OnCancelListener lambdaFactory$(RoutePlanningFragment routePlanningFragment) {
        return new RoutePlanningFragment$$Lambda$38(routePlanningFragment);
    }

    @Override // com.torvifen.mosgortrans.gui.dialogs.DialogSelectBikeType.OnCancelListener
    public void onCancel() {
        RoutePlanningFragment._lambda$useBikeItemClick$38(this.arg$1);
    }
}
