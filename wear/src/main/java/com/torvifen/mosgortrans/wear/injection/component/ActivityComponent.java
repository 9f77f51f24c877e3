/*
 * Declares a Dagger subcomponent, scoped with PerActivity and built from ActivityModule, that
 * fills the injectable members of the main activity and several screen fragments.
 * ConfigPersistentComponent hands out instances, taking an ActivityModule each time. Each
 * component instance therefore holds its own module and its own PerActivity-scoped objects, while
 * bindings from the parent graph stay shared.
 */
package com.torvifen.mosgortrans.wear.injection.component;

import com.torvifen.mosgortrans.wear.injection.PerActivity;
import com.torvifen.mosgortrans.wear.injection.module.ActivityModule;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteFragment;
import com.torvifen.mosgortrans.wear.ui.main.MainActivity;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRouteFragment;
import com.torvifen.mosgortrans.wear.ui.route.planned.options.PlannedRouteOptionsFragment;
import com.torvifen.mosgortrans.wear.ui.route.schedule.ScheduleFragment;
import com.torvifen.mosgortrans.wear.ui.route.station.details.StationDetailsFragment;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationFragment;
import com.torvifen.mosgortrans.wear.ui.route.vehicle.VehicleRouteFragment;

import dagger.Subcomponent;

/**
 * This component inject dependencies to all Activities across the application
 */
@PerActivity
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * The overload is picked by the argument's static type. A fragment held in a variable typed as
     * its base class matches none of these and will not compile.
     */
    void inject(PlannedRouteFragment plannedRouteFragment);
    void inject(PlannedRouteOptionsFragment routeOptionsFragment);
    void inject(MainActivity mainActivity);
    void inject(ScheduleFragment sf);
    void inject(StationDetailsFragment dsf);
    void inject(FavoriteFragment favoriteFragment);
    void inject(StationFragment stationFragment);
    void inject(VehicleRouteFragment vehicleRouteFragment);
}
