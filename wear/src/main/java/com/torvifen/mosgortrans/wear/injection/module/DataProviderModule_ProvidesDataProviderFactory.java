/*
 * Builds a DataProvider from three injected inputs: an Android Context, a test flag and a string
 * id, which are passed to DataProviderModule.providesDataProvider. Each input comes from its own
 * Provider and is resolved in argument order on every get. Nothing is cached here, so each call
 * yields whatever the module returns for the freshly fetched inputs.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import android.content.Context;

import com.torvifen.mosgortrans.data.DataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataProviderModule_ProvidesDataProviderFactory implements Factory<DataProvider> {
  private final DataProviderModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isTestProvider;

  private final Provider<String> uniqIdProvider;

  public DataProviderModule_ProvidesDataProviderFactory(
      DataProviderModule module,
      Provider<Context> contextProvider,
      Provider<Boolean> isTestProvider,
      Provider<String> uniqIdProvider) {
    // Each assert only checks when assertions are enabled, so in a normal run a null provider is
    // accepted and fails on first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert isTestProvider != null;
    this.isTestProvider = isTestProvider;
    assert uniqIdProvider != null;
    this.uniqIdProvider = uniqIdProvider;
  }

  @Override
  public DataProvider get() {
    return Preconditions.checkNotNull(
        module.providesDataProvider(
            contextProvider.get(), isTestProvider.get(), uniqIdProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataProvider> create(
      DataProviderModule module,
      Provider<Context> contextProvider,
      Provider<Boolean> isTestProvider,
      Provider<String> uniqIdProvider) {
    return new DataProviderModule_ProvidesDataProviderFactory(
        module, contextProvider, isTestProvider, uniqIdProvider);
  }

  /** Proxies {@link DataProviderModule#providesDataProvider(Context, boolean, String)}. */
  public static DataProvider proxyProvidesDataProvider(
      DataProviderModule instance, Context context, boolean isTest, String uniqId) {
    // Takes the flag as a primitive, so callers outside Dagger pass it directly, without the null
    // check that get applies to the result.
    return instance.providesDataProvider(context, isTest, uniqId);
  }
}
