/*
 * Stores the app's user settings and form drafts in Android SharedPreferences and serves them
 * through the IPreferencesInteractor getters and setters. The constructor wraps each key in a
 * typed preference from the inkapplications library. Most keys sit on the default preferences
 * file, while the map-layer flags and the ticket switcher sit on a separate private file. The
 * constructor then writes a starting value for many keys that have none, so later reads find them
 * set. Map layers, the planning alert and the push token are also read and written directly
 * through Context.getSharedPreferences with class-name-based keys, so both paths share the same
 * files. User location, region id and region bounding box live only in fields and are lost when a
 * new instance is created.
 */
package com.torvifen.mosgortrans.data.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.inkapplications.preferences.BooleanPreference;
import com.inkapplications.preferences.FloatPreference;
import com.inkapplications.preferences.IntPreference;
import com.inkapplications.preferences.LongPreference;
import com.inkapplications.preferences.StringPreference;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.R;
import com.torvifen.mosgortrans.data.model.Constants;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableCoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.MapSource;
import com.torvifen.mosgortrans.data.model.WalkPlanType;

import java.util.Date;

/**
 * All persistent values live in SharedPreferences files, so two instances built on the same
 * Context read each other's stored settings. Each instance keeps its own user location, region id
 * and region bounding box.
 */
public class PreferencesInteractor implements IPreferencesInteractor {
    public static final String TAG = PreferencesInteractor.class.getSimpleName();
    /**
     * Held only in memory and reset to 0 on every construction; nothing here persists it.
     */
    private int regionId = 0;
    /**
     * The starting box spans longitude 0 to 180 and latitude 0 to 90 until setRegionBoundingBox
     * replaces it. The field is package-private, so classes in the same package can read or
     * replace it directly.
     */
    CoordsBoundingBox regionBoundingBox = ImmutableCoordsBoundingBox.builder()
            .left_top(ImmutableCoords.builder().lon(0d).lat(90d).build())
            .right_bottom(ImmutableCoords.builder().lon(180d).lat(0d).build())
            .build();

    //store in memory only
    private Coords userLocationPoint = null;
    /**
     * Converts map positions between Coords and the JSON text kept in lastMapPositionPref, in both
     * directions.
     */
    private ISerialization serialization;
    /**
     * Kept so that the private map-layer, planning and push files can be opened by name on each
     * access, not only in the constructor.
     */
    private Context context;
    // preferences
    private StringPreference lastMapPositionPref, serverUrlPref;
    /**
     * Defaults to 15.0 until setLastMapPositionAndZoom stores a zoom.
     */
    private FloatPreference lastMapZoomPref;
    /**
     * Feature switches that the constructor seeds on first run, so their getters' isSet fallbacks
     * are reached only if a key is removed after construction.
     */
    private BooleanPreference geoObjectsEnabledPref, stationsEnabledPref,
            locationEnabledPref, animationLogEnabledPref,
            animationServerVEnabledPref, animationFilterMarkersPref, newAnimationEnabledPref;
    /**
     * All three hold numbers as decimal text. The map source and map speed are parsed back with
     * Integer.valueOf when read.
     */
    private StringPreference mapTypePref, mapSpeedPref, requestLimitPref;
    /**
     * Lower bound, in metres per hour, for the map speed. The constructor resets smaller stored
     * values to 5000, and mapSpeedMetersInHour raises anything read later up to this floor.
     */
    private int unrealSlowSpeed = 200;
    private BooleanPreference unspecifiedScreenOrientationAllowedPref;
    private BooleanPreference navImitatorEnabledPref;
    /**
     * Navigation thresholds are stored as text and turned into ints with Integer.decode by the
     * navigator getters.
     */
    private StringPreference navImitatorOutDistancePref;
    private StringPreference navPartCompleteDistancePref;
    private StringPreference navPartAlmostCompleteDistancePref;
    private StringPreference navPartAlmostCompleteOutDistancePref;
    private StringPreference navPartAlmostCompleteOutTimePref;
    private BooleanPreference navOnRerouteMoveToMainEnabledPref;
    private StringPreference navSpeedPref;
    /**
     * Planning points hold JSON text supplied by callers. A null argument to a setter deletes the
     * key rather than storing anything.
     */
    private StringPreference planningPointAPref, planningPointBPref, planningPointMPref;
    /**
     * Max walk defaults to 3000 and walk planning type to WalkPlanType.UNKNOWN.value when nothing
     * is stored.
     */
    private IntPreference planningMaxWalkPref, planningWalkPlanningTypePref;
    private BooleanPreference planningHandicappedPersonPref;
    private BooleanPreference planningUseBusPref;
    private BooleanPreference planningUseTrolleybusPref;
    private BooleanPreference planningUseTramPref;
    private BooleanPreference planningUseMetroPref;
    private BooleanPreference planningUseAeroexpressPref;
    private BooleanPreference planningUseElectricTrainPref;
    private BooleanPreference planningUseTaxiPref;
    /**
     * The planned time is split into one int per field. Each part is stored and returned on its
     * own, so callers must keep the parts consistent with each other.
     */
    private IntPreference planningTimeTypePref,
            planningTimeYearPref, planningTimeMonthPref, planningTimeDayPref,
            planningTimeHourPref, planningTimeMinutePref;
    /**
     * Stored independently of the per-transport booleans; writing one never changes the other.
     */
    private IntPreference planningTransportMaskPref;
    /**
     * Feedback form drafts, each defaulting to an empty string. The last known location text sits
     * in this group too.
     */
    private StringPreference feedbackFioPref, feedbackEmailPref,
            feedbackPhonePref, feedbackDescriptionPref,
            feedbackAddressPref, feedbackReporterAddressPref, feedbackSummaryPref,
            lastLocationPref, feedbackPicturesPref, feedbackCatalogIdPref;
    /**
     * Its default is the time the constructor ran, not the time of each read.
     */
    private LongPreference feedbackDatePref;
    private IntPreference feedbackTypePref;
    private BooleanPreference feedbackReplyByEmailPref, feedbackReplyByPostPref;
    private StringPreference applicationFeedbackEmailPref, applicationFeedbackPhonePref,
            applicationFeedbackMessagePref, applicationFeedbackPicturesPref;
    private StringPreference searchStringPref;
    /**
     * Seeded to true on first run.
     */
    private BooleanPreference showIntro;

    /**
     * Epoch milliseconds of the last KML update, seeded to 0 on first run.
     */
    private LongPreference lastKmlUpdate;
    /**
     * Both expansion flags are seeded to false on first run.
     */
    private BooleanPreference isMainLayersExpandedPref;
    private BooleanPreference isAdditionalLayersExpandedPref;

