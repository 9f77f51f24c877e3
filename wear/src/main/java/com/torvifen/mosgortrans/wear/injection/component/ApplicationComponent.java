/*
 * Declares the top-level Singleton component, assembled from seven modules. It exposes the graph's
 * context, application, event bus, data manager, database helper, data provider and Gson to code
 * outside it, including ConfigPersistentComponent, which depends on it. Only the bindings listed
 * here are visible to dependent components.
 */
package com.torvifen.mosgortrans.wear.injection.component;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.wear.data.DataManager;
import com.torvifen.mosgortrans.wear.data.db.DatabaseHelper;
import com.torvifen.mosgortrans.wear.injection.ApplicationContext;
import com.torvifen.mosgortrans.wear.injection.module.ActivityModule;
import com.torvifen.mosgortrans.wear.injection.module.ApplicationModule;
import com.torvifen.mosgortrans.wear.injection.module.DataModule;
import com.torvifen.mosgortrans.wear.injection.module.DataProviderModule;
import com.torvifen.mosgortrans.wear.injection.module.DatabaseModule;
import com.torvifen.mosgortrans.wear.injection.module.GsonModule;
import com.torvifen.mosgortrans.wear.injection.module.RxBusModule;
import com.torvifen.mosgortrans.wear.utils.RxBus;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, DataProviderModule.class, ActivityModule.class, DatabaseModule.class, DataModule.class, RxBusModule.class, GsonModule.class})
public interface ApplicationComponent {
    // The binding is keyed as an ApplicationContext-qualified Context, so a request for a plain
    // unqualified Context would not match it.
    @ApplicationContext
    Context context();
    Application application();
    RxBus getRxBus();
    DataManager getDataManager();
    DatabaseHelper getDatabaseHelper();
    DataProvider dataProvider();
    Gson gson();
}
