/*
 * Supplies FavoriteAdapter instances for Dagger. get() constructs an adapter with the Activity
 * from activityProvider, then passes it through the members injector so its injected fields are
 * filled before it is returned. The static create method wires a factory from the same two
 * providers.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FavoriteAdapter_Factory implements Factory<FavoriteAdapter> {
  private final MembersInjector<FavoriteAdapter> favoriteAdapterMembersInjector;
  private final Provider<Activity> activityProvider;

  public FavoriteAdapter_Factory(
      MembersInjector<FavoriteAdapter> favoriteAdapterMembersInjector,
      Provider<Activity> activityProvider) {

    // Java assertions run only with -ea; without it a null provider is stored and fails later,
    // inside get().
    assert favoriteAdapterMembersInjector != null;
    this.favoriteAdapterMembersInjector = favoriteAdapterMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public FavoriteAdapter get() {
    // Constructor first, field injection second, so injected fields are not yet set while the
    // FavoriteAdapter constructor runs.
    return MembersInjectors.injectMembers(
        favoriteAdapterMembersInjector, new FavoriteAdapter(activityProvider.get()));
  }

  public static Factory<FavoriteAdapter> create(
      MembersInjector<FavoriteAdapter> favoriteAdapterMembersInjector,
      Provider<Activity> activityProvider) {
    return new FavoriteAdapter_Factory(favoriteAdapterMembersInjector, activityProvider);
  }
}
