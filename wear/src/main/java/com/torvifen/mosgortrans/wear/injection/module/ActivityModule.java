package com.torvifen.mosgortrans.wear.injection.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the activity an ActivityComponent is built for. The binding is unscoped, so the module
 * may also stay listed in the Singleton ApplicationComponent.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }
}
