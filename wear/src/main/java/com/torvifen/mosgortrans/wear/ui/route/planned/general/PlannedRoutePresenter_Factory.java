/*
 * Builds PlannedRoutePresenter instances for Dagger. Each get() takes a fresh DataProvider and
 * Gson from their providers, passes them to the constructor, and then runs the members injector on
 * the new object. The static create() builds the factory from these three inputs.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlannedRoutePresenter_Factory implements Factory<PlannedRoutePresenter> {
  private final MembersInjector<PlannedRoutePresenter> plannedRoutePresenterMembersInjector;
  private final Provider<DataProvider> dataProvider;
  private final Provider<Gson> gsonProvider;

  public PlannedRoutePresenter_Factory(
      MembersInjector<PlannedRoutePresenter> plannedRoutePresenterMembersInjector,
      Provider<DataProvider> dataProvider,
      Provider<Gson> gsonProvider) {  
    // These asserts run only when assertions are enabled, so in a normal run a null argument is
    // stored without complaint.
    assert plannedRoutePresenterMembersInjector != null;
    this.plannedRoutePresenterMembersInjector = plannedRoutePresenterMembersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PlannedRoutePresenter get() {  
    // Constructor injection happens first and member injection second, and every call builds a new
    // presenter.
    return MembersInjectors.injectMembers(
        plannedRoutePresenterMembersInjector, new PlannedRoutePresenter(dataProvider.get(), gsonProvider.get()));
  }

  public static Factory<PlannedRoutePresenter> create(
      MembersInjector<PlannedRoutePresenter> plannedRoutePresenterMembersInjector,
      Provider<DataProvider> dataProvider,
      Provider<Gson> gsonProvider) {  
    return new PlannedRoutePresenter_Factory(plannedRoutePresenterMembersInjector, dataProvider, gsonProvider);
  }
}
