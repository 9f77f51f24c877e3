/*
 * Supplies IEntityWithIdDataModel by resolving the database service from dbProvider inside get and
 * passing it to DataModule.providesEntityWithIdDataMode. Nothing is resolved at construction time;
 * the service is only requested when get runs, and a null model is rejected with a
 * NullPointerException.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import com.torvifen.mosgortrans.wear.data.db.IDatabaseService;
import com.torvifen.mosgortrans.wear.data.model.entity.IEntityWithIdDataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesEntityWithIdDataModeFactory implements Factory<IEntityWithIdDataModel> {
  private final DataModule module;

  private final Provider<IDatabaseService> dbProvider;

  public DataModule_ProvidesEntityWithIdDataModeFactory(
      DataModule module, Provider<IDatabaseService> dbProvider) {
    // These assert statements run only when the JVM has assertions enabled. Otherwise a null
    // module or provider is stored as is and fails later inside get.
    assert module != null;
    this.module = module;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public IEntityWithIdDataModel get() {
    return Preconditions.checkNotNull(
        module.providesEntityWithIdDataMode(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEntityWithIdDataModel> create(
      DataModule module, Provider<IDatabaseService> dbProvider) {
    return new DataModule_ProvidesEntityWithIdDataModeFactory(module, dbProvider);
  }

  /** Proxies {@link DataModule#providesEntityWithIdDataMode(IDatabaseService)}. */
  public static IEntityWithIdDataModel proxyProvidesEntityWithIdDataMode(
      DataModule instance, IDatabaseService db) {
    return instance.providesEntityWithIdDataMode(db);
  }
}
