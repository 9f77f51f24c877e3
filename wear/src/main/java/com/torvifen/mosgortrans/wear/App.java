package com.torvifen.mosgortrans.wear;

import android.app.Application;
import android.content.Context;

import com.torvifen.mosgortrans.wear.injection.component.ApplicationComponent;
import com.torvifen.mosgortrans.wear.injection.component.DaggerApplicationComponent;
import com.torvifen.mosgortrans.wear.injection.module.ApplicationModule;

import timber.log.Timber;

/**
 * The watch app. It holds the one ApplicationComponent; every activity builds its own
 * ConfigPersistentComponent on top of it.
 */
public class App extends Application {

    private ApplicationComponent mApplicationComponent;

    public static App get(Context context) {
        return (App) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    /**
     * Built on first use, so the singletons (DataProvider, RxBus, Gson...) are made only when a
     * screen or the service first asks for them.
     */
    public ApplicationComponent getComponent() {
        if (mApplicationComponent == null) {
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return mApplicationComponent;
    }
}