    /**
     * File and key names are built from the fully qualified class name, for example
     * "com.torvifen.mosgortrans.data.internal.PreferencesInteractor.MAP_LAYERS_PREF_FILE_NAME".
     * Renaming or moving this class changes every such file and key, so values stored under the
     * old names stop being read.
     */
    private static final String MAP_LAYERS_PREF_FILE_NAME = PreferencesInteractor.class.getName() + ".MAP_LAYERS_PREF_FILE_NAME";
    private static final String PLANNING_PREF_FILE_NAME = PreferencesInteractor.class.getName() + ".PLANNING_PREF_FILE_NAME";
    private static final String PUSH_PREF_FILE_NAME = PreferencesInteractor.class.getName() + ".PUSH_PREF_FILE_NAME";

    /**
     * The push token and its sent flag are kept in the push file, separate from the default
     * preferences.
     */
    private static final String PREF_PUSH_TOKEN = PreferencesInteractor.class.getName() + ".PREF_PUSH_TOKEN";
    private static final String PREF_PUSH_TOKEN_SENT_TO_SERVER = PreferencesInteractor.class.getName() + ".PREF_PUSH_TOKEN_SENT_TO_SERVER";

    // Слои по умолчанию
    private static final String PREF_ALL_MAP_LAYERS = PreferencesInteractor.class.getName() + ".PREF_ALL_MAP_LAYERS";
    /**
     * Wraps the same map-layer file and key that isBusMapLayerEnabled reads directly. Seeding or
     * enableDefaultLayers through this field is therefore seen by that getter.
     */
    private BooleanPreference busMapLayerPref;
    private static final String PREF_BUS_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_BUS_MAP_LAYER";
    private BooleanPreference trolleybusMapLayerPref;
    private static final String PREF_TROLLEYBUS_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_TROLLEYBUS_MAP_LAYER";
    private BooleanPreference tramMapLayerPref;
    private static final String PREF_TRAM_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_TRAM_MAP_LAYER";
    private BooleanPreference stationsMapLayerPref;
    private static final String PREF_STATIONS_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_STATIONS_MAP_LAYER";
    /**
     * Created but never seeded. isTaxiMapLayerEnabled returns false until a value is stored.
     */
    private BooleanPreference taxiMapLayerPref;
    private static final String PREF_TAXI_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_TAXI_MAP_LAYER";
    private BooleanPreference transportHubsPref;
    private static final String PREF_TRANSPORT_HUBS_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_TRANSPORT_HUBS_MAP_LAYER";
    private BooleanPreference metroMapLayerPref;
    private static final String PREF_METRO_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_METRO_MAP_LAYER";
    private BooleanPreference mkgdMapLayerPref;
    private static final String PREF_MKGD_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_MKGD_MAP_LAYER";
    private BooleanPreference aeroexpressMapLayerPref;
    private static final String PREF_AEROEXPRESS_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_AEROEXPRESS_MAP_LAYER";
    private BooleanPreference electricTrainMapLayerPref;
    private static final String PREF_ELECTRIC_TRAIN_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_ELECTRIC_TRAIN_MAP_LAYER";
    private BooleanPreference carParkingMapLayerPref;
    private static final String PREF_CAR_PARKING_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_CAR_PARKING_MAP_LAYER";
    /**
     * These layers have no preference field. They exist only as keys in the map-layer file and are
     * read with default false.
     */
    private static final String PREF_BICYCLE_LANES_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_BICYCLE_LANES_MAP_LAYER";
    private static final String PREF_BICYCLE_PARKING_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_BICYCLE_PARKING_MAP_LAYER";
    private static final String PREF_BICYCLE_RENT_STATIONS_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_BICYCLE_RENT_STATIONS_MAP_LAYER";
    private static final String PREF_PEDESTRIAN_ZONE_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_PEDESTRIAN_ZONE_MAP_LAYER";
    private static final String PREF_SELL_TICKET_POINTS_MAP_LAYER = PreferencesInteractor.class.getName() + ".PREF_SELL_TICKET_POINTS_MAP_LAYER";

    /**
     * The stored key text ends in .DEPARTURE_CURRENT_LOCATION rather than the constant's name.
     * Renaming the constant is harmless, but changing the string moves the value to a new key.
     */
    private static final String PREF_DEPARTURE_CURRENT_LOCATION_ACTIVE = PreferencesInteractor.class.getName() + ".DEPARTURE_CURRENT_LOCATION";
    /**
     * Lives in the planning file and is read with default true.
     */
    private static final String PREF_SHOW_HANDICAPPED_PERSON_ALERT = PreferencesInteractor.class.getName() + ".PREF_SHOW_HANDICAPPED_PERSON_ALERT";
    private static final String PREF_ALLOW_UNSPECIFIED_SCREEN_ORIENTATION = PreferencesInteractor.class.getName() + ".PREF_ALLOW_UNSPECIFIED_SCREEN_ORIENTATION";

