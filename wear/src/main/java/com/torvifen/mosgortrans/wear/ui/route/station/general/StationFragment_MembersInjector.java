/*
 * Fills a StationFragment's presenter field from a provider. injectMembers rejects a null
 * fragment, and the static injectMPresenter does the same assignment with a provider passed in.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationFragment_MembersInjector implements MembersInjector<StationFragment> {
  private final Provider<StationPresenter> mPresenterProvider;

  public StationFragment_MembersInjector(Provider<StationPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StationFragment> create(Provider<StationPresenter> mPresenterProvider) {
    return new StationFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so the provider's scope decides whether fragments share
    // one presenter.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(StationFragment instance, Provider<StationPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
