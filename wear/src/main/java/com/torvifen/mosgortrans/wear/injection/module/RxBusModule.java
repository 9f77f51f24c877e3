/*
 * Binds RxBus to the object returned by RxBus.getInstance, and @Singleton means Dagger calls this
 * once per component.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import com.torvifen.mosgortrans.wear.utils.RxBus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RxBusModule
{
    @Provides
    @Singleton
    public RxBus provideRxBus() {
        return RxBus.getInstance();
    }
}
