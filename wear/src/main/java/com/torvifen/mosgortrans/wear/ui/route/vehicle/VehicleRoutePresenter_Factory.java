/*
 * Supplies VehicleRoutePresenter instances to Dagger. Each get() constructs a new presenter and
 * runs the members injector on it before returning it.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VehicleRoutePresenter_Factory implements Factory<VehicleRoutePresenter> {
  private final MembersInjector<VehicleRoutePresenter> vehicleRoutePresenterMembersInjector;

  public VehicleRoutePresenter_Factory(
      MembersInjector<VehicleRoutePresenter> vehicleRoutePresenterMembersInjector) {
    assert vehicleRoutePresenterMembersInjector != null;
    this.vehicleRoutePresenterMembersInjector = vehicleRoutePresenterMembersInjector;
  }

  @Override
  public VehicleRoutePresenter get() {
    // injectMembers returns the same instance once injected, so callers receive a fully injected
    // presenter.
    return MembersInjectors.injectMembers(
        vehicleRoutePresenterMembersInjector, new VehicleRoutePresenter());
  }

  public static Factory<VehicleRoutePresenter> create(
      MembersInjector<VehicleRoutePresenter> vehicleRoutePresenterMembersInjector) {
    return new VehicleRoutePresenter_Factory(vehicleRoutePresenterMembersInjector);
  }
}