    /**
     * Builds every wrapper, then writes a starting value to each seeded key that has none. Keys
     * that already hold a user's value are left alone, except a map speed below the floor.
     * Context.getString must be able to resolve R.string.pref_allow_unspecified_orientation_key
     * when this runs.
     */
    public PreferencesInteractor(Context context, ISerialization serialization) {
        super();
        this.context = context;
        this.serialization = serialization;
        // The app's default preferences file. The map layer, planning and push values use their
        // own private files.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        lastMapPositionPref = new StringPreference(pref, "map_last_position");
        lastMapZoomPref = new FloatPreference(pref, "map_last_zoom", 15.0f);
        geoObjectsEnabledPref = new BooleanPreference(pref, "geo_objects");
        stationsEnabledPref = new BooleanPreference(pref, "stations");
        locationEnabledPref = new BooleanPreference(pref, "location");
        newAnimationEnabledPref = new BooleanPreference(pref, "new_animation");
        animationLogEnabledPref = new BooleanPreference(pref, "animation_log");
        animationServerVEnabledPref = new BooleanPreference(pref, "animation_serverV");
        animationFilterMarkersPref = new BooleanPreference(pref, "animation_filterMarkers");
        mapTypePref = new StringPreference(pref, "map_source");
        mapSpeedPref = new StringPreference(pref, "map_speed");

        requestLimitPref = new StringPreference(pref, "request_limit");
        // Default Constants.URL. The seeding block below also writes it when the key is absent.
        serverUrlPref = new StringPreference(pref, "server_url", Constants.URL);

        // The key comes from a string resource. Changing that resource value moves the setting to
        // a new key, and the old stored value stops being read.
        unspecifiedScreenOrientationAllowedPref = new BooleanPreference(pref,
                context.getString(R.string.pref_allow_unspecified_orientation_key), false);

        navImitatorEnabledPref = new BooleanPreference(pref, "nav_imitator");
        navImitatorOutDistancePref = new StringPreference(pref, "nav_out_distance");
        navPartCompleteDistancePref = new StringPreference(pref, "nav_part_complete_distance");
        navPartAlmostCompleteDistancePref = new StringPreference(pref, "nav_part_almost_complete_distance");
        navPartAlmostCompleteOutDistancePref = new StringPreference(pref, "nav_part_almost_complete_out_distance");
        navPartAlmostCompleteOutTimePref = new StringPreference(pref, "nav_part_almost_complete_out_time");
        navOnRerouteMoveToMainEnabledPref = new BooleanPreference(pref, "nav_on_reroute_move_to_main");
        navSpeedPref = new StringPreference(pref, "nav_imitator_speed");
        planningPointAPref = new StringPreference(pref, "planning_point_a");
        planningPointBPref = new StringPreference(pref, "planning_point_b");
        planningPointMPref = new StringPreference(pref, "planning_point_m");
        // Maximum walk defaults to 3000 until setPlanningMaxWalk stores a value.
        planningMaxWalkPref = new IntPreference(pref, "planning_maxwalk", 3000);
        planningWalkPlanningTypePref = new IntPreference(pref, "planning_walk_planning_type", WalkPlanType.UNKNOWN.value);
        planningHandicappedPersonPref = new BooleanPreference(pref, "planning_handicapped_person");
        // Every transport kind is allowed in planning until a setter turns it off.
        planningUseBusPref = new BooleanPreference(pref, "planning_bus", true);
        planningUseTrolleybusPref = new BooleanPreference(pref, "planning_trolleybus", true);
        planningUseTramPref = new BooleanPreference(pref, "planning_tram", true);
        planningUseMetroPref = new BooleanPreference(pref, "planning_metro", true);
        planningUseAeroexpressPref = new BooleanPreference(pref, "planning_aeroexpress", true);
        planningUseElectricTrainPref = new BooleanPreference(pref, "planning_electric_train", true);
        planningUseTaxiPref = new BooleanPreference(pref, "planning_taxi", true);
        // No default is passed for the time parts, so their value when unset is decided by the
        // preference library.
        planningTimeTypePref = new IntPreference(pref, "planning_timeType");
        planningTimeYearPref = new IntPreference(pref,  "planning_timeYear");
        planningTimeMonthPref = new IntPreference(pref,  "planning_timeMonth");
        planningTimeDayPref = new IntPreference(pref, "planning_timeDay");
        planningTimeHourPref = new IntPreference(pref, "planning_timeHour");
        planningTimeMinutePref = new IntPreference(pref, "planning_timeMinute");
        planningTransportMaskPref = new IntPreference(pref, "planning_transport_mask");
        // The empty-string defaults are what the @NonNull feedback getters return after a key is
        // deleted.
        feedbackFioPref = new StringPreference(pref, "feedback_fio", "");
        feedbackEmailPref = new StringPreference(pref, "feedback_email", "");
        feedbackPhonePref = new StringPreference(pref, "feedback_phone", "");
        feedbackDescriptionPref = new StringPreference(pref, "feedback_description", "");
        feedbackAddressPref = new StringPreference(pref, "feedback_address", "");
        feedbackReporterAddressPref = new StringPreference(pref, "feedback_reporter_address", "");
        // The default is computed once, when this constructor runs. After clearFeedback or
        // clearFeedbackDate, feedbackDate returns that instant rather than the current time. For
        // example, for an interactor built at 10:00 and cleared at 10:30, the date read at 10:30
        // is 10:00.
        feedbackDatePref = new LongPreference(pref, "feedback_date", new Date().getTime());
        feedbackSummaryPref = new StringPreference(pref, "feedback_summary", "");
        lastLocationPref = new StringPreference(pref, "last_known_location", "");
        feedbackPicturesPref = new StringPreference(pref, "feedback_pictures", "");
        feedbackCatalogIdPref = new StringPreference(pref, "feedback_catalogid", "");
        // Type 2 is returned whenever the key is absent, including after clearFeedbackType or
        // clearFeedback.
        feedbackTypePref = new IntPreference(pref, "feedback_type", 2);
        feedbackReplyByEmailPref = new BooleanPreference(pref, "feedback_reply_by_email", false);
        feedbackReplyByPostPref = new BooleanPreference(pref, "feedback_reply_by_post", false);

        applicationFeedbackEmailPref = new StringPreference(pref, "application_feedback_email", "");
        applicationFeedbackPhonePref = new StringPreference(pref, "application_feedback_phone", "");
        applicationFeedbackMessagePref = new StringPreference(pref, "application_feedback_message", "");
        applicationFeedbackPicturesPref = new StringPreference(pref, "application_feedback_pictures", "");

        searchStringPref = new StringPreference(pref, "search_string", "");

        showIntro = new BooleanPreference(pref, "show_intro");


        lastKmlUpdate = new LongPreference(pref, "last_kml_update");
        isMainLayersExpandedPref = new BooleanPreference(pref, "main_layers_expanded");
        isAdditionalLayersExpandedPref = new BooleanPreference(pref, "additional_layers_expanded");

        // Map-layer flags live in their own private file. The isMapLayerEnabled and
        // setMapLayerEnabled helpers open the same file by name.
        SharedPreferences mapLayersPreferences = context.getSharedPreferences(MAP_LAYERS_PREF_FILE_NAME, Context.MODE_PRIVATE);
        busMapLayerPref = new BooleanPreference(mapLayersPreferences, PREF_BUS_MAP_LAYER);
        trolleybusMapLayerPref = new BooleanPreference(mapLayersPreferences, PREF_TROLLEYBUS_MAP_LAYER);
        tramMapLayerPref = new BooleanPreference(mapLayersPreferences, PREF_TRAM_MAP_LAYER);
        stationsMapLayerPref = new BooleanPreference(mapLayersPreferences, PREF_STATIONS_MAP_LAYER);
        taxiMapLayerPref = new BooleanPreference(mapLayersPreferences, PREF_TAXI_MAP_LAYER);
        transportHubsPref = new BooleanPreference(mapLayersPreferences, PREF_TRANSPORT_HUBS_MAP_LAYER);
        metroMapLayerPref = new BooleanPreference(mapLayersPreferences, PREF_METRO_MAP_LAYER);
        mkgdMapLayerPref =  new BooleanPreference(mapLayersPreferences, PREF_MKGD_MAP_LAYER);
        aeroexpressMapLayerPref = new BooleanPreference(mapLayersPreferences, PREF_AEROEXPRESS_MAP_LAYER);
        electricTrainMapLayerPref = new BooleanPreference(mapLayersPreferences, PREF_ELECTRIC_TRAIN_MAP_LAYER);
        carParkingMapLayerPref = new BooleanPreference(mapLayersPreferences, PREF_CAR_PARKING_MAP_LAYER);
        // Unlike the layer keys, this key is a plain literal without the class-name prefix. It is
        // still stored in the map-layer file.
        ticketSwitcherPref = new BooleanPreference(mapLayersPreferences,"ticket_switcher_pref", false);

        // Stored in the default file under the class-name key, with default false.
        departureCurrentLocationActive = new BooleanPreference(pref, PREF_DEPARTURE_CURRENT_LOCATION_ACTIVE, false);

        // Seeding starts here. Each block writes only when its key is absent, so a first run gets
        // these defaults and later runs keep what the user chose.
        if (!lastKmlUpdate.isSet()) {
            // With 0 stored, lastKmlUpdate() returns new Date(0), the epoch, until a real update
            // time is saved.
            lastKmlUpdate.set(0L);
        }

        if (!showIntro.isSet()) {
            showIntro.set(true);
        }

        if (!geoObjectsEnabledPref.isSet()) {
            geoObjectsEnabledPref.set(true);
        }

        if (!stationsEnabledPref.isSet()) {
            stationsEnabledPref.set(true);
        }

        if (!locationEnabledPref.isSet()) {
            locationEnabledPref.set(true);
        }

        if (!newAnimationEnabledPref.isSet()) {
            newAnimationEnabledPref.set(true);
        }
        if (!animationLogEnabledPref.isSet()) {
            animationLogEnabledPref.set(false);
        }

        if (!animationServerVEnabledPref.isSet()) {
            animationServerVEnabledPref.set(true);
        }
        if (!animationFilterMarkersPref.isSet()) {
            animationFilterMarkersPref.set(true);
        }

        if (!mapTypePref.isSet()) {
            // Stores the numeric value of MapSource.Custom as decimal text, which mapSource later
            // parses back.
            mapTypePref.set(String.format("%d", MapSource.Custom.getValue()));
        }

        // Also resets speeds below unrealSlowSpeed: a stored "150" becomes "5000", while "250" is
        // kept. When the key is unset, the || short-circuits, so Integer.valueOf is not evaluated.
        // When it is set, the text must be decimal, or NumberFormatException propagates out of the
        // constructor.
        if (!mapSpeedPref.isSet() ||
                (Integer.valueOf(mapSpeedPref.get()) < unrealSlowSpeed)) {
            mapSpeedPref.set("5000");
        }

        if (!navImitatorEnabledPref.isSet()) {
            navImitatorEnabledPref.set(false);
        }

        // The navigation defaults are text because they sit in string preferences and are decoded
        // by the navigator getters.
        if (!navImitatorOutDistancePref.isSet()) {
            navImitatorOutDistancePref.set("500");
        }

        if (!navPartCompleteDistancePref.isSet()) {
            navPartCompleteDistancePref.set("10");
        }

        if (!navPartAlmostCompleteDistancePref.isSet()) {
            navPartAlmostCompleteDistancePref.set("100");
        }

        if (!navPartAlmostCompleteOutDistancePref.isSet()) {
            navPartAlmostCompleteOutDistancePref.set("200");
        }

        if (!navPartAlmostCompleteOutTimePref.isSet()) {
            navPartAlmostCompleteOutTimePref.set("60");
        }

        // The imitator speed starts at "1", which navigatorImitatorSpeed decodes to 1.
        if (!navSpeedPref.isSet()) {
            navSpeedPref.set("1");
        }

        if (!requestLimitPref.isSet()) {
            requestLimitPref.set("500");
        }

        // serverUrl() also falls back to Constants.URL, so the URL read is the same whether or not
        // this write happened.
        if (!serverUrlPref.isSet()) {
            serverUrlPref.set(Constants.URL);
        }

        if (!unspecifiedScreenOrientationAllowedPref.isSet()) {
            unspecifiedScreenOrientationAllowedPref.set(false);
        }

        if (!isMainLayersExpandedPref.isSet()) {
            isMainLayersExpandedPref.set(false);
        }

        if (!isAdditionalLayersExpandedPref.isSet()) {
            isAdditionalLayersExpandedPref.set(false);
        }

        // Layer seeding: bus, trolleybus, tram and stations start visible. Metro, mkgd,
        // aeroexpress, electric train and car parking start hidden. These match the defaults
        // passed in their getters.
        if (!busMapLayerPref.isSet()) {
            busMapLayerPref.set(true);
        }

        if (!trolleybusMapLayerPref.isSet()) {
            trolleybusMapLayerPref.set(true);
        }

        if (!tramMapLayerPref.isSet()) {
            tramMapLayerPref.set(true);
        }

        if (!stationsMapLayerPref.isSet()) {
            stationsMapLayerPref.set(true);
        }

        if (!metroMapLayerPref.isSet()) {
            metroMapLayerPref.set(false);
        }

        if(!mkgdMapLayerPref.isSet()) {
            mkgdMapLayerPref.set(false);
        }

        if (!aeroexpressMapLayerPref.isSet()) {
            aeroexpressMapLayerPref.set(false);
        }

        if (!electricTrainMapLayerPref.isSet()) {
            electricTrainMapLayerPref.set(false);
        }

        if (!carParkingMapLayerPref.isSet()) {
            carParkingMapLayerPref.set(false);
        }


        if (!carParkingMapLayerPref.isSet()) {
            carParkingMapLayerPref.set(false);
        }

        // Created after the seeding blocks and never seeded. autoUpdateTimeInSeconds falls back to
        // 30 and getTicketCode to 0 until a value is set.
        autoUpdatePref = new IntPreference(pref, "autoUpdate");
        ticketCodePref = new IntPreference(pref, "ticketCode");
    }

