/*
 * Dagger factory that builds a FavoritePresenter from the provided DataProvider and then runs
 * member injection on it.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import com.torvifen.mosgortrans.data.DataProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FavoritePresenter_Factory implements Factory<FavoritePresenter> {
    private final MembersInjector<FavoritePresenter> favoritePresenterMembersInjector;
    private final Provider<DataProvider> dataProvider;

    public FavoritePresenter_Factory(
            MembersInjector<FavoritePresenter> favoritePresenterMembersInjector,
            Provider<DataProvider> dataProvider) {
        // These asserts only fire when JVM assertions are enabled; otherwise null arguments are
        // stored as given.
        assert favoritePresenterMembersInjector != null;
        this.favoritePresenterMembersInjector = favoritePresenterMembersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public FavoritePresenter get() {
        // The factory does no caching itself, so every get() call constructs a new presenter.
        return MembersInjectors.injectMembers(
                favoritePresenterMembersInjector, new FavoritePresenter(dataProvider.get()));
    }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static Factory<FavoritePresenter> create(
            MembersInjector<FavoritePresenter> favoritePresenterMembersInjector,
            Provider<DataProvider> dataProvider) {
        return new FavoritePresenter_Factory(favoritePresenterMembersInjector, dataProvider);
    }
}
