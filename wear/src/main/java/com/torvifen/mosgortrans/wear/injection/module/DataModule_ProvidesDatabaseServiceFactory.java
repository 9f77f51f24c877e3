/*
 * Adapts DataModule.providesDatabaseService to Dagger's Factory interface: get calls the module
 * method and rejects a null result.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import com.torvifen.mosgortrans.wear.data.db.IDatabaseService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidesDatabaseServiceFactory implements Factory<IDatabaseService> {
  private final DataModule module;

  public DataModule_ProvidesDatabaseServiceFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IDatabaseService get() {
    // get keeps no cache, so each call builds a new DatabaseHelper through the module.
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.providesDatabaseService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDatabaseService> create(DataModule module) {
    return new DataModule_ProvidesDatabaseServiceFactory(module);
  }

  /** Proxies {@link DataModule#providesDatabaseService()}. */
  public static IDatabaseService proxyProvidesDatabaseService(DataModule instance) {
    return instance.providesDatabaseService();
  }
}
