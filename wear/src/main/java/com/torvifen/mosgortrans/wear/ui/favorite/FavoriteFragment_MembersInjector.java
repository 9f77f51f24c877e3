/*
 * Fills FavoriteFragment's three injected fields, presenter, adapter and RxBus, from providers.
 * injectMembers rejects a null fragment with NullPointerException and otherwise takes one value
 * from each provider on every call. The static inject methods each set a single field from the
 * given provider. The fields are package-private, which is why this class must sit in the
 * fragment's package.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import com.torvifen.mosgortrans.wear.utils.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteFragment_MembersInjector implements MembersInjector<FavoriteFragment> {

  private final Provider<FavoritePresenter> mPresenterProvider;

  private final Provider<FavoriteAdapter> mAdapterProvider;

  private final Provider<RxBus> mRxBusProvider;

  public FavoriteFragment_MembersInjector(
      Provider<FavoritePresenter> mPresenterProvider,
      Provider<FavoriteAdapter> mAdapterProvider,
      Provider<RxBus> mRxBusProvider) {
    // These checks run only with assertions enabled; otherwise a null provider fails at the first
    // injectMembers.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mAdapterProvider != null;
    this.mAdapterProvider = mAdapterProvider;
    assert mRxBusProvider != null;
    this.mRxBusProvider = mRxBusProvider;
  }

  public static MembersInjector<FavoriteFragment> create(
      Provider<FavoritePresenter> mPresenterProvider,
      Provider<FavoriteAdapter> mAdapterProvider,
      Provider<RxBus> mRxBusProvider) {
    return new FavoriteFragment_MembersInjector(
        mPresenterProvider, mAdapterProvider, mRxBusProvider);
  }

  @Override
  public void injectMembers(FavoriteFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each get returns a fresh or a shared instance depends on the provider's scope; this
    // class only assigns the result.
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
    instance.mRxBus = mRxBusProvider.get();
  }

  /**
   * Sets only mPresenter, with no null check on the fragment, unlike injectMembers.
   */
  public static void injectMPresenter(
      FavoriteFragment instance, Provider<FavoritePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMAdapter(
      FavoriteFragment instance, Provider<FavoriteAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMRxBus(FavoriteFragment instance, Provider<RxBus> mRxBusProvider) {
    instance.mRxBus = mRxBusProvider.get();
  }
}