    @Override
    public void enableDefaultLayers() {
        // Clears the all-layers flag first, then turns on the four default layers. Every other
        // individual layer flag keeps its stored value.
        setAllMapLayersEnabled(false);
        busMapLayerPref.set(true);
        trolleybusMapLayerPref.set(true);
        tramMapLayerPref.set(true);
        stationsMapLayerPref.set(true);
    }

    // User's location
    @Override
    public Coords point() {
        // Null until setPoint is called; not persisted, so a new instance starts without a
        // location.
        return this.userLocationPoint;
    }

    @Override
    public void setPoint(Coords value) {
        this.userLocationPoint = value;
    }

    // Region
    @Override
    public int regionId() {
        return regionId;
    }

    @Override
    public void setRegionId(int value) {
        this.regionId = value;
    }

    @Override
    public CoordsBoundingBox regionBoundingBox() {
        return regionBoundingBox;
    }

    @Override
    public void setRegionBoundingBox(CoordsBoundingBox value) {
        this.regionBoundingBox = value;
    }

    // Limits
    @Override
    public int limits() {
        // Always returns 500, without reading any stored value.
        return 500;
    }

    @Override
    public void setLimits(int value) {
        // Always throws, so the limit cannot be changed through this interface.
        throw new IllegalStateException("use requestLimitPref for this operation");
    }

    // ServerURL
    @Override
    public String serverUrl() {
        // Returns the stored URL, or Constants.URL if the key was removed after the constructor
        // seeded it.
        return (serverUrlPref.isSet() ? serverUrlPref.get() : Constants.URL);
    }

    @Override
    public void setServerUrl(String value) {
        // Always throws IllegalStateException; the server URL cannot be written through this
        // method.
        throw new IllegalStateException("use requestLimitPref for this operation");
    }

