/*
 * Application-wide entry point that builds the dependency graph, holds shared live state and
 * checks server settings at startup. onCreate stores the static instance, sets up logging and
 * analytics, then builds a Feather injector from Module. Module creates a single DataProvider and
 * map updater that every injected caller shares. Location updates and alarms are pushed in through
 * updateLocation and fireAlarm and handed to subscribers as Rx streams. A click counter unlocks
 * developer mode in flavors that allow it.
 */
package com.torvifen.mosgortrans;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inkapplications.preferences.StringPreference;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.DataProviderException;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableAddressAndRegion;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRegion;
import com.torvifen.mosgortrans.gui.map.IMapGeoObjectUpdater;
import com.torvifen.mosgortrans.gui.map.MapGeoObjectUpdater;
import com.torvifen.mosgortrans.push.AlarmNotificationData;
import com.torvifen.mosgortrans.util.DateTimeUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.urlscheme.CustomURLStreamHandlerFactory;
import com.squareup.leakcanary.LeakCanary;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Singleton;

import org.codejargon.feather.Feather;
import org.codejargon.feather.Provides;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.DebugHook;
import rx.plugins.DebugNotification;
import rx.plugins.DebugNotificationListener;
import rx.plugins.RxJavaPlugins;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks
{
    public final static String LOG_TAG = LogUtils.makeLogTag(App.class);
    /**
     * Set in onCreate and returned by get when a context's application object is not an App.
     */
    private static App app = null;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private Feather feather;
    private int developerMode = 0;
    /**
     * Developer mode turns on when developerMode reaches this count.
     */
    private final int clicksForDeveloperMode = 7; // clicks needed to activate developer mode

    // location
    private final BehaviorRelay<Location> locationSubj = BehaviorRelay.create((Location) null);
    final boolean filterOnlyMoscowLocations = false;

    // alarms
    private final PublishSubject<AlarmNotificationData> alarmSubj = PublishSubject.create();
    public boolean isInBackground = false;

    @NonNull
    public static App get(@NonNull Context context)
    {
        return context.getApplicationContext() instanceof App ? (App) context.getApplicationContext() : app;
    }

    public void updateLocation(Location location)
    {
        locationSubj.call(location);
    }

    public Observable<Location> lastLocation()
    {
        Observable<Location> location = locationSubj.asObservable();
        return location;
    }

    /**
     * Copies longitude into lon and latitude into lat before the containment test in MapUtils.
     */
    static Boolean isLocationInsideBox(CoordsBoundingBox boundingBox, Location location)
    {
        Coords locationCoords = ImmutableCoords.builder()
                .lon(location.getLongitude())
                .lat(location.getLatitude())
                .build();
        return MapUtils.isCoordsInside(locationCoords, boundingBox);
    }

    public void fireAlarm(String alarmId, String title, String body)
    {
        alarmSubj.onNext(AlarmNotificationData.create(alarmId, title, body));
    }

    public Observable<AlarmNotificationData> newAlarmOccured()
    {
        return alarmSubj.asObservable();
    }

    /**
     * Returns null when no last location is stored in preferences. Otherwise it wraps the stored
     * point as an ADDRESS entity. The region has id 0, an empty name and transport mask 0, and its
     * bounding box shrinks to that one point.
     */
    @Nullable
    public EntityWithId getCurrentLocation(DataProvider provider)
    {
        Preconditions.checkNotNull(provider);
        IPreferencesInteractor prefsService = provider.localStateInteractor().preferences();
        ISerialization serialization = provider.serialization();
        Coords coords = serialization.toCoords(prefsService.lastLocation());
        if (coords == null)
            return null;
        String myLocationString = MapUtils.formatCoords(coords);
        AddressAndRegion loc = ImmutableAddressAndRegion.builder()
                .address(myLocationString)
                .region(ImmutableRegion.builder().region_id(0).name("").left_top(coords).right_bottom(coords).transport_mask(0).build())
                .coordinates(coords)
                .build();
        EntityWithId withId = ImmutableEntityWithId.builder()
                .type(EntityType.ADDRESS)
                .id(myLocationString.hashCode())
                .name(myLocationString)
                .addPoints(loc.coordinates().get())
                .json(provider.serialization().toJson(loc))
                .build();
        return withId;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned first so that get can fall back to this instance during the rest of startup.
        app = this;
        registerActivityLifecycleCallbacks(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (!Constants.STRICT_MODE) {
            LeakCanary.install(this);
        }
        // Trees must be planted before logging, since Timber drops calls made while no tree is
        // planted.
        Timber.plant(new Timber.DebugTree());
        Timber.v("started at %d", DateTimeUtils.dateUtcNow());
        ButterKnife.setDebug(Constants.isButterKnifeDebug);

        // The injector must exist before any instance lookup below or in onLowMemory.
        feather = Feather.with(new Module(this));

        DataProvider provider = feather.instance(DataProvider.class);
        // Overwrites the stored region id and bounding box with the Moscow constants on every
        // launch.
        mockSetMoscowRegion(provider);
        getSettings(provider);

        if (Constants.isRxDebug) {
            initRxDebug();
        }

        // maxMemory is in bytes, so dividing twice by 1024 gives megabytes, e.g. 268435456 becomes
        // 256.
        Timber.i("Max Mem in MB:%d", (Runtime.getRuntime().maxMemory() / 1024) / 1024);

        CustomURLStreamHandlerFactory.registerHandlers(this);
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        // The same DataProvider that Module created, since its provider method is a singleton
        // returning a stored field.
        DataProvider provider = feather.instance(DataProvider.class);
        provider.localStateInteractor().clearMemoryCache();
    }

    public void toast(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts three independent requests on the io scheduler and handles their results on the main
     * thread. Failures are only logged.
     */
    private void getSettings(DataProvider provider)
    {
        provider.settingsInteractor().getSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    Timber.i(settings.toString());
                    // Warns when the server sends no protocol or one that differs from
                    // Constants.Version. For example, server 35 against client 36 shows a toast
                    // naming both numbers; an absent protocol is formatted as null.
                    if (!settings.protocol().isPresent() ||
                            settings.protocol().get() != Constants.Version)
                    {
                        toast(String.format("Подключение к серверу с несоответствием протокола\nВерсия протокола сервера %d, клиента %d", settings.protocol().isPresent() ? settings.protocol().get() : null, Constants.Version));
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));

        provider.settingsInteractor().getUrlConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urlConfig -> Timber.i(urlConfig.toString()), throwable -> Timber.e(throwable, throwable.getMessage()));


        provider.settingsInteractor().getNewsUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsUrl -> Timber.i(newsUrl), throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    private void mockSetMoscowRegion(DataProvider provider)
    {
        provider.localStateInteractor().preferences().setRegionId(Constants.MoscowRegionId);
        provider.localStateInteractor().preferences().setRegionBoundingBox(Constants.MoscowRegionCoords);
    }

    /**
     * Hooks every observable so that each onNext and each error is logged; start and complete pass
     * through unchanged.
     */
    private void initRxDebug()
    {
        // extended debugging RX
        RxJavaPlugins.getInstance().registerObservableExecutionHook(new DebugHook(new DebugNotificationListener<Object>() {
            @Override
            public <T> T onNext(DebugNotification<T> n)
            {
                Timber.v("in onNext  " + n.toString());
                return super.onNext(n);
            }

            @Override
            public <T> Object start(DebugNotification<T> n)
            {
                return super.start(n);
            }

            @Override
            public void complete(Object context)
            {
                super.complete(context);
            }

            @Override
            public void error(Object context, Throwable e)
            {
                Timber.i("on Error ; Error :" + e.toString());
                super.error(context, e);
            }
        }));
    }

    public Feather feather()
    {
        return feather;
    }

    /**
     * Always false in the googlePlayFlavor and externalTesting flavors; in others it is true once
     * the click counter reaches 7.
     */
    public boolean isDeveloperMode()
    {
        return !(BuildConfig.FLAVOR.equalsIgnoreCase("googlePlayFlavor") ||
                BuildConfig.FLAVOR.equalsIgnoreCase("externalTesting")) && developerMode >= clicksForDeveloperMode;
    }

    /**
     * Does nothing in googlePlayFlavor. In other flavors each call adds one click; from the
     * seventh click on, every call shows the enabled toast, except in externalTesting, where
     * isDeveloperMode stays false.
     */
    public void wantDeveloperMode()
    {
        if (BuildConfig.FLAVOR.equalsIgnoreCase("googlePlayFlavor")) return;
        developerMode += 1;
        if (isDeveloperMode())
            toast("Режим разработчика включен. На экране настроек доступны доп. настройки.");
    }

    /**
     * Only the created, resumed, paused and stopped transitions are logged; the other callbacks
     * are empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtils.error(LOG_TAG, "CREATED: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.error(LOG_TAG, "RESUMED: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.error(LOG_TAG, "PAUSED: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.error(LOG_TAG, "STOPPED: " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Feather module whose provider methods hand out the instances built once in the constructor,
     * so every injection shares them.
     */
    public static class Module
    {
        private final DataProvider dataProvider;
        private final MapGeoObjectUpdater mapGeoObjectUpdater;

        public Module(android.content.Context context)
        {
            // May be null if DataProvider creation failed; the updater is still constructed with
            // that value.
            this.dataProvider = createDataProvider(context);
            this.mapGeoObjectUpdater = new MapGeoObjectUpdater(dataProvider);

            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            // langChangedReceiver is a field initializer, so it is already assigned when the
            // constructor body registers it here.
            context.registerReceiver(langChangedReceiver, filter);
        }

        @Singleton
        @Provides
        public DataProvider DataProvider()
        {
            return dataProvider;
        }

        @Singleton
        @Provides
        public IMapGeoObjectUpdater MapGeoObjectUpdater()
        {
            return mapGeoObjectUpdater;
        }

        /**
         * On a locale change, pushes the language string from resources into the provider; the
         * null check covers a failed provider creation.
         */
        private BroadcastReceiver langChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String currentLocale = Locale.getDefault().getCountry();
                if (dataProvider != null)
                    dataProvider.setLang(context.getString(R.string.app_lang));
                LogUtils.debug(LOG_TAG, "LOCALE CHANGED to " + currentLocale);
            }
        };

        /**
         * Returns null when DataProvider.create throws DataProviderException, after logging the
         * error.
         */
        public com.torvifen.mosgortrans.data.DataProvider createDataProvider(android.content.Context context)
        {
            DataProvider provider = null;
            try {
                boolean isTest = BuildConfig.FLAVOR.equalsIgnoreCase("externalTesting");
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                StringPreference uniqueIdPref = new StringPreference(sharedPreferences, "uniqueId");
                // Reuses the stored id when present, otherwise makes a random UUID.
                String uniqueId = uniqueIdPref.isSet() ? uniqueIdPref.get() : UUID.randomUUID().toString();
                // The new id is saved only in the externalTesting flavor; elsewhere an unsaved id
                // is regenerated on each start.
                if (isTest && !uniqueIdPref.isSet()) uniqueIdPref.set(uniqueId);

                provider = DataProvider.create(com.torvifen.mosgortrans.data.model.Constants.URL, isTest, uniqueId, context,
                        AndroidSchedulers.mainThread(), BitmapFactory.decodeResource(context.getResources(), R.drawable.pin));
            } catch (DataProviderException e) {
                e.printStackTrace();
                Timber.e(e, e.getMessage());
            }
            return provider;
        }

    }

}
