package com.torvifen.mosgortrans.wear.injection.module;

import com.torvifen.mosgortrans.wear.utils.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RxBus by calling the module on every get(). Reuse depends on the caller's scoping.
 */
public final class RxBusModule_ProvideRxBusFactory implements Factory<RxBus> {
  private final RxBusModule module;

  public RxBusModule_ProvideRxBusFactory(RxBusModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RxBus get() {
    return Preconditions.checkNotNull(
        module.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBus> create(RxBusModule module) {
    return new RxBusModule_ProvideRxBusFactory(module);
  }

  /** Proxies {@link RxBusModule#provideRxBus()}. */
  public static RxBus proxyProvideRxBus(RxBusModule instance) {
    return instance.provideRxBus();
  }
}
