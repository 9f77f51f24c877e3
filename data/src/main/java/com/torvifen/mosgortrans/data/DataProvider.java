/*
 * Builds and holds the app's data layer: one Gson setup, a serializer, memory and database caches,
 * preferences, a map disk cache registered with the image loader, the network client and the
 * interactors built on them, all handed out through IDataProvider getters. Instances come only
 * from the two create methods. With a Context it wires Android storage and a caching client;
 * without one it uses null storage, mock preferences and a bare client with a fixed language. The
 * provider passes itself to the Thrift client builder and the KML synchronizer, and supplies one
 * single-thread executor for network work.
 */
package com.torvifen.mosgortrans.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torvifen.mosgortrans.data.internal.AlarmStateInteractor;
import com.torvifen.mosgortrans.data.internal.AppParamsInteractor;
import com.torvifen.mosgortrans.data.internal.EstimateInteractor;
import com.torvifen.mosgortrans.data.internal.FeedbackInteractor;
import com.torvifen.mosgortrans.data.internal.GeocodingInteractor;
import com.torvifen.mosgortrans.data.internal.IDb;
import com.torvifen.mosgortrans.data.internal.IDbCache;
import com.torvifen.mosgortrans.data.internal.IMapDiskCache;
import com.torvifen.mosgortrans.data.internal.IMemoryCache;
import com.torvifen.mosgortrans.data.internal.IThriftClient;
import com.torvifen.mosgortrans.data.internal.KMLInteractor;
import com.torvifen.mosgortrans.data.internal.KMLSynchronizer;
import com.torvifen.mosgortrans.data.internal.LocalStateInteractor;
import com.torvifen.mosgortrans.data.internal.LocationSearchInteractor;
import com.torvifen.mosgortrans.data.internal.MockPreferencesInteractor;
import com.torvifen.mosgortrans.data.internal.PoiInteractor;
import com.torvifen.mosgortrans.data.internal.PreferencesInteractor;
import com.torvifen.mosgortrans.data.internal.RegionInteractor;
import com.torvifen.mosgortrans.data.internal.RouteInteractor;
import com.torvifen.mosgortrans.data.internal.ScheduleInteractor;
import com.torvifen.mosgortrans.data.internal.Serialization;
import com.torvifen.mosgortrans.data.internal.SettingsInteractor;
import com.torvifen.mosgortrans.data.internal.ShareInteractor;
import com.torvifen.mosgortrans.data.internal.SmartClientBuilder;
import com.torvifen.mosgortrans.data.internal.StaticDataInteractor;
import com.torvifen.mosgortrans.data.internal.StationInteractor;
import com.torvifen.mosgortrans.data.internal.TransportInteractor;
import com.torvifen.mosgortrans.data.internal.WeatherInteractor;
import com.torvifen.mosgortrans.data.internal.map.LtrDiskCache;
import com.torvifen.mosgortrans.data.internal.memory.MemoryCacheBuilder;
import com.torvifen.mosgortrans.data.internal.realm.DbBuilder;
import com.torvifen.mosgortrans.data.internal.realm.DbCacheBuilder;
import com.torvifen.mosgortrans.data.internal.thrift7.SIP;
import com.torvifen.mosgortrans.data.internal.thrift7.ThriftClientBuilder7;
import com.torvifen.mosgortrans.data.model.GsonAdaptersAddress;
import com.torvifen.mosgortrans.data.model.GsonAdaptersAddressAndRegion;
import com.torvifen.mosgortrans.data.model.GsonAdaptersAlarm;
import com.torvifen.mosgortrans.data.model.GsonAdaptersAlarmState;
import com.torvifen.mosgortrans.data.model.GsonAdaptersCoords;
import com.torvifen.mosgortrans.data.model.GsonAdaptersDistrict;
import com.torvifen.mosgortrans.data.model.GsonAdaptersEntity;
import com.torvifen.mosgortrans.data.model.GsonAdaptersEntityWithId;
import com.torvifen.mosgortrans.data.model.GsonAdaptersEstimate;
import com.torvifen.mosgortrans.data.model.GsonAdaptersFeedbackForm;
import com.torvifen.mosgortrans.data.model.GsonAdaptersGeoObject;
import com.torvifen.mosgortrans.data.model.GsonAdaptersMetroLine;
import com.torvifen.mosgortrans.data.model.GsonAdaptersMetroStation;
import com.torvifen.mosgortrans.data.model.GsonAdaptersMgtLink;
import com.torvifen.mosgortrans.data.model.GsonAdaptersPOI;
import com.torvifen.mosgortrans.data.model.GsonAdaptersRegion;
import com.torvifen.mosgortrans.data.model.GsonAdaptersReminder;
import com.torvifen.mosgortrans.data.model.GsonAdaptersRoute;
import com.torvifen.mosgortrans.data.model.GsonAdaptersRouteOptions;
import com.torvifen.mosgortrans.data.model.GsonAdaptersRoutePart;
import com.torvifen.mosgortrans.data.model.GsonAdaptersRoutePlan;
import com.torvifen.mosgortrans.data.model.GsonAdaptersRoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.GsonAdaptersRoutePlanning2;
import com.torvifen.mosgortrans.data.model.GsonAdaptersRoutePlans;
import com.torvifen.mosgortrans.data.model.GsonAdaptersSchedule;
import com.torvifen.mosgortrans.data.model.GsonAdaptersSchedulePart;
import com.torvifen.mosgortrans.data.model.GsonAdaptersSettings;
import com.torvifen.mosgortrans.data.model.GsonAdaptersStaticData;
import com.torvifen.mosgortrans.data.model.GsonAdaptersStaticDataOptions;
import com.torvifen.mosgortrans.data.model.GsonAdaptersStation;
import com.torvifen.mosgortrans.data.model.GsonAdaptersStationInfo;
import com.torvifen.mosgortrans.data.model.GsonAdaptersStationsAndGeoPoint;
import com.torvifen.mosgortrans.data.model.GsonAdaptersTariffTicket;
import com.torvifen.mosgortrans.data.model.GsonAdaptersTicketOption;
import com.torvifen.mosgortrans.data.model.GsonAdaptersURLConfig;
import com.torvifen.mosgortrans.data.model.IKMLSynchronizer;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;

