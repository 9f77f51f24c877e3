package com.torvifen.mosgortrans.wear.injection.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson by calling the module on every get(). Reuse depends on the caller's scoping.
 */
public final class GsonModule_ProvidesGsonFactory implements Factory<Gson> {
  private final GsonModule module;

  public GsonModule_ProvidesGsonFactory(GsonModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(GsonModule module) {
    return new GsonModule_ProvidesGsonFactory(module);
  }

  /** Proxies {@link GsonModule#providesGson()}. */
  public static Gson proxyProvidesGson(GsonModule instance) {
    return instance.providesGson();
  }
}
