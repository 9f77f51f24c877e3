/*
 * Provides one shared Gson that is set up with DataProvider's null-string adapter factory and with
 * serializeSpecialFloatingPointValues. That option lets NaN and infinite values be written instead
 * of causing an exception.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvifen.mosgortrans.data.DataProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class GsonModule
{

    @Provides
    @Singleton
    Gson providesGson()
    {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new DataProvider.NullStringToEmptyAdapterFactory<>())
                .serializeSpecialFloatingPointValues()
                .create();
        return gson;
    }

}
