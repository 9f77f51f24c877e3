/*
 * Creates a new StationDetailsPresenter on every get(). It takes a DataProvider from its provider,
 * passes it to the constructor, and then runs the members injector over the new instance before
 * returning it. No instance is cached, so scoping has to be applied by whatever wraps this
 * factory.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

import com.torvifen.mosgortrans.data.DataProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StationDetailsPresenter_Factory
    implements Factory<StationDetailsPresenter> {
  private final MembersInjector<StationDetailsPresenter>
      stationDetailsPresenterMembersInjector;
  private final Provider<DataProvider> dataProvider;

  public StationDetailsPresenter_Factory(
      MembersInjector<StationDetailsPresenter> stationDetailsPresenterMembersInjector,
      Provider<DataProvider> dataProvider) {
    // Both dependencies are checked only when assertions are enabled.
    assert stationDetailsPresenterMembersInjector != null;
    this.stationDetailsPresenterMembersInjector = stationDetailsPresenterMembersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public StationDetailsPresenter get() {
    // Constructor injection happens first, and the members injector then works on the already
    // built object.
    return MembersInjectors.injectMembers(
        stationDetailsPresenterMembersInjector,
        new StationDetailsPresenter(dataProvider.get()));
  }

  /**
   * Static entry point that is equivalent to calling the constructor.
   */
  public static Factory<StationDetailsPresenter> create(
      MembersInjector<StationDetailsPresenter> stationDetailsPresenterMembersInjector,
      Provider<DataProvider> dataProvider) {
    return new StationDetailsPresenter_Factory(
        stationDetailsPresenterMembersInjector, dataProvider);
  }
}