    // AllowUnspecifiedOrientation
    @Override
    public boolean isUnspecifiedScreenOrientationAllowed() {
        // Reads the resource-keyed flag, which the constructor seeds to false.
        return unspecifiedScreenOrientationAllowedPref.get();
    }

    @Override
    public void setUnspecifiedScreenOrientationAllowed(boolean isAllowed) {
        // Always throws IllegalStateException; the flag cannot be written through this interface.
        throw new IllegalStateException("use MiscPreferenceFragment for this operation");
    }

    @Nullable
    @Override
    public Coords lastSavedMapPosition() {
        // Returns null until setLastMapPositionAndZoom has stored a position.
        if (!lastMapPositionPref.isSet()) {
            return null;
        }
        String json = lastMapPositionPref.get();
        // Deserialises the JSON text written by setLastMapPositionAndZoom back into Coords.
        return serialization.toCoords(json);
    }

    @Override
    public float lastSavedMapZoom() {
        return lastMapZoomPref.get();
    }

    @Override
    public void setLastMapPositionAndZoom(Coords coords, float zoom) {
        // Position and zoom are written as two separate preference writes.
        lastMapPositionPref.set(serialization.toJson(coords));
        lastMapZoomPref.set(zoom);
    }

    @Override
    public MapSource mapSource() {
        // Parses the stored decimal text and maps it to a MapSource. MapSource.Custom is used both
        // for an absent key and, through findByValueOrDefault, for a number that no source
        // matches.
        return (mapTypePref.isSet() ?
                MapSource.findByValueOrDefault(Integer.valueOf(mapTypePref.get()), MapSource.Custom) :
                MapSource.Custom);
    }

    @Override
    public int mapSpeedMetersInHour() {
        // Examples: stored "150" yields 200, stored "6000" yields 6000, and an absent key yields
        // 5000. The constructor's reset runs only once per construction, so values written later
        // still reach this clamp.
        int speed = mapSpeedPref.isSet() ? Integer.valueOf(mapSpeedPref.get()) :
                5000;
        return Math.max(unrealSlowSpeed, speed);
    }

    @Override
    public boolean isGeoObjectsEnabled() {
        // The fallback true matters only if the key was removed after the constructor seeded it.
        return geoObjectsEnabledPref.isSet() ? geoObjectsEnabledPref.get() : true;
    }

    @Override
    public boolean isStationsEnabled() {
        return stationsEnabledPref.isSet() ? stationsEnabledPref.get() : true;
    }

    @Override
    public boolean isLocationEnabled() {
        return locationEnabledPref.isSet() ? locationEnabledPref.get() : true;
    }

    @Override
    public boolean isNewAnimationsEnabled() {
        return newAnimationEnabledPref.isSet() ? newAnimationEnabledPref.get() : true;
    }

    @Override
    public boolean isAnimationLogEnabled() {
        return animationLogEnabledPref.isSet() ? animationLogEnabledPref.get() : false;
    }

    @Override
    public boolean isAnimationServerVEnabled() {
        return animationServerVEnabledPref.isSet() ? animationServerVEnabledPref.get() : true;
    }

    @Override
    public boolean isAnimationFilterMarkersEnabled() {
        return animationFilterMarkersPref.isSet() ? animationFilterMarkersPref.get() : false;
    }

    private IntPreference autoUpdatePref;

    @Override
    public int autoUpdateTimeInSeconds() {
        // Defaults to 30 seconds. setAutoUpdateTime stores the value as given, with no range check
        // here.
        return autoUpdatePref.isSet() ? autoUpdatePref.get() : 30;
    }

    @Override
    public void setAutoUpdateTime(int valueInSeconds) {
        autoUpdatePref.set(valueInSeconds);
    }

    @Override
    public boolean isAllMapLayersEnabled() {
        // Reads the all-layers key from the map-layer file, false if absent.
        return isMapLayerEnabled(PREF_ALL_MAP_LAYERS, false);
    }