import timber.log.Timber;

/**
 * One object fills three roles, so the same instance is what the constructor hands to
 * ThriftClientBuilder7 and KMLSynchronizer as "this".
 */
public class DataProvider implements IDataProvider, IExecutorProvider, IRxSchedulerProvider {

    public static final String TAG = DataProvider.class.getSimpleName();

    /**
     * The constructor is private and both create methods pass GsonModule.INSTANCE, so this is
     * always that shared instance.
     */
    private Gson gson;

    private @NonNull final ISerialization serialization;
    private @NonNull final IMemoryCache memory;
    /**
     * Null when the provider is built without a Context; LocalStateInteractor receives the null as
     * is.
     */
    private @Nullable final IDbCache cache;
    private @NonNull final IMapDiskCache mapDiskCache;
    /**
     * Null without a Context; AlarmStateInteractor and LocalStateInteractor are still built with
     * it.
     */
    private @Nullable final IDb db;

    private @NonNull final IPreferencesInteractor preferencesInteractor;

    private @NonNull final ILocalStateInteractor localStateInteractor;

    /**
     * With a Context this is what SmartClientBuilder returns around a Thrift client, otherwise the
     * bare Thrift client; every network interactor shares this one instance.
     */
    private final IThriftClient client;

    private @NonNull final IAlarmStateInteractor alarmInteractor;
    private @NonNull final ILocationSearchInteractor locationSearchInteractor;
    private @NonNull final IGeocodingInteractor geocodingInteractor;
    private @NonNull final IStationInteractor stationInteractor;
    private @NonNull final IPoiInteractor poiInteractor;
    private @NonNull final IRouteInteractor routeInteractor;
    private @NonNull final ITransportInteractor transportInteractor;
    private @NonNull final IStaticDataInteractor staticDataInteractor;
    private @NonNull final IRegionInteractor regionInteractor;
    private @NonNull final IEstimateInteractor estimateInteractor;
    private @NonNull final ISettingsInteractor settingsInteractor;
    private @NonNull final IScheduleInteractor scheduleInteractor;
    private @NonNull final IShareInteractor shareInteractor;
    private @NonNull final IFeedbackInteractor feedbackInteractor;
    private @NonNull final IWeatherInteractor weatherInteractor;
    private @NonNull final IKMLInteractor kmlInteractor;
    private @NonNull final AppParamsInteractor appParamsInteractor;
    private @NonNull final IKMLSynchronizer kmlSynchronizer;


    /**
     * Stored exactly as passed to create; the host-only create passes null.
     */
    private @NonNull final Scheduler mainThread;

