/*
 * Fills the fragment's two injected fields from providers. injectMembers takes a fresh value from
 * each provider on every call. The static helpers set one field each, for callers that inject them
 * separately.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import com.torvifen.mosgortrans.data.DataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlannedRouteOptionsFragment_MembersInjector implements MembersInjector<PlannedRouteOptionsFragment> {
  private final Provider<PlannedRouteOptionsPresenter> mPresenterProvider;
  private final Provider<DataProvider> dataProvider;

  /**
   * These null checks take effect only when the JVM runs with assertions enabled.
   */
  public PlannedRouteOptionsFragment_MembersInjector(Provider<PlannedRouteOptionsPresenter> mPresenterProvider, Provider<DataProvider> dataProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<PlannedRouteOptionsFragment> create(Provider<PlannedRouteOptionsPresenter> mPresenterProvider, Provider<DataProvider> dataProvider) {  
      return new PlannedRouteOptionsFragment_MembersInjector(mPresenterProvider, dataProvider);
  }

  @Override
  public void injectMembers(PlannedRouteOptionsFragment instance) {  
    // Rejects a null fragment up front with an explicit message, rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.dataProvider = dataProvider.get();
  }

  public static void injectMPresenter(PlannedRouteOptionsFragment instance, Provider<PlannedRouteOptionsPresenter> mPresenterProvider) {  
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectDataProvider(PlannedRouteOptionsFragment instance, Provider<DataProvider> dataProvider) {  
    instance.dataProvider = dataProvider.get();
  }
}
