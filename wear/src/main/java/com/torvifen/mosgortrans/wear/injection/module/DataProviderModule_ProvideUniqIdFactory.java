/*
 * Produces the unique id String from DataProviderModule: each get() first pulls a Context from the
 * injected provider, passes it to provideUniqId and rejects a null id. The module and the context
 * provider are fixed at construction; the proxy takes the Context directly.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the unique id by resolving the application context and calling the module on every
 * get(). Reuse depends on the caller's scoping.
 */
public final class DataProviderModule_ProvideUniqIdFactory implements Factory<String> {
  private final DataProviderModule module;

  private final Provider<Context> contextProvider;

  public DataProviderModule_ProvideUniqIdFactory(
      DataProviderModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The context is fetched anew on each call, so the context provider's own scoping decides
    // whether the same Context comes back; a null id raises NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUniqId(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      DataProviderModule module, Provider<Context> contextProvider) {
    return new DataProviderModule_ProvideUniqIdFactory(module, contextProvider);
  }

  /** Proxies {@link DataProviderModule#provideUniqId(Context)}. */
  public static String proxyProvideUniqId(DataProviderModule instance, Context context) {
    return instance.provideUniqId(context);
  }
}