    private DataProvider(String host, Gson gson, boolean test, String deviceId, Context context,
                         Scheduler defaultScheduler, Bitmap defaultMapIcon) throws
            DataProviderException {

        this.gson = gson;


        // The database, preferences and alarm interactor all receive this serializer, so stored
        // JSON uses the same adapters as the shared Gson.
        serialization = new Serialization(gson);

        memory = MemoryCacheBuilder.build();

        // A Context is needed for the database cache, the database and real preferences; without
        // one these become null, null and MockPreferencesInteractor.
        if (context != null) {
            cache = DbCacheBuilder.build(context);
            db = DbBuilder.build(context, serialization);
            preferencesInteractor = new PreferencesInteractor(context, serialization);
        } else {
            cache = null;
            db = null;
            preferencesInteractor = new MockPreferencesInteractor();
        }
        // ImageLoader is a process-wide singleton, so an instance left initialized by an earlier
        // provider is torn down before this one registers its own disk cache.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }

        // Created even without a Context, since the field is @NonNull and LocalStateInteractor
        // takes it; it is registered with ImageLoader only when a Context exists.
        mapDiskCache = new LtrDiskCache(context);
        if (context != null) {
            ImageLoaderConfiguration config =
                    new ImageLoaderConfiguration.Builder(context).diskCache((DiskCache) mapDiskCache).build();
            ImageLoader.getInstance().init(config);
        }

        // Must follow the assignments of cache, db, memory, mapDiskCache and
        // preferencesInteractor, because it receives them; reading a blank final before it is
        // assigned would not compile.
        localStateInteractor = new LocalStateInteractor(cache, db, memory, mapDiskCache,
                preferencesInteractor);

        mainThread = defaultScheduler;

        if (context != null) {
            String lang = context.getString(R.string.app_lang);
            String serverUrl = preferencesInteractor.serverUrl();
            // An empty stored URL falls back to the host argument; for example a stored "" with
            // host H builds the client against H.
            if ("".equals(serverUrl)) {
                serverUrl = host;
            }
            IThriftClient thriftClient;
            // If building against the stored URL throws, the error is logged and the client is
            // rebuilt against host; an exception from that second build leaves the constructor and
            // so also the create call.
            try {
                thriftClient = ThriftClientBuilder7.build(serverUrl, this, gson, lang, test, deviceId);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
                thriftClient = ThriftClientBuilder7.build(host, this, gson, lang, test, deviceId);
            }
            client = SmartClientBuilder.build(thriftClient, cache, memory, serialization, true);
        } else {
            // Without a Context there is no string resource to read, so the language is fixed to
            // "ru", and the client is used without the caching wrapper.
            client = ThriftClientBuilder7.build(host, this, gson, "ru", test, deviceId);
        }

        alarmInteractor = new AlarmStateInteractor(client, db, serialization);
        // Interactors that take another interactor must be built after it: geocoding before
        // location search, station before route, and route before transport.
        geocodingInteractor = new GeocodingInteractor(client, localStateInteractor);
        locationSearchInteractor = new LocationSearchInteractor(client, serialization,
                localStateInteractor, geocodingInteractor);
        stationInteractor = new StationInteractor(client, localStateInteractor);
        poiInteractor = new PoiInteractor(client, localStateInteractor);
        routeInteractor = new RouteInteractor(client, localStateInteractor, stationInteractor);
        transportInteractor = new TransportInteractor(client, localStateInteractor, routeInteractor);
        staticDataInteractor = new StaticDataInteractor(client);
        regionInteractor = new RegionInteractor(client);
        estimateInteractor = new EstimateInteractor(client, localStateInteractor);
        settingsInteractor = new SettingsInteractor(client);
        scheduleInteractor = new ScheduleInteractor(client);
        shareInteractor = new ShareInteractor(client);
        feedbackInteractor = new FeedbackInteractor(client);
        weatherInteractor = new WeatherInteractor(client);
        kmlInteractor = new KMLInteractor(client);
        // Must exist before kmlSynchronizer, which takes it together with the KML interactor and
        // the local state.
        appParamsInteractor = new AppParamsInteractor();

        // defaultMapIcon is null when the provider came from the host-only create.
        kmlSynchronizer = new KMLSynchronizer(
                localStateInteractor, kmlInteractor, this, appParamsInteractor, defaultMapIcon
        );
    }


    /**
     * Goes through the wrapper when a Context was given, since client then holds what
     * SmartClientBuilder built.
     */
    public SIP.Client getNativeThriftClient() {
        return this.client.safeClientGet();
    }


    /**
     * No Context, scheduler or map icon, test mode off, and a fresh random device id on every
     * call, so two calls never share a device id.
     */
    public static DataProvider create(String host) throws DataProviderException {
        UUID randomUUID = UUID.randomUUID();
        return new DataProvider(host, GsonModule.INSTANCE, false, randomUUID.toString(), null,
                null, null);
    }

