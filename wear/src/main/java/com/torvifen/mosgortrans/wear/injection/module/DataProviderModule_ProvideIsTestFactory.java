/*
 * Exposes DataProviderModule.provideIsTest as a Factory<Boolean>. get returns the module's value
 * boxed and throws NullPointerException if it is null.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataProviderModule_ProvideIsTestFactory implements Factory<Boolean> {
  private final DataProviderModule module;

  public DataProviderModule_ProvideIsTestFactory(DataProviderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    return Preconditions.checkNotNull(
        module.provideIsTest(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(DataProviderModule module) {
    return new DataProviderModule_ProvideIsTestFactory(module);
  }

  /** Proxies {@link DataProviderModule#provideIsTest()}. */
  public static boolean proxyProvideIsTest(DataProviderModule instance) {
    // Unlike get, this returns a primitive boolean and applies no null check of its own.
    return instance.provideIsTest();
  }
}
