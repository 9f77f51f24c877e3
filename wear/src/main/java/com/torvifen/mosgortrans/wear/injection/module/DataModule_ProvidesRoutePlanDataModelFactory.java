/*
 * Supplies IRoutePlanDataModel by fetching the database service from dbProvider each time get runs
 * and passing it to DataModule.providesRoutePlanDataModel. No result is kept here, so every get
 * call repeats both steps.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import com.torvifen.mosgortrans.wear.data.db.IDatabaseService;
import com.torvifen.mosgortrans.wear.data.model.route.IRoutePlanDataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesRoutePlanDataModelFactory
    implements Factory<IRoutePlanDataModel> {
  private final DataModule module;

  private final Provider<IDatabaseService> dbProvider;

  public DataModule_ProvidesRoutePlanDataModelFactory(
      DataModule module, Provider<IDatabaseService> dbProvider) {
    assert module != null;
    this.module = module;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public IRoutePlanDataModel get() {
    // dbProvider.get() runs before the module method, so a failure while building the service
    // surfaces here. A null model then makes checkNotNull throw NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesRoutePlanDataModel(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRoutePlanDataModel> create(
      DataModule module, Provider<IDatabaseService> dbProvider) {
    return new DataModule_ProvidesRoutePlanDataModelFactory(module, dbProvider);
  }

  /** Proxies {@link DataModule#providesRoutePlanDataModel(IDatabaseService)}. */
  public static IRoutePlanDataModel proxyProvidesRoutePlanDataModel(
      DataModule instance, IDatabaseService db) {
    // Lets a caller pass a service directly, skipping both the provider and the null check done in
    // get.
    return instance.providesRoutePlanDataModel(db);
  }
}