    /**
     * The Scheduler passed as defaultHandlerName becomes mainThread().
     */
    public static DataProvider create(String host, boolean test, String deviceId, Context context,
                                      Scheduler defaultHandlerName, Bitmap defaultMapIcon) throws DataProviderException {
        return new DataProvider(host, GsonModule.INSTANCE, test, deviceId, context,
                defaultHandlerName, defaultMapIcon);
    }

    public Gson Gson() {
        return gson;
    }

    /**
     * Returns the same single-thread executor as getBackgroundNetworkExecutor, so tasks from
     * either path run one at a time in submission order.
     */
    public ExecutorService getNetworkExecutor() {
        return networkStreamExecutor;
    }

    public Scheduler mainThread() {
        return mainThread;
    }

    public IDbCache dbCache() {
        return cache;
    }

    public ExecutorService getBackgroundNetworkExecutor() {
        return networkStreamExecutor;
    }

    public void restartExecutor() {
    }

    /**
     * Sends the same language to the network client and to the app-params interactor that the KML
     * synchronizer was built with.
     */
    public void setLang(String lang) {
        client.setLang(lang);
        appParamsInteractor.setLanguage(lang);
    }

    ///////////////////////////
    // THREAD POOL
    ///////////////////////////
    public static class NamedThreadFactory implements ThreadFactory {

        /**
         * Static, so numbering is shared by all factories and starts at 1: factories "a" and "b"
         * used in turn name threads a[1], b[2], a[3].
         */
        private static AtomicInteger counter = new AtomicInteger(1);
        private String name;
        private boolean daemon;
        /**
         * -1 means the thread keeps the default priority it gets at creation.
         */
        private int priority;

        public NamedThreadFactory(String name) {
            this(name, false, -1);
        }

        public NamedThreadFactory(String name, boolean daemon) {
            this(name, daemon, -1);
        }