    @Override
    public void setAllMapLayersEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_ALL_MAP_LAYERS, enabled);
    }

    @Override
    public boolean isMainLayersExpanded() {
        return isMainLayersExpandedPref.isSet() ? isMainLayersExpandedPref.get() : false;
    }

    @Override
    public void setMainLayersExpanded(boolean expanded) {
        isMainLayersExpandedPref.set(expanded);
    }

    @Override
    public boolean isAdditionalLayersExpanded() {
        return isAdditionalLayersExpandedPref.isSet() ? isAdditionalLayersExpandedPref.get() : false;
    }

    @Override
    public void setAdditionalLayersExpanded(boolean expanded) {
        isAdditionalLayersExpandedPref.set(expanded);
    }

    @Override
    public boolean isBusMapLayerEnabled() {
        // True when absent, matching the constructor's seed for this layer.
        return isMapLayerEnabled(PREF_BUS_MAP_LAYER, true);
    }

    @Override
    public void setBusMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_BUS_MAP_LAYER, enabled);
    }

    @Override
    public boolean isTrolleybusMapLayerEnabled() {
        return isMapLayerEnabled(PREF_TROLLEYBUS_MAP_LAYER, true);
    }

    @Override
    public void setTrolleybusMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_TROLLEYBUS_MAP_LAYER, enabled);
    }

    @Override
    public boolean isTramMapLayerEnabled() {
        return isMapLayerEnabled(PREF_TRAM_MAP_LAYER, true);
    }

    @Override
    public void setTramMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_TRAM_MAP_LAYER, enabled);
    }

    @Override
    public boolean isTaxiMapLayerEnabled() {
        // Taxi is never seeded, so false comes from this default until a value is set.
        return isMapLayerEnabled(PREF_TAXI_MAP_LAYER, false);
    }

    @Override
    public void setTaxiMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_TAXI_MAP_LAYER, enabled);
    }

    @Override
    public boolean isStationsMapLayerEnabled() {
        return isMapLayerEnabled(PREF_STATIONS_MAP_LAYER, true);
    }

    @Override
    public void setStationsMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_STATIONS_MAP_LAYER, enabled);
    }

    @Override
    public boolean isMetroMapLayerEnabled() {
        return isMapLayerEnabled(PREF_METRO_MAP_LAYER, false);
    }

    @Override
    public boolean isMkgdMapLayerEnabled() {
        return isMapLayerEnabled(PREF_MKGD_MAP_LAYER, false);
    }

    @Override
    public void setMetroMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_METRO_MAP_LAYER, enabled);
    }

    @Override
    public void setMkgdMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_MKGD_MAP_LAYER, enabled);
    }

    @Override
    public boolean isAeroexpressMapLayerEnabled() {
        return isMapLayerEnabled(PREF_AEROEXPRESS_MAP_LAYER, false);
    }

    @Override
    public void setAeroexpressMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_AEROEXPRESS_MAP_LAYER, enabled);
    }

    @Override
    public boolean isTransportHubsLayerEnabled() {
        // Transport hubs are never seeded, so this default false applies until a value is stored.
        return isMapLayerEnabled(PREF_TRANSPORT_HUBS_MAP_LAYER, false);
    }

    @Override
    public void setTransportHubsLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_TRANSPORT_HUBS_MAP_LAYER, enabled);
    }

    @Override
    public boolean isElectricTrainMapLayerEnabled() {
        return isMapLayerEnabled(PREF_ELECTRIC_TRAIN_MAP_LAYER, false);
    }

    @Override
    public void setElectricTrainMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_ELECTRIC_TRAIN_MAP_LAYER, enabled);
    }

    @Override
    public boolean isCarParkingMapLayerEnabled() {
        return isMapLayerEnabled(PREF_CAR_PARKING_MAP_LAYER, false);
    }

    @Override
    public void setCarParkingMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_CAR_PARKING_MAP_LAYER, enabled);
    }

    @Override
    public boolean isBicycleLanesMapLayerEnabled() {
        // Bicycle lanes have no wrapper field or seed, so this read with default false is the only
        // source of its initial value.
        return isMapLayerEnabled(PREF_BICYCLE_LANES_MAP_LAYER, false);
    }

    @Override
    public void setBicycleLanesMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_BICYCLE_LANES_MAP_LAYER, enabled);
    }

    @Override
    public boolean isBicycleParkingMapLayerEnabled() {
        return isMapLayerEnabled(PREF_BICYCLE_PARKING_MAP_LAYER, false);
    }

    @Override
    public void setBicycleParkingMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_BICYCLE_PARKING_MAP_LAYER, enabled);
    }

    @Override
    public boolean isBicycleRentStationsMapLayerEnabled() {
        return isMapLayerEnabled(PREF_BICYCLE_RENT_STATIONS_MAP_LAYER, false);
    }

    @Override
    public void setBicycleRentStationsMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_BICYCLE_RENT_STATIONS_MAP_LAYER, enabled);
    }

    @Override
    public boolean isPedestrianZoneMapLayerEnabled() {
        return isMapLayerEnabled(PREF_PEDESTRIAN_ZONE_MAP_LAYER, false);
    }

    @Override
    public void setPedestrianZoneMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_PEDESTRIAN_ZONE_MAP_LAYER, enabled);
    }

    @Override
    public boolean isSellTicketPointsMapLayerEnabled() {
        return isMapLayerEnabled(PREF_SELL_TICKET_POINTS_MAP_LAYER, false);
    }

    @Override
    public void setSellTicketPointsMapLayerEnabled(boolean enabled) {
        setMapLayerEnabled(PREF_SELL_TICKET_POINTS_MAP_LAYER, enabled);
    }

    @Override
    public boolean isNeedToShowHandicappedPersonAlert() {
        // Opens the planning file on each call. The alert counts as needed (true) when the key was
        // never written.
        SharedPreferences pref = context.getSharedPreferences(PLANNING_PREF_FILE_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(PREF_SHOW_HANDICAPPED_PERSON_ALERT, true);
    }

    @Override
    public void setNeedToShowHandicappedPersonAlert(boolean value) {
        SharedPreferences pref = context.getSharedPreferences(PLANNING_PREF_FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread before returning.
        pref.edit().putBoolean(PREF_SHOW_HANDICAPPED_PERSON_ALERT, value).commit();

    }


    private BooleanPreference ticketSwitcherPref;


    //TICKET SWITCHER
    @Override
    public void setTicketSwitcherState(boolean isChecked) {
        ticketSwitcherPref.set(isChecked);
    }

    @Override
    public boolean getTicketSwitcherState() {
        // Reads from the map-layer file under key ticket_switcher_pref, false if never set.
        return ticketSwitcherPref.get();
    }


     //TICKET
    private IntPreference ticketCodePref;
    @Override
    public void setTicketCode(int ticketCode) {
        ticketCodePref.set(ticketCode);
    }

    @Override
    public int getTicketCode() {
        // Returns 0 when no ticket code has been stored.
        int currentCode = 0;
        if(ticketCodePref.isSet())
            currentCode= ticketCodePref.get();
        return currentCode;
    }

    @Override
    public boolean isPushTokenSentToServer() {
        SharedPreferences pref = context.getSharedPreferences(PUSH_PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Default true: with no stored flag, the token counts as already sent.
        return pref.getBoolean(PREF_PUSH_TOKEN_SENT_TO_SERVER, true);
    }

    @Override
    public void setPushTokenSentToServer(boolean value) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_PREF_FILE_NAME, Context.MODE_PRIVATE);
        pref.edit().putBoolean(PREF_PUSH_TOKEN_SENT_TO_SERVER, value).commit();
    }

    @Override
    public String getPushToken() {
        SharedPreferences pref = context.getSharedPreferences(PUSH_PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Returns null when no token has been stored.
        return pref.getString(PREF_PUSH_TOKEN, null);
    }

    @Override
    public void setPushToken(String token) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Stored in the push file with a synchronous commit.
        pref.edit().putString(PREF_PUSH_TOKEN, token).commit();
    }

    /**
     * Opens the map-layer file by name on every call. Android returns one shared instance per file
     * name within a process, so values written through the BooleanPreference fields are seen here.
     */
    private boolean isMapLayerEnabled(String mapLayer, boolean defaultValue) {
        SharedPreferences mapLayersPreferences = context.getSharedPreferences(MAP_LAYERS_PREF_FILE_NAME, Context.MODE_PRIVATE);
        return mapLayersPreferences.getBoolean(mapLayer, defaultValue);
    }

    private void setMapLayerEnabled(String mapLayer, boolean enabled) {
        // Writes through commit, so the value is persisted when this returns; the boolean result
        // of commit is not used.
        SharedPreferences mapLayersPreferences = context.getSharedPreferences(MAP_LAYERS_PREF_FILE_NAME, Context.MODE_PRIVATE);
        mapLayersPreferences.edit().putBoolean(mapLayer, enabled).commit();
    }

    @Override
    public boolean isNavigatorImitatorEnabled() {
        // Unboxes the stored Boolean. The constructor seeds false, so a fresh install returns
        // false.
        return navImitatorEnabledPref.get().booleanValue();
    }

    @Override
    public int navigatorImitatorOutDistance() {
        int outDistance = 500;
        try {
            // Integer.decode accepts decimal, 0x hex and leading-zero octal: "500" gives 500,
            // "0x1F" gives 31 and "010" gives 8. Text that fails to decode leaves the 500
            // fallback.
            outDistance = Integer.decode(navImitatorOutDistancePref.get()).intValue();
        } catch (NumberFormatException e) {
        }
        return outDistance;
    }

    @Override
    public int navigatorPartCompleteDistance() {
        int partCompleteDistance = 500;
        try {
            // Seeded to "10", so 10 is returned normally. The 500 fallback applies only when the
            // stored text cannot be decoded.
            partCompleteDistance = Integer.decode(navPartCompleteDistancePref.get()).intValue();
        } catch (NumberFormatException e) {
        }
        return partCompleteDistance;
    }

    @Override
    public int navigatorPartAlmostCompleteDistance() {
        int partAlmostCompleteDistance = 500;
        try {
            // Seeded to "100", with the same decode rules and 500 fallback as the out-distance
            // getter.
            partAlmostCompleteDistance = Integer.decode(navPartAlmostCompleteDistancePref.get()).intValue();
        } catch (NumberFormatException e) {
        }
        return partAlmostCompleteDistance;
    }

    @Override
    public int navigatorPartAlmostCompleteOutDistance() {
        int partAlmostCompleteOutDistance = 500;
        try {
            // Seeded to "200"; undecodable text yields the 500 fallback.
            partAlmostCompleteOutDistance = Integer.decode(navPartAlmostCompleteOutDistancePref.get()).intValue();
        } catch (NumberFormatException e) {
        }
        return partAlmostCompleteOutDistance;
    }

    @Override
    public int navigatorPartAlmostCompleteOutTime() {
        int partAlmostCompleteOutDistanceTime = 500;
        try {
            // Seeded to "60". The fallback on undecodable text is also 500.
            partAlmostCompleteOutDistanceTime = Integer.decode(navPartAlmostCompleteOutTimePref.get()).intValue();
        } catch (NumberFormatException e) {
        }
        return partAlmostCompleteOutDistanceTime;
    }

    @Override
    public boolean isNavigatorOnRerouteGoToMainEnabled() {
        return navOnRerouteMoveToMainEnabledPref.get().booleanValue();
    }

    @Override
    public int navigatorImitatorSpeed() {
        int speed = 1;
        try {
            // Seeded to "1". The fallback on undecodable text is also 1.
            speed = Integer.decode(navSpeedPref.get()).intValue();
        } catch (NumberFormatException e) {
        }
        return speed;
    }

    @Override
    public void setPlanningPointA(String pointAJson) {
        // A null argument deletes the key instead of storing it, so a cleared point and a
        // never-set point read the same.
        if (pointAJson != null) {
            planningPointAPref.set(pointAJson);
        } else {
            planningPointAPref.delete();
        }
    }

    @Override
    public void setPlanningPointB(String pointBJson) {
        if (pointBJson != null) {
            planningPointBPref.set(pointBJson);
        } else {
            planningPointBPref.delete();
        }
    }

    @Override
    public void setPlanningPointM(String pointMjson) {
        if (pointMjson != null) {
            planningPointMPref.set(pointMjson);
        } else {
            planningPointMPref.delete();
        }
    }

    @Override
    public void setPlanningMaxWalk(int maxWalk) {
        planningMaxWalkPref.set(maxWalk);
    }

    @Override
    public void setPlanningWalkPlanningType(int walkPlanningType) {
        planningWalkPlanningTypePref.set(walkPlanningType);
    }

    @Override
    public void setPlanningHandicappedPerson(boolean handicappedPerson) {
        planningHandicappedPersonPref.set(handicappedPerson);
    }

    @Override
    public void setPlanningUseBus(boolean contains) {
        planningUseBusPref.set(contains);
    }

    @Override
    public void setPlanningUseTrolleybus(boolean contains) {
        planningUseTrolleybusPref.set(contains);
    }

    @Override
    public void setPlanningUseTram(boolean contains) {
        planningUseTramPref.set(contains);
    }

    @Override
    public void setPlanningUseMetro(boolean contains) {
        planningUseMetroPref.set(contains);
    }

    @Override
    public void setPlanningUseAeroexpress(boolean contains) {
        planningUseAeroexpressPref.set(contains);
    }

    @Override
    public void setPlanningUseElectricTrain(boolean contains) {
        planningUseElectricTrainPref.set(contains);
    }

    @Override
    public void setPlanningUseTaxi(boolean contains) {
        planningUseTaxiPref.set(contains);
    }

    @Override
    public String planningPointA() {
        // Returns the JSON text exactly as stored; no parsing happens here.
        return planningPointAPref.get();
    }

    @Override
    public String planningPointB() {
        return planningPointBPref.get();
    }

    @Override
    public String planningPointM() {
        return planningPointMPref.get();
    }

    @Override
    public int planningMaxWalk() {
        // Returns 3000 until setPlanningMaxWalk stores a value.
        return planningMaxWalkPref.get();
    }

    @Override
    public int planningWalkPlanningType() {
        // Returns WalkPlanType.UNKNOWN.value until a type is stored.
        return planningWalkPlanningTypePref.get();
    }

    @Override
    public boolean planningHandicappedPerson() {
        // Returns false when the flag was never stored.
        return planningHandicappedPersonPref.isSet() ? planningHandicappedPersonPref.get() : false;
    }

    @Override
    public boolean planningUseBus() {
        // True until setPlanningUseBus(false) is called, through the wrapper default. The other
        // transport getters below follow the same rule.
        return planningUseBusPref.get();
    }

    @Override
    public boolean planningUseTrolleybus() {
        return planningUseTrolleybusPref.get();
    }

    @Override
    public boolean planningUseTram() {
        return planningUseTramPref.get();
    }

    @Override
    public boolean planningUseMetro() {
        return planningUseMetroPref.get();
    }

    @Override
    public boolean planningUseAeroexpress() {
        return planningUseAeroexpressPref.get();
    }

    @Override
    public boolean planningUseElectricTrain() {
        return planningUseElectricTrainPref.get();
    }

    @Override
    public boolean planningUseTaxi() {
        return planningUseTaxiPref.get();
    }

    @Override
    public int getPlanningMask() {
        // The bit mask is stored as a plain int, independent of the per-transport flags.
        return planningTransportMaskPref.get();
    }

    @Override
    public void setPlanningMask(int bitmask) {
        planningTransportMaskPref.set(bitmask);
    }

    @Override
    public void clearFeedback() {
        // Deletes only the per-report fields. Name, email, phone, reporter address, catalog id and
        // the reply flags survive, so contact details carry over to the next report. Afterwards
        // the cleared string getters return "", feedbackType returns 2, and feedbackDate returns
        // the construction time.
        feedbackAddressPref.delete();
        feedbackDatePref.delete();
        feedbackDescriptionPref.delete();
        feedbackPicturesPref.delete();
        feedbackSummaryPref.delete();
        feedbackTypePref.delete();
    }

    @Override
    public void setFeedbackFio(String value) {
        feedbackFioPref.set(value);
    }

    @Override
    public void setFeedbackPictures(String images) {
        feedbackPicturesPref.set(images);
    }

    @Override
    public void setFeedbackByPost(boolean value) {
        feedbackReplyByPostPref.set(value);
    }

    @Override
    public void setFeedbackByEmail(boolean value) {
        feedbackReplyByEmailPref.set(value);
    }

    @Override
    public void setApplicationFeedbackPictures(String images) {
        applicationFeedbackPicturesPref.set(images);
    }

    @Override
    public void setApplicationFeedbackMessage(String message) {
        applicationFeedbackMessagePref.set(message);
    }

    @Override
    public void setApplicationFeedbackPhone(String phone) {
        applicationFeedbackPhonePref.set(phone);
    }

    @Override
    public void setApplicationFeedbackEmail(String email) {
        applicationFeedbackEmailPref.set(email);
    }

    @NonNull
    @Override
    public String feedbackPictures() {
        // Returns an empty string when nothing is stored, from the "" default.
        return feedbackPicturesPref.get();
    }

    @Override
    public boolean feedbackReplyByPost() {
        return feedbackReplyByPostPref.get();
    }

    @Override
    public boolean feedbackReplyByEmail() {
        return feedbackReplyByEmailPref.get();
    }

    @Override
    public void setFeedbackEmail(String value) {
        feedbackEmailPref.set(value);
    }

    @NonNull
    @Override
    public long feedbackDate() {
        // Epoch milliseconds, or the construction time of this instance when no date is stored.
        return feedbackDatePref.get();
    }

    @NonNull
    @Override
    public String feedbackAddress() {
        return feedbackAddressPref.get();
    }

    @NonNull
    @Override
    public String feedbackReporterAddress() {
        return feedbackReporterAddressPref.get();
    }

    @NonNull
    @Override
    public String applicationFeedbackEmail() {
        return applicationFeedbackEmailPref.get();
    }

    @NonNull
    @Override
    public String applicationFeedbackPhone() {
        return applicationFeedbackPhonePref.get();
    }

    @NonNull
    @Override
    public String applicationFeedbackMessage() {
        return applicationFeedbackMessagePref.get();
    }

    @NonNull
    @Override
    public String applicationFeedbackPictures() {
        return applicationFeedbackPicturesPref.get();
    }

    @Override
    public void setFeedbackPhone(String value) {
        feedbackPhonePref.set(value);
    }

    @Override
    public void setFeedbackDescription(String value) {
        feedbackDescriptionPref.set(value);
    }

    @Override
    public void setFeedbackAddress(String value) {
        feedbackAddressPref.set(value);
    }

    @Override
    public void setFeedbackReporterAddress(String value) {
        feedbackReporterAddressPref.set(value);
    }

    @Override
    public void setFeedbackDate(long value) {
        feedbackDatePref.set(value);
    }

    @Override
    public void setFeedbackSummary(String value) {
        feedbackSummaryPref.set(value);
    }

    @Override
    public void setFeedbackCatalogId(String value) {
        feedbackCatalogIdPref.set(value);
    }

    @Override
    public void setFeedbackType(Integer value) {
        feedbackTypePref.set(value);
    }

    @Override
    public void clearFeedbackType() {
        // After deletion, feedbackType returns the default 2, not null.
        feedbackTypePref.delete();
    }

    @Override
    public void clearFeedbackSummary() {
        feedbackSummaryPref.delete();
    }

    @Override
    public void clearFeedbackAddress() {
        feedbackAddressPref.delete();
    }

    @Override
    public void clearFeedbackDate() {
        // After deletion, feedbackDate returns the time this instance was constructed.
        feedbackDatePref.delete();
    }

    @Override
    public void clearFeedbackDescription() {
        feedbackDescriptionPref.delete();
    }

    @Override
    public void clearFeedbackPictures() {
        feedbackPicturesPref.delete();
    }

    @Override
    public String feedbackFio() {
        return feedbackFioPref.get();
    }

    @Override
    public String feedbackEmail() {
        return feedbackEmailPref.get();
    }

    @Override
    public String feedbackPhone() {
        return feedbackPhonePref.get();
    }

    @Override
    public String feedbackDescription() {
        return feedbackDescriptionPref.get();
    }

    @NonNull
    @Override
    public String feedbackSummary() {
        return feedbackSummaryPref.get();
    }

    @Override
    public String feedbackCatalogId() {
        return feedbackCatalogIdPref.get();
    }

    @Override
    public void clearFeedbackCatalogId() {
        // After deletion, feedbackCatalogId returns "".
        feedbackCatalogIdPref.delete();
    }

    @Override
    public Integer feedbackType() {
        // Boxed to Integer. It is 2 when the key is absent.
        return feedbackTypePref.get();
    }

    @Override
    public void setSearchString(String value) {
        searchStringPref.set(value);
    }

    @NonNull
    @Override
    public String searchString() {
        // Returns an empty string until a search string is stored.
        return searchStringPref.get();
    }

    @Override
    public int planningTimeType() {
        // No default was given to this wrapper, so the value before the first setPlanningTimeType
        // depends on the preference library.
        return planningTimeTypePref.get();
    }

    @Override
    public int planningTimeYear() {
        return planningTimeYearPref.get();
    }

    @Override
    public int planningTimeMonth() {
        return planningTimeMonthPref.get();
    }

    @Override
    public int planningTimeDay() {
        return planningTimeDayPref.get();
    }

    @Override
    public int planningTimeHour() {
        return planningTimeHourPref.get();
    }

    @Override
    public int planningTimeMinute() {
        return planningTimeMinutePref.get();
    }

    @Override
    public void setPlanningTimeType(int value) {
        planningTimeTypePref.set(value);
    }

    @Override
    public void setPlanningTimeYear(int value) {
        planningTimeYearPref.set(value);
    }

    @Override
    public void setPlanningTimeMonth(int value) {
        planningTimeMonthPref.set(value);
    }

    @Override
    public void setPlanningTimeDay(int value) {
        planningTimeDayPref.set(value);
    }

    @Override
    public void setPlanningTimeHour(int value) {
        planningTimeHourPref.set(value);
    }

    @Override
    public void setPlanningTimeMinute(int value) {
        planningTimeMinutePref.set(value);
    }

    @Override
    public void setLastLocation(String value) {
        lastLocationPref.set(value);
    }

    @Override
    public String lastLocation() {
        // Returns an empty string by default; the text format is whatever setLastLocation was
        // given.
        return lastLocationPref.get();
    }

    @Override
    public void setShowIntro(boolean value) {
        showIntro.set(value);
    }

    @Override
    public boolean showIntro() {
        // True on first run, from the constructor's seeding.
        return showIntro.get();
    }

    @Override
    public Date lastKmlUpdate() {
        // Wraps the stored milliseconds in a new Date. This is new Date(0) until a real update
        // time is stored.
        return new Date(lastKmlUpdate.get());
    }

    @Override
    public void setLastKmlUpdate(Date date) {
        // Stores epoch milliseconds; a null date throws NullPointerException from getTime.
        lastKmlUpdate.set(date.getTime());
    }

    /**
     * Assigned in the constructor on the default file under the class-name key, with default
     * false.
     */
    private BooleanPreference departureCurrentLocationActive;

    @Override
    public boolean departureCurrentLocationActive() {
        return departureCurrentLocationActive.get();
    }

    @Override
    public void setDepartureCurrentLocationActive(boolean active) {
        departureCurrentLocationActive.set(active);
    }
}
