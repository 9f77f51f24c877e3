/*
 * Dagger module that wires the data layer: one database service is built first and then passed to
 * both data-model providers. Because all three are @Singleton, the route model and the entity
 * model share the same service within a component.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import com.torvifen.mosgortrans.wear.data.db.DatabaseHelper;
import com.torvifen.mosgortrans.wear.data.db.IDatabaseService;
import com.torvifen.mosgortrans.wear.data.model.entity.EntityWithIdDataModelImpl;
import com.torvifen.mosgortrans.wear.data.model.entity.IEntityWithIdDataModel;
import com.torvifen.mosgortrans.wear.data.model.route.IRoutePlanDataModel;
import com.torvifen.mosgortrans.wear.data.model.route.RoutePlanDataModelImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataModule
{

    @Provides
    @Singleton
    IDatabaseService providesDatabaseService()
    {
        // Dagger calls this at most once per component because of @Singleton, and the two models
        // below receive this same helper.
        return new DatabaseHelper();
    }

    @Provides
    @Singleton
    IRoutePlanDataModel providesRoutePlanDataModel(IDatabaseService db)
    {
        return RoutePlanDataModelImpl.getInstance(db);
    }

    @Provides
    @Singleton
    IEntityWithIdDataModel providesEntityWithIdDataMode(IDatabaseService db) {
        return EntityWithIdDataModelImpl.getInstance(db);
    }

}
