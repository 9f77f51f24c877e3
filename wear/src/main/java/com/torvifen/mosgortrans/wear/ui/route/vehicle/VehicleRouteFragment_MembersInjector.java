/*
 * Fills VehicleRouteFragment's two @Inject fields from providers. injectMembers sets both in one
 * call, and the static helpers set one field each.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import com.torvifen.mosgortrans.data.DataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleRouteFragment_MembersInjector
    implements MembersInjector<VehicleRouteFragment> {
  private final Provider<VehicleRoutePresenter> mPresenterProvider;

  private final Provider<DataProvider> dataProvider;

  public VehicleRouteFragment_MembersInjector(
      Provider<VehicleRoutePresenter> mPresenterProvider,
      Provider<DataProvider> dataProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails only on
    // the first injection.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<VehicleRouteFragment> create(
      Provider<VehicleRoutePresenter> mPresenterProvider,
      Provider<DataProvider> dataProvider) {
    return new VehicleRouteFragment_MembersInjector(mPresenterProvider, dataProvider);
  }

  @Override
  public void injectMembers(VehicleRouteFragment instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances are shared depends on how the
    // providers are scoped.
    instance.mPresenter = mPresenterProvider.get();
    instance.dataProvider = dataProvider.get();
  }

  public static void injectMPresenter(
      VehicleRouteFragment instance, Provider<VehicleRoutePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectDataProvider(
      VehicleRouteFragment instance, Provider<DataProvider> dataProvider) {
    instance.dataProvider = dataProvider.get();
  }
}
