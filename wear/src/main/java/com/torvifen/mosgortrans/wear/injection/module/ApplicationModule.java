package com.torvifen.mosgortrans.wear.injection.module;

import android.app.Application;
import android.content.Context;

import com.torvifen.mosgortrans.wear.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application and its context. Neither binding is scoped: both always return the same
 * instance held here.
 */
@Module
public class ApplicationModule {
    protected final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }
}
