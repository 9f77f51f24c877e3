/*
 * Turns a RoutePlanningFragment and an EntityWithId into a ShareDialog.FinishShareListener, so
 * that when the dialog reports finishShareClick, both captured values go to the fragment's static
 * _lambda$sharePointSelected$43.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.gui.dialogs.ShareDialog;

final /* synthetic */ class RoutePlanningFragment$$Lambda$43 implements ShareDialog.FinishShareListener {
    private final RoutePlanningFragment arg$1;
    /**
     * The entity is chosen when the listener is built, and because finishShareClick takes no
     * arguments, this field is the only way the handler learns which entity to act on.
     */
    private final EntityWithId arg$2;

    private RoutePlanningFragment$$Lambda$43(RoutePlanningFragment routePlanningFragment, EntityWithId entityWithId) {
        this.arg$1 = routePlanningFragment;
        this.arg$2 = entityWithId;
    }

    /**
     * A new listener is made per call, so different entities get separate listeners.
     */
    public static ShareDialog.FinishShareListener lambdaFactory$(RoutePlanningFragment routePlanningFragment, EntityWithId entityWithId) {
        return new RoutePlanningFragment$$Lambda$43(routePlanningFragment, entityWithId);
    }

    @Override // com.torvifen.mosgortrans.gui.dialogs.ShareDialog.FinishShareListener
    public void finishShareClick() {
        RoutePlanningFragment._lambda$sharePointSelected$43(this.arg$1, this.arg$2);
    }
}
