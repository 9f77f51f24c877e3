/*
 * Builds a new presenter on each get call. It constructs the presenter with a DataProvider taken
 * from its provider, then passes it through the members injector before returning it.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import com.torvifen.mosgortrans.data.DataProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlannedRouteOptionsPresenter_Factory implements Factory<PlannedRouteOptionsPresenter> {
  private final MembersInjector<PlannedRouteOptionsPresenter> plannedRouteOptionsPresenterMembersInjector;
  private final Provider<DataProvider> dataProvider;

  /**
   * As in the injector, these null checks take effect only with assertions enabled.
   */
  public PlannedRouteOptionsPresenter_Factory(MembersInjector<PlannedRouteOptionsPresenter> plannedRouteOptionsPresenterMembersInjector, Provider<DataProvider> dataProvider) {  
    assert plannedRouteOptionsPresenterMembersInjector != null;
    this.plannedRouteOptionsPresenterMembersInjector = plannedRouteOptionsPresenterMembersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public PlannedRouteOptionsPresenter get() {  
    // Construction comes first so the constructor dependency is set. The members injector then
    // fills any field or method injection points the presenter declares.
    return MembersInjectors.injectMembers(plannedRouteOptionsPresenterMembersInjector, new PlannedRouteOptionsPresenter(dataProvider.get()));
  }

  public static Factory<PlannedRouteOptionsPresenter> create(MembersInjector<PlannedRouteOptionsPresenter> plannedRouteOptionsPresenterMembersInjector, Provider<DataProvider> dataProvider) {  
    return new PlannedRouteOptionsPresenter_Factory(plannedRouteOptionsPresenterMembersInjector, dataProvider);
  }
}
