/*
 * Sets a StationDetailsFragment's mPresenter field from a presenter provider, so each injection
 * receives whatever instance the provider returns at that moment.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationDetailsFragment_MembersInjector
    implements MembersInjector<StationDetailsFragment> {
  private final Provider<StationDetailsPresenter> mPresenterProvider;

  public StationDetailsFragment_MembersInjector(
      Provider<StationDetailsPresenter> mPresenterProvider) {
    // The provider is checked only when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StationDetailsFragment> create(
      Provider<StationDetailsPresenter> mPresenterProvider) {
    return new StationDetailsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StationDetailsFragment instance) {
    // A null fragment is rejected with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * A static single-field variant that skips the null check done in injectMembers.
   */
  public static void injectMPresenter(
      StationDetailsFragment instance, Provider<StationDetailsPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
