/*
 * Dagger module that supplies a test-build flag, a client id and the DataProvider built from them.
 * The flag and id are singletons that Dagger feeds into providesDataProvider, and provideUniqId
 * depends on provideIsTest having already set the isTest field.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.inkapplications.preferences.StringPreference;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.DataProviderException;
import com.torvifen.mosgortrans.data.model.Constants;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

import java.util.UUID;

import javax.inject.Singleton;

import rx.android.schedulers.AndroidSchedulers;

@Module
public class DataProviderModule
{
    /**
     * Set only inside provideIsTest. provideUniqId reads this field, not the injected flag, so it
     * holds false until provideIsTest has run on this instance.
     */
    private boolean isTest;

    @Provides
    @Singleton
    boolean provideIsTest()
    {
        isTest = "googlePlayFlavor".equalsIgnoreCase("externalTesting");
        return isTest;
    }

    /**
     * Uses the id stored under "uniqueId" if there is one, otherwise a random UUID string. When
     * the id is not saved, a later provideUniqId call on a new module instance finds nothing
     * stored and returns a different id.
     */
    @Provides
    @Singleton
    String provideUniqId(@ApplicationContext Context context)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        StringPreference uniqueIdPref = new StringPreference(sharedPreferences, "uniqueId");

        String uniqId = null;
        if (uniqueIdPref.isSet())
        {
            uniqId = uniqueIdPref.get();
        }
        else
        {
            uniqId = UUID.randomUUID().toString();
        }

        // The generated id is persisted only in test builds
        if (isTest && !uniqueIdPref.isSet())
        {
            uniqueIdPref.set(uniqId);
        }
        return uniqId;
    }

    /**
     * Builds the DataProvider from Constants.URL, the flag and the id. Callbacks are delivered on
     * the Android main thread, and the decoded R.drawable.pin bitmap is passed in as its image.
     */
    @Provides
    @Singleton
    DataProvider providesDataProvider(@ApplicationContext Context context,
                                      boolean isTest,
                                      String uniqId)
    {

        DataProvider dataProvider;
        try
        {
            dataProvider = DataProvider.create(Constants.URL,
                                               isTest,
                                               uniqId,
                                               context,
                                               AndroidSchedulers.mainThread(),
                                               BitmapFactory.decodeResource(context.getResources(), R.drawable.pin));
        }
        catch (DataProviderException e)
        {
            e.printStackTrace();
            // Wrapping the checked DataProviderException in an unchecked exception lets it leave
            // this provider, so injection fails instead of returning null.
            throw new IllegalStateException(e);
        }
        return dataProvider;
    }

}