        public NamedThreadFactory(String name, boolean daemon, int priority) {
            this.name = name;
            this.daemon = daemon;
            this.priority = priority;
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, name + "[" + counter.getAndIncrement() + "]");
            t.setDaemon(daemon);
            if (priority != -1) {
                t.setPriority(priority);
            }
            return t;
        }
    }

    /**
     * Not synchronized; only incrementFailures changes it.
     */
    private int networkFailures = 0;
    private final int MAX_NETWORK_FAILURES = 10;

    /**
     * Each call adds one, and the count resets only after it passes MAX_NETWORK_FAILURES: calls 1
     * to 10 leave it at 1 to 10, and the 11th sets it to 0 and calls restartExecutor.
     */
    @Override
    public void incrementFailures() {
        networkFailures++;
        if (networkFailures > MAX_NETWORK_FAILURES) {
            networkFailures = 0;
            restartExecutor();
        }
    }

    /**
     * Field initializers run before the constructor body, so this executor already exists when the
     * constructor passes "this" to ThriftClientBuilder7.
     */
    private ExecutorService networkStreamExecutor = Executors.newSingleThreadScheduledExecutor();

    public static class StringAdapter extends TypeAdapter<String> {

        /**
         * A JSON null is consumed with nextNull and turned into "", so callers never see a null
         * String from this adapter.
         */
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        /**
         * Writing is not symmetric with reading: null is written as JSON null, which reads back as
         * "".
         */
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

        /**
         * Returning null tells Gson this factory does not handle the type, so lookup moves on to
         * other factories; only exactly String is taken.
         */
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringAdapter();
        }
    }

    public static class GsonModule {
        /**
         * Singleton configured Gson instance.
         */
        public static final Gson INSTANCE = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonAdaptersAddress())
                .registerTypeAdapterFactory(new GsonAdaptersAddressAndRegion())
                .registerTypeAdapterFactory(new GsonAdaptersAlarm())
                .registerTypeAdapterFactory(new GsonAdaptersAlarmState())
                .registerTypeAdapterFactory(new GsonAdaptersCoords())
                .registerTypeAdapterFactory(new GsonAdaptersDistrict())
                .registerTypeAdapterFactory(new GsonAdaptersEntity())
                .registerTypeAdapterFactory(new GsonAdaptersEntityWithId())
                .registerTypeAdapterFactory(new GsonAdaptersEstimate())
                .registerTypeAdapterFactory(new GsonAdaptersFeedbackForm())
                .registerTypeAdapterFactory(new GsonAdaptersGeoObject())
                .registerTypeAdapterFactory(new GsonAdaptersMetroLine())
                .registerTypeAdapterFactory(new GsonAdaptersMetroStation())
                .registerTypeAdapterFactory(new GsonAdaptersPOI())
                .registerTypeAdapterFactory(new GsonAdaptersRegion())
                .registerTypeAdapterFactory(new GsonAdaptersReminder())
                .registerTypeAdapterFactory(new GsonAdaptersRoute())
                .registerTypeAdapterFactory(new GsonAdaptersRouteOptions())
                .registerTypeAdapterFactory(new GsonAdaptersRoutePart())
                .registerTypeAdapterFactory(new GsonAdaptersRoutePlanning2())
                .registerTypeAdapterFactory(new GsonAdaptersRoutePlan())
                .registerTypeAdapterFactory(new GsonAdaptersRoutePlanWithPlanning())
                .registerTypeAdapterFactory(new GsonAdaptersRoutePlans())
                .registerTypeAdapterFactory(new GsonAdaptersSchedule())
                .registerTypeAdapterFactory(new GsonAdaptersSchedulePart())
                .registerTypeAdapterFactory(new GsonAdaptersSettings())
                .registerTypeAdapterFactory(new GsonAdaptersStation())
                .registerTypeAdapterFactory(new GsonAdaptersStationInfo())
                .registerTypeAdapterFactory(new GsonAdaptersStationsAndGeoPoint())
                .registerTypeAdapterFactory(new GsonAdaptersStaticData())
                .registerTypeAdapterFactory(new GsonAdaptersStaticDataOptions())
                .registerTypeAdapterFactory(new GsonAdaptersURLConfig())
                .registerTypeAdapterFactory(new GsonAdaptersMgtLink())
                .registerTypeAdapterFactory(new GsonAdaptersTariffTicket())
                .registerTypeAdapterFactory(new GsonAdaptersTicketOption())
                .registerTypeAdapterFactory(new DataProvider.NullStringToEmptyAdapterFactory<String>())
                .serializeSpecialFloatingPointValues()
                .create();

        /**
         * Returns the static INSTANCE, so every DataProvider and every caller of this method share
         * one Gson.
         */
        public Gson gson() {
            return INSTANCE;
        }

    }


    /**
     * This and the getters below return the instances built once in the constructor, so all
     * callers share them.
     */
    @NonNull
    @Override
    public IAlarmStateInteractor alarmInteractor() {
        return alarmInteractor;
    }

    @NonNull
    @Override
    public ILocalStateInteractor localStateInteractor() {
        return localStateInteractor;
    }

    @NonNull
    @Override
    public ILocationSearchInteractor locationSearchInteractor() {
        return locationSearchInteractor;
    }

    @NonNull
    @Override
    public IStationInteractor stationInteractor() {
        return stationInteractor;
    }

    @NonNull
    @Override
    public IPoiInteractor poiInteractor() {
        return poiInteractor;
    }

    @NonNull
    @Override
    public IRouteInteractor routeInteractor() {
        return routeInteractor;
    }

    @NonNull
    @Override
    public IRegionInteractor regionInteractor() {
        return regionInteractor;
    }

    @NonNull
    @Override
    public IGeocodingInteractor geocodingInteractor() {
        return geocodingInteractor;
    }

    @NonNull
    @Override
    public ITransportInteractor transportInteractor() {
        return transportInteractor;
    }

    @NonNull
    @Override
    public IStaticDataInteractor staticDataInteractor() {
        return staticDataInteractor;
    }

    @NonNull
    @Override
    public IEstimateInteractor estimateInteractor() {
        return estimateInteractor;
    }

    @NonNull
    @Override
    public ISettingsInteractor settingsInteractor() {
        return settingsInteractor;
    }

    @NonNull
    @Override
    public IScheduleInteractor scheduleInteractor() {
        return scheduleInteractor;
    }

    @NonNull
    @Override
    public IShareInteractor shareInteractor() {
        return shareInteractor;
    }

    @NonNull
    @Override
    public IFeedbackInteractor feedbackInteractor() {
        return feedbackInteractor;
    }

    @NonNull
    @Override
    public IWeatherInteractor weatherInteractor() {
        return weatherInteractor;
    }

    @NonNull
    @Override
    public IKMLSynchronizer kmlSynchronizer() {
        return kmlSynchronizer;
    }

    @NonNull
    @Override
    public ISerialization serialization() {
        return serialization;
    }

    @NonNull
    @Override
    public IAppParamsInteractor appParamsInteractor() {
        return appParamsInteractor;
    }

    /**
     * Unlike getNativeThriftClient, this returns the client object itself rather than the result
     * of safeClientGet.
     */
    public IThriftClient getThriftClient() {
        return client;
    }
}
