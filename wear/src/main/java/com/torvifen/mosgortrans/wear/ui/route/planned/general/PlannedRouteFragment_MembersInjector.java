/*
 * Fills PlannedRouteFragment's mPresenter field from a Provider of PlannedRoutePresenter, either
 * through the instance method or the static helper.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlannedRouteFragment_MembersInjector implements MembersInjector<PlannedRouteFragment> {
  private final Provider<PlannedRoutePresenter> mPresenterProvider;

  public PlannedRouteFragment_MembersInjector(Provider<PlannedRoutePresenter> mPresenterProvider) {
    // The assert checks only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PlannedRouteFragment> create(Provider<PlannedRoutePresenter> mPresenterProvider) {
      return new PlannedRouteFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PlannedRouteFragment instance) {
    // Rejects a null fragment; each call takes whatever value the provider returns at that moment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that performs the same assignment without the null check.
   */
  public static void injectMPresenter(PlannedRouteFragment instance, Provider<PlannedRoutePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
