/*
 * Presenter for VehicleRouteView with no logic of its own. Its @Inject no-argument constructor
 * lets Dagger build it under the @ConfigPersistent scope.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import com.torvifen.mosgortrans.wear.injection.ConfigPersistent;
import com.torvifen.mosgortrans.wear.ui.base.BasePresenter;
import com.torvifen.mosgortrans.util.LogUtils;

import javax.inject.Inject;

@ConfigPersistent
public class VehicleRoutePresenter extends BasePresenter<VehicleRouteView> {
    private static final String LOG_TAG = LogUtils.makeLogTag(VehicleRoutePresenter.class);
    private VehicleRouteView iRoutesView;

    @Inject
    public VehicleRoutePresenter() {

    }

}
