/*
 * Builds a new StationPresenter from a DataProvider provider and a Gson provider, then runs the
 * members injector on it before returning it.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StationPresenter_Factory implements Factory<StationPresenter> {
  private final MembersInjector<StationPresenter> stationPresenterMembersInjector;
  private final Provider<DataProvider> dataProvider;
  private final Provider<Gson> gsonProvider;

  public StationPresenter_Factory(
      MembersInjector<StationPresenter> stationPresenterMembersInjector,
      Provider<DataProvider> dataProvider,
      Provider<Gson> gsonProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // in get.
    assert stationPresenterMembersInjector != null;
    this.stationPresenterMembersInjector = stationPresenterMembersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StationPresenter get() {  
    // Each call builds a new presenter from fresh provider values. Any reuse of a presenter must
    // come from the scope that wraps this factory.
    return MembersInjectors.injectMembers(stationPresenterMembersInjector, new StationPresenter(dataProvider.get(), gsonProvider.get()));
  }

  public static Factory<StationPresenter> create(
      MembersInjector<StationPresenter> stationPresenterMembersInjector,
      Provider<DataProvider> dataProvider,
      Provider<Gson> gsonProvider) {  
    return new StationPresenter_Factory(stationPresenterMembersInjector, dataProvider, gsonProvider);
  }
}
