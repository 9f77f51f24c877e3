/*
 * Drives one Google Map for a transit app: it draws station, POI, route, route-plan, user-location
 * and long-click markers, switches KML layers by preferences and zoom, and animates live vehicle
 * markers. Vehicle data enters through updateGeoObject, which keeps one GeoObjectMarkerHolder per
 * device id in geoObjects and one AnimationStatusHolder in animationList. calcThread runs
 * calcAnimation every FRAME_PERIOD ms to compute positions, and the shared AnimationUpdater
 * applies them to markers through processAnimationSmart or processAnimation. bindMap must run
 * before any drawing call, and unbind must run before the next bindMap. Camera changes pass
 * through position(), which switches layers at zoom thresholds and recomputes curMapBox, the
 * widened viewport that filters vehicles.
 */
package com.torvifen.mosgortrans.gui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.IKMLDataInteractor;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.thrift7.GeoObject;
import com.torvifen.mosgortrans.data.internal.thrift7.Mapper7;
import com.torvifen.mosgortrans.data.internal.thrift7.SIP;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.GeoObjectState;
import com.torvifen.mosgortrans.data.model.ImmutableAddressAndRegion;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.MapSource;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.PoiType;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.map.clustering.MGTClusterItem;
import com.torvifen.mosgortrans.gui.map.markerwindow.AreaInfoWindow;
import com.torvifen.mosgortrans.gui.map.markerwindow.DefaultInfoWindow;
import com.torvifen.mosgortrans.gui.map.markerwindow.DynamicKmlInfoWindow;
import com.torvifen.mosgortrans.gui.map.markerwindow.IMarkerInfo;
import com.torvifen.mosgortrans.gui.map.markerwindow.StationInfoWindow;
import com.torvifen.mosgortrans.gui.map.transportanimation.AnimationStatusHolder;
import com.torvifen.mosgortrans.gui.map.transportanimation.OriginalRoute;
import com.torvifen.mosgortrans.gui.map.transportanimation.SimpleCoords;
import com.torvifen.mosgortrans.gui.route.RouteActivity;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePartHelper;
import com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.NBLogFile;
import com.torvifen.mosgortrans.util.NBTicker;
import com.torvifen.mosgortrans.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.aaronhe.rxgooglemapsbinding.RxGoogleMaps;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.MathObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MapController implements IMapController, IMarkerInfo {

    private static final String LOG_TAG = LogUtils.makeLogTag(MapController.class);
    /**
     * Main zoom threshold. At or below it, bounding-box stations are hidden and, unless
     * bForcedMode is set, AnimationUpdater stops and removes vehicle markers. Above it, vehicles
     * use LOCAL detalization. updateLayers and showStationsByBoundingBox first truncate the zoom
     * to an int, so a zoom of 14.9 becomes 14, counts as below, and only zoom 15 and up shows
     * stations there.
     */
    public static final float ZOOM_14_TOGGLE_VALUE = 14.5f;
    /**
     * Crossing this zoom upward in position() calls showObjectsOnZoomIn. At or below it, the
     * animation loops use GLOBAL detalization for vehicle icons.
     */
    public static final float ZOOM_KML_TOGGLE_VALUE = 12.0f;
    /**
     * Equal to the main threshold, so icon-type switches happen on the same camera change as
     * station hiding.
     */
    public static final float ZOOM_TRANSPORT_ICONS_TYPE_TOGGLE_VALUE = ZOOM_14_TOGGLE_VALUE;
    /**
     * Milliseconds between calcAnimation runs on calcThread and between AnimationUpdater frames
     * posted to its Handler.
     */
    public static final int FRAME_PERIOD = 200;
    /**
     * Value written into poi_type for entities built from search, KML and user-location markers.
     * getMarkerOptionsForPointA, B and M check for it before copying the entity's additional text
     * into the marker snippet.
     */
    private static final int DYNAMIC_MARKER_POI_TYPE = -1;
    /**
     * Entity type of route points taken from dynamic KML markers: POIs, with DYNAMIC_MARKER_POI_TYPE.
     */
    public static final EntityType DYNAMIC_MGT_KML_TYPE = EntityType.POI;
    /**
     * Zoom limits used only by position(): they drive the zoom-button callbacks, and when the
     * camera zoom exceeds MAX_ZOOM the camera is animated back to it.
     */
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 19;


    //FLAGS
    //bNBAnimate = true - новый подход (анимация на клиенте), bNBAnimate = false - старый
    public static boolean bClearNonVisibleMarkers = false;  //чистить скрытые по краям маркеры
    /**
     * Overwritten from preferences each time updateLayersVisibilityVars runs. When false,
     * calcAnimation does nothing and AnimationUpdater calls processAnimation instead of
     * processAnimationSmart.
     */
    public static boolean bNBAnimate = true;
    /**
     * Target period of the dataUpdateThread loop in ms. If processDataUpdate takes 2000 ms, the
     * loop sleeps 28000 ms. If it takes 30000 ms or longer, the loop sleeps 100 ms.
     */
    public static int DATA_UPDATE_PERIOD = 30000;
    /**
     * Sleep between processTimeouts calls on timeoutsThread.
     */
    public static int TIMEOUT_PERIOD = 10000;
    /**
     * makeRoundCurMapBox widens the visible region by its span divided by this on every side. With
     * 3.00, a view 0.03 degrees tall gains 0.01 degrees north and south and becomes 0.05 degrees
     * tall.
     */
    public static double BOUNDS_DIV = 3.00;
    /**
     * Time budget in ms for one processAnimationSmart frame. Holders not reached within it are
     * processed on later frames.
     */
    public static int MAX_ANIMATION_ITER_TIME = 100;
    /**
     * calcAnimation marks a holder as timed out only when its age in whole seconds is strictly
     * above this and below hideTimeLimitSec. An age of exactly 60 is not marked.
     */
    public static int minAnimateTimeLimitSec = 60;  //Если последнее сообщение от маркера старше minAnimateTimeLimitSec, маркер помечается как просроченный
    public static int animateTimeLimitSec = 180;
    /**
     * calcAnimation compares with >=, so a holder whose age reaches exactly 300 seconds is
     * removed.
     */
    public static int hideTimeLimitSec = 300;  //Время в секундах, через которое маркер будет удаляться
    public static int maxSameCount = 6;
    public static boolean bDoDataLog = true;
    /**
     * Per-type cap indexed by transport_type().value. addGeoObjCount drops the oldest holders
     * while the type's list is larger than the cap and then appends, so with a cap of 60 the list
     * settles at 61. updateGeoObjectOld refuses a new object when count + 1 exceeds the cap, so a
     * 0 entry rejects that type there.
     */
    public static int[] MAX_TS_TYPE_LIMIT = { 0, 90, 60, 60, 60, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30 };
    public static long MAX_TS_LIFETIME = 300000;
    public static long MAX_SHOW_LIFETIME = 120000;
    public static double MAP_RECT_BOUNDS = 0.005;
    /**
     * Set by debugShowStats from App.isDeveloperMode(). When true, vehicle marker titles get
     * getDevDescription appended and updateGeoObjectOld logs every object.
     */
    public static boolean devMode = false;

    /**
     * Static, so every MapController shares one updater. Later constructors only repoint its
     * controller, which keeps a single chain of frames posted.
     */
    static AnimationUpdater animationUpdater = null;

	/**
	 * Set by bindMap and cleared by unbind. Most drawing methods log and return while it is null.
	 */
	private Context context;

    private IconGenerator iconFactory;

    /**
     * Created in bindMap. The KML-loaded callback set in the constructor calls cluster() on it, so
     * that callback needs a bound map when it fires.
     */
    ClusterManager<MGTClusterItem> clusterManager;

    /**
     * Set by showPointA, showPointB and showPointM. Each call removes the marker it replaces.
     * aMarker also gets its own info window in setHooks.
     */
    Marker aMarker;
    Marker bMarker;
    Marker mMarker;
    private Marker poiMarker;
    /**
     * Marker id to (marker, attached data). The runtime class of the data picks the info window in
     * setHooks. A, B, M, POI, current-location and long-click markers are registered here.
     */
    Map<String, Pair<Marker, Object>> markers = new HashMap<>();

    /**
     * Marker id to (marker, Station) for stations loaded by map area. It is kept in step with
     * stationIdToMarkerId (station id to marker id) so showStationsByBoundingBox can compare a new
     * station list with what is drawn.
     */
    Map<String, Pair<Marker, Object>> stationsByBoundingBoxMarkers = new HashMap<>();
    private Map<Integer, String> stationIdToMarkerId = new HashMap<>();

    /**
     * Marker of the last info window built. getMarker returns it for IMarkerInfo.
     */
    private Marker infoWindowMarker;
    private AreaInfoWindow areaInfoWindow;
    private StationInfoWindow stationInfoWindow;
    DefaultInfoWindow defaultInfoWindow;
    private DynamicKmlInfoWindow dynamicKmlInfoWindow;
    /**
     * Set by the cluster-item click listener when the item has a details_url property, and cleared
     * at the start of every marker click. ClusterManager.onMarkerClick runs the item listener
     * after that clearing, so the value is in place before the info window adapter reads it.
     */
    MGTClusterItem dynamicKmlClusterItem;
    /**
     * View of the last info window built, returned by getInfoWindowView.
     */
    View infoWindowView;

    private MapGeoObjectUpdaterIds mapGeoObjectUpdaterIds;

    /**
     * Device id to holder. It is changed on the calling thread of updateGeoObject and by
     * calcThread, since calcAnimation removes expired holders, so it is a ConcurrentHashMap.
     */
    private Map<Long, GeoObjectMarkerHolder> geoObjects = new ConcurrentHashMap<>();
    /**
     * Marker id to vehicle holder. doStatusAnimation fills it when it creates a vehicle marker,
     * and each path that removes a vehicle marker drops the entry. The info-window click listener
     * uses it to find the vehicle's route.
     */
    Map<String, GeoObjectMarkerHolder> geoObjectsByMarkerId = Collections.synchronizedMap(new HashMap<String, GeoObjectMarkerHolder>());


    /**
     * Transport type value to that type's holders, least recently updated first. All access is
     * synchronized on the map itself.
     */
    private HashMap<Integer,List<GeoObjectMarkerHolder>> geoObjByType = new HashMap<>();
    KMLManager kmlManager = new KMLManager();

    /**
     * While true, the five-minute circle and its label stay hidden.
     */
    private boolean navigatorMode = false;

    private Date lastCameraPositionChanges = new Date();

    public boolean routeFragment = false;

    private TextView debugTextView;


    private MapBitmaps mapBitmaps = new MapBitmaps();

    private IMapStationClickListener mapStationClickListener;
    /**
     * When false, updateLayers only refreshes the cached flags and adds or removes nothing, and
     * zooming in skips showObjectsOnZoomIn.
     */
    private boolean layersVisible = true;

    /**
     * When false, iconForGeoObject always makes the small icon whatever the detalization. The
     * value is also handed to each new holder.
     */
    private boolean changingSizeOfTransportIcon = true;
    /**
     * Read only by setUpMap, which runs inside bindMap, so a value set after bindMap affects the
     * next binding.
     */
    private String urlForTiles = "";
    /**
     * When true, hideStations leaves the bounding-box station markers visible at low zoom.
     */
    private boolean mIsSingleStation = false;

    public void setDebugTextView(TextView debugTextView) {
        this.debugTextView = debugTextView;
    }

    private EnableButtonZoomInCallback enableButtonZoomInCallback;
    private EnableButtonZoomOutCallback enableButtonZoomOutCallback;

    /**
     * Exposes KMLManager's loading subject read-only, so callers can follow KML loading without
     * pushing values into it.
     */
    public Observable<Boolean> kmlLoading() {
        return kmlManager.getKmlLoadingSubject().asObservable();
    }

    @Override
    public Date getLastCameraPositionChanges() {
        return lastCameraPositionChanges;
    }

    public interface EnableButtonZoomInCallback {
        void setEnableButtonZoomIn(boolean isEnable);
    }

    public interface EnableButtonZoomOutCallback {
        void setEnableButtonZoomOut(boolean isEnable);
    }

    /**
     * Counters for the debug overlay. midCalcTime is the running mean calcTimeSumm / calcTimeCount
     * of the time status.calc took, counted only when calc returned true.
     */
    private double calcTimeCount = 0;
    private double calcTimeSumm  = 0;

    private double midCalcTime   = 0;
    private long   minCalcTime, maxCalcTime;
    private long   animateMinTime, animateMaxTime;

    /**
     * Runs calcAnimation every FRAME_PERIOD ms until interrupted. unbind interrupts it and puts a
     * fresh thread in its place; bindMap starts it, guarded by isAlive, because a Thread cannot be
     * started twice.
     */
    private final Runnable calcLoop = () ->
    {
        // The extremes start past any real value, so the first measured time replaces both.
        minCalcTime = 1000000000;
        maxCalcTime = -1000000000;
        // The loop ends only when interrupted. calcAnimation catches its own exceptions, so a
        // failing frame does not stop the thread.
        while(true) {
            try
            {
                Thread.sleep(FRAME_PERIOD);
                calcAnimation();
            } catch (InterruptedException e) {
                Timber.e(e, e.getMessage());
                return;
            }
        }
    };
    Thread calcThread = new Thread(calcLoop);

    boolean transportPopupVisible = true;

    /**
     * Info window whose buttons hide the popup but keep the marker. It is used for POIs, geo
     * objects, search results and the user location.
     */
    CreateInfoWindowView createInfoWindowViewHideInfoWindow = new CreateInfoWindowView() {
        @Override
        protected void markerAction(Marker marker) {
            marker.hideInfoWindow();
        }
    };

    /**
     * Info window whose buttons remove the marker and its markers entry. It is used for long-click
     * address pins.
     */
    CreateInfoWindowView createInfoWindowViewRemoveMarker = new CreateInfoWindowView() {
        @Override
        protected void markerAction(Marker marker) {
            markers.remove(marker.getId());
            marker.remove();
        }
    };

    /**
     * Layer flags cached from preferences by updateLayersVisibilityVars. Hot paths read these
     * fields instead of calling preferences every frame.
     */
    private boolean isBusLayerEnabled;
    private boolean isTrolleybusLayerEnabled;
    private boolean isTramLayerEnabled;
    private boolean isTaxiLayerEnabled;
    private boolean isTransportHubsEnabled;
    private boolean isStationsLayerEnabled;
    private boolean isElectricTrainLayerEnabled;
    private int curRouteTransportTypes;

    /**
     * Rereads every layer and animation preference, rebuilds the transport mask and resets the
     * performance counters. bindMap, updateLayers and the zoom-crossing handlers call it.
     */
    private void updateLayersVisibilityVars() {
        isBusLayerEnabled = preferences.isBusMapLayerEnabled();
        isTramLayerEnabled = preferences.isTramMapLayerEnabled();
        isTrolleybusLayerEnabled = preferences.isTrolleybusMapLayerEnabled();
        isTaxiLayerEnabled = preferences.isTaxiMapLayerEnabled();
        isTransportHubsEnabled = preferences.isTransportHubsLayerEnabled();
        isStationsLayerEnabled = preferences.isStationsMapLayerEnabled();
        isElectricTrainLayerEnabled = preferences.isElectricTrainMapLayerEnabled();
        // Bitmask built by OR-ing each enabled type's value onto UNKNOWN. doStatusAnimation ANDs a
        // vehicle's type value against it, so a type whose value shares no bit with the mask gets
        // no marker.
        curRouteTransportTypes = TransportTypes.UNKNOWN.value;
        curRouteTransportTypes |= isBusLayerEnabled ? TransportTypes.BUS.value : 0;
        curRouteTransportTypes |= isTrolleybusLayerEnabled ? TransportTypes.TROLLEY.value : 0;
        curRouteTransportTypes |= isTramLayerEnabled ? TransportTypes.TRAM.value : 0;
        curRouteTransportTypes |= isTaxiLayerEnabled ? TransportTypes.TAXI.value : 0;

        // Copies preferences into static flags, so the change applies to every controller and to
        // all GeoObjectMarkerHolder instances.
        bNBAnimate = preferences.isNewAnimationsEnabled();
        NBMapDataLogHelper.bDoLogMess = preferences.isAnimationLogEnabled();
        GeoObjectMarkerHolder.bLinearAnimation = preferences.isAnimationServerVEnabled();
        bClearNonVisibleMarkers = preferences.isAnimationFilterMarkersEnabled();
        resetPerfCounters();
    }

    /**
     * Puts the min and max counters back past any real value and zeroes the mean, so the debug
     * overlay starts over.
     */
    public  void resetPerfCounters() {
        minCalcTime = 10000000;
        animateMinTime = 10000000;
        maxCalcTime = -10000000;
        animateMaxTime = -10000000;
        calcTimeCount = 0;
        calcTimeSumm = 0;
        midCalcTime   = 0;
    }

    public void setLayersVisible(boolean layersVisible) {
        this.layersVisible = layersVisible;
    }

    public void setChangingSizeOfTransportIcon(boolean v) {
        changingSizeOfTransportIcon = v;
    }

    public void setTransportPopupVisible(boolean transportPopupVisible) {
        this.transportPopupVisible = transportPopupVisible;
    }

    /**
     * Every Rx subscription started while a map is bound is added here through
     * unsubscribeOnUnbindView. unbind cancels them all.
     */
    @NonNull
    private final CompositeSubscription subscriptionsToUnsubscribeOnUnbindView = new CompositeSubscription();

    @NonNull
    private IPreferencesInteractor preferences;

    @NonNull
    private IGeocodingInteractor geocoding;

    @NonNull
    private IFavoritesInteractor favoritesInteractor;

    @NonNull
    ISerialization serialization;

    @NonNull
    private IKMLDataInteractor kmls;

    /**
     * Written on the main thread and read by calcThread in calcAnimation. volatile lets that
     * thread see the null that unbind stores and stop working on the old map.
     */
    @Nullable
    private volatile GoogleMap googleMap;

    /**
     * Thrift client used by processDataUpdate for its direct bounding-box queries.
     */
    private SIP.Client nativeClient;

    /**
     * Takes all interactors from dataProvider and never touches a map, so it can run before
     * bindMap. It sets up the shared updater, registers the KML-loaded callback and reads the
     * layer flags.
     */
    @Inject
    public MapController(DataProvider dataProvider) {
        // Throws NullPointerException at once, before any interactor is looked up.
        Preconditions.checkNotNull(dataProvider);
        preferences = dataProvider.localStateInteractor().preferences();
        geocoding = dataProvider.geocodingInteractor();
        favoritesInteractor = dataProvider.localStateInteractor().favorites();
        serialization = dataProvider.serialization();

        kmls = dataProvider.localStateInteractor().kmls();

        this.dataProvider = dataProvider;

        nativeClient = dataProvider.getNativeThriftClient();

        // The first controller creates the static updater. Each later one takes it over, so frames
        // always call the newest controller.
        if (animationUpdater == null) {
            animationUpdater = new AnimationUpdater(this);
        } else {
            animationUpdater.setController(this);
        }
        // When KML loading finishes, the items are reclustered and the map hooks are installed
        // again. Both calls use clusterManager and googleMap from the current binding.
        kmlManager.setKmlLoadingCompleted(() -> {
            clusterManager.cluster();
            setHooks();
        });
        updateLayersVisibilityVars();
    }

    public void setUrlForTiles(String value) {
        urlForTiles = value;
    }

    public String getUrlForTiles() { return urlForTiles; }
    /**
     * Cleared the first time an object arrives in the old format (isOldGeoObject). From then on,
     * calcAnimation runs startupAnimate for every holder that has not been startup-animated yet.
     */
    private boolean bNewProcessing = true;
    /**
     * Set from the force argument of each updateGeoObjectNew call. While true, AnimationUpdater
     * keeps running at any zoom and processAnimationSmart reads the zoom from the map every frame.
     */
    boolean bForcedMode = true;

    @Override
    public Marker getMarker() {
        return infoWindowMarker;
    }

    @Override
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /**
     * Points the shared updater back at this controller, for example after another controller has
     * taken it over.
     */
    public void updateAnimationUpdate() {
        animationUpdater.setController(this);
    }

    /**
     * Builds the station popup on the shared stationInfoWindow. The first listener set sends the
     * station to mapPointSelectionListener as destination, intermediate, departure or share. The
     * second set opens the schedule and toggles the favorite. It records the marker and returns
     * the bound view.
     */
    final View createStationInfoWindow(Marker clickedMarker, Object clickedData, Func2<Marker, Object, EntityWithId> createEntity, Action1<AreaInfoWindow> setButtonsEnabled)
    {
        // Turns one listener action into a button handler. The handler builds the entity, closes
        // the popup, then calls the action only if a selection listener is set at click time.
        Func1<Action1<EntityWithId>, AreaInfoWindow.OnButtonClicked> buttonClickHandler = action ->
                 (markerClicked, dataClicked) -> {
                    EntityWithId point = createEntity.call(markerClicked, dataClicked);
                    clickedMarker.hideInfoWindow();
                    if (mapPointSelectionListener != null) action.call(point);
                };

        infoWindowMarker = clickedMarker;

        stationInfoWindow.setOnClickedListeners(
                buttonClickHandler.call(point -> mapPointSelectionListener.mapPointSelectedAsDestination(point)),
                buttonClickHandler.call(point -> mapPointSelectionListener.mapPointSelectedAsIntermediatePoint(point)),
                buttonClickHandler.call(point -> mapPointSelectionListener.mapPointSelectedAsDeparturePoint(point)),
                buttonClickHandler.call(point -> mapPointSelectionListener.shareMapPointSelected(point))
        );

        // True only when the first route is METRO or AEROEXPRESS. A station with no routes stays
        // false.
        boolean is_station = false;
        Station station = (Station) clickedData;
        if (station.routes().size()>0) {
            TransportTypes firstType = TransportTypes.findByValue(station.routes().get(0).transport_type());
            is_station =  ((firstType == TransportTypes.METRO) || (firstType == TransportTypes.AEROEXPRESS));
        }

        stationInfoWindow.setOnClickedListeners(
                (markerClicked, dataClicked) -> {
                    // Casts context to Activity, so the map must be bound with an Activity context
                    // for the schedule button to work.
                    StationScheduleActivity.startActivity((Activity)context, (Station)dataClicked, serialization, true);
                    markerClicked.hideInfoWindow();
                },
                (markerClicked, dataClicked) -> {
                    // The entity carries routes and full JSON, so the favorites interactor can
                    // match it with the entity used for the initial star state below.
                    Station stationObj = ((Station)dataClicked);
                    EntityWithId entityWithId =
                            ImmutableEntityWithId.builder()
                                    .id(stationObj.station_id())
                                    .name(stationObj.name())
                                    .points(Arrays.asList(stationObj.pos()))
                                    .type(EntityType.STATION)
                                    .routes(stationObj.routes())
                                    .json(serialization.toJson(stationObj))
                                    .build();

                    boolean isInFavorites = favoritesInteractor.isEntityInFavorite(entityWithId);
                    if (isInFavorites) {
                        favoritesInteractor.removeFromFavorites(entityWithId);
                    } else {
                        favoritesInteractor.addToFavorites(entityWithId);
                    }
                    // Flips the star at once, without reading the favorites state again.
                    stationInfoWindow.setInFavorites(markerClicked, !isInFavorites);
                }
        );

        // The last argument is true when the station has at least one route.
        infoWindowView = stationInfoWindow.bindData(clickedMarker, clickedData, station.routes().size() != 0);
        stationInfoWindow.setIsStation(is_station);

        boolean isInFavorites = favoritesInteractor.isEntityInFavorite(
                ImmutableEntityWithId.builder()
                        .id(station.station_id())
                        .name(station.name())
                        .points(Arrays.asList(station.pos()))
                        .type(EntityType.STATION)
                        .routes(station.routes())
                        .json(serialization.toJson(station))
                        .build());
        stationInfoWindow.setInFavorites(null, isInFavorites);

        // Optional hook to change button states. setHooks passes null for stations.
        if (setButtonsEnabled != null)
        {
            setButtonsEnabled.call(stationInfoWindow);
        }
        return infoWindowView;
    }

    /**
     * Builds the popup for KML and cluster markers on dynamicKmlInfoWindow. It uses the same four
     * selection buttons as stations, plus a details button that opens a URL in a viewer activity.
     */
    final View createDynamicKmlInfoWindow(Marker clickedMarker, Object clickedData, Func2<Marker, Object, EntityWithId> createEntity, Action1<AreaInfoWindow> setButtonsEnabled)
    {
        Func1<Action1<EntityWithId>, AreaInfoWindow.OnButtonClicked> buttonClickHandler = action ->
                 (markerClicked, dataClicked) -> {
                    EntityWithId point = createEntity.call(markerClicked, dataClicked);
                     clickedMarker.hideInfoWindow();
                     if (mapPointSelectionListener != null) action.call(point);
                };

        infoWindowMarker = clickedMarker;

        dynamicKmlInfoWindow.setOnClickedListeners(
                buttonClickHandler.call(point -> mapPointSelectionListener.mapPointSelectedAsDestination(point)),
                buttonClickHandler.call(point -> mapPointSelectionListener.mapPointSelectedAsIntermediatePoint(point)),
                buttonClickHandler.call(point -> mapPointSelectionListener.mapPointSelectedAsDeparturePoint(point)),
                buttonClickHandler.call(point -> mapPointSelectionListener.shareMapPointSelected(point))
        );

        String detailsUrl;
        MGTClusterItem clusterItemObj = (MGTClusterItem)clickedData;
        // The URL comes from the clicked cluster item's details_url property, otherwise from the
        // marker snippet. TextUtils.isEmpty treats a null snippet as empty, which hides the
        // details button below.
        if (clusterItemObj != null && clusterItemObj.getProperties().containsKey("details_url")) {
            detailsUrl = clusterItemObj.getProperties().get("details_url");
        }
        else {
            detailsUrl = clickedMarker.getSnippet();
        }
        dynamicKmlInfoWindow.setOnClickedListeners(
                (markerClicked, dataClicked) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detailsUrl)));
                }
        );

        infoWindowView = dynamicKmlInfoWindow.bindData(clickedMarker, clickedData);
        dynamicKmlInfoWindow.setDetailsVisible(!TextUtils.isEmpty(detailsUrl));

        if (setButtonsEnabled != null)
        {
            setButtonsEnabled.call(dynamicKmlInfoWindow);
        }
        return infoWindowView;
    }

    /**
     * Attaches this controller to a map. It refuses a second map until unbind, starts a log
     * session, installs the cluster manager and renderer, stores map and context, configures the
     * map, builds the info windows and hooks, and registers click listeners. Then it starts the
     * frame updater and calcThread and zeroes the per-type counts.
     */
    @CallSuper
    public void bindMap(@NonNull Context context, @NonNull GoogleMap map) {
        // Throws IllegalStateException while a previous map is still bound, so each bindMap needs
        // an unbind first.
        GoogleMap previousMap = googleMap;
        if (previousMap != null) {
           throw new IllegalStateException("Previous map is not unbounded! previousView = " + previousMap);
        }
        // Each binding opens a new log session named from the current time, and the holder header
        // is written first.
        SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yy-HH-mm-SS");
        NBLogFile.startLogSession(DATE_FORMAT.format(new Date()), true);
        NBMapDataLogHelper.addHolderHeader();

        // The cluster manager gets the camera-change listener, so it re-clusters as the map moves.
        clusterManager = new ClusterManager<>(context.getApplicationContext(), map);
        clusterManager.setRenderer(new OwnIconRendered(context.getApplicationContext(), map, clusterManager));
        map.setOnCameraChangeListener(clusterManager);
        iconFactory = new IconGenerator(context);

        // These must be set before configure and createInfoWindows, which use both.
        googleMap = map;
        this.context = context;

        // configure the map
        configure();
        updateLayersVisibilityVars();
        resetPerfCounters();
        createInfoWindows();
        setHooks();

        // A tap on a vehicle's info window loads its route by route id and direction id, first
        // with 45000000, and on error again with 45000001. Success adds the route to history and
        // opens RouteActivity with its JSON. Other markers are not in geoObjectsByMarkerId and do
        // nothing.
        googleMap.setOnInfoWindowClickListener(marker -> {
            GeoObjectMarkerHolder geoHolder = geoObjectsByMarkerId.get(marker.getId());
            if (geoHolder != null) {
                Subscription routeSubscription = dataProvider.routeInteractor()
                        .getRouteById(45000000, geoHolder.geoObject.route_id(), geoHolder.geoObject.dir_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(route -> {
                            String routeJson = serialization.toJson(route);

                            EntityWithId routeEntityWithId =
                                    ImmutableEntityWithId.builder()
                                            .id(route.route_id())
                                            .name(route.name())
                                            .type(EntityType.ROUTE)
                                            .json(routeJson)
                                            .build();
                            dataProvider.localStateInteractor().history().addToHistory(routeEntityWithId);

                            RouteActivity.startActivity((Activity) context, null, routeJson);
                        }, (Throwable eT) -> {
                            Timber.e(eT, eT.getMessage());

                            Subscription routeSubscriptionTaxi = dataProvider.routeInteractor()
                                    .getRouteById(45000001, geoHolder.geoObject.route_id(), geoHolder.geoObject.dir_id())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(routeTaxi -> {
                                        String routeJson = serialization.toJson(routeTaxi);

                                        EntityWithId routeEntityWithId =
                                                ImmutableEntityWithId.builder()
                                                        .id(routeTaxi.route_id())
                                                        .name(routeTaxi.name())
                                                        .type(EntityType.ROUTE)
                                                        .json(routeJson)
                                                        .build();
                                        dataProvider.localStateInteractor().history().addToHistory(routeEntityWithId);

                                        RouteActivity.startActivity((Activity) context, null, routeJson);
                                    }, eT2 -> {
                                        Timber.e(eT2, eT2.getMessage());
                                    });
                            // The retry subscription is registered from inside the error handler,
                            // so unbind also cancels a retry still in progress.
                            unsubscribeOnUnbindView(routeSubscriptionTaxi);
                        });

                unsubscribeOnUnbindView(routeSubscription);
            }
        });

        // Runs when an info window closes. For a long-click address pin it looks up a vehicle
        // holder under the same marker id, and removeMarkerHolder returns at once when none is
        // registered.
        googleMap.setOnInfoWindowCloseListener(marker -> {
            Pair<Marker, Object> markerObject = markers.get(marker.getId());
            if (markerObject != null) {
                if (markerObject.second instanceof AddressAndRegion) {
                    removeMarkerHolder(geoObjectsByMarkerId.get(marker.getId()));
                }
            }

        });

        // start does nothing while frames are already scheduled. calcThread is started only if it
        // is not alive, because a Thread can be started just once.
        animationUpdater.setController(this);
        animationUpdater.start(1000);
        if (!calcThread.isAlive()) calcThread.start();
        // Per-type counts start at zero for each binding.
        for(int i=0;i<transportTypesCount.length;i++) transportTypesCount[i] = 0;
    }

    /**
     * Runnable that reposts itself on its Handler every FRAME_PERIOD ms. contrMutex keeps
     * setController from swapping the controller in the middle of a frame.
     */
    class AnimationUpdater implements Runnable {
        final Object contrMutex = new Object();
        boolean bStarted = false;

        /**
         * new Handler() binds to the looper of the thread that builds the first MapController, so
         * all frames run there.
         */
        Handler handler = new Handler();
        MapController controller;

        public AnimationUpdater(MapController contr){
            controller = contr;
        }

        public void setController(MapController contr) {
            synchronized (contrMutex) {
                controller = contr;
            }
        }

        /**
         * Does nothing while a frame is already scheduled, so repeated calls from position() and
         * updateGeoObjectNew cannot post two chains.
         */
        public void start(int delay)
        {
            if (!bStarted) {
                handler.postDelayed(this, delay);
                bStarted = true;
            }
        }


        @Override
        public void run()
        {
            synchronized (contrMutex) {
                try {
                    // Reset each frame. doStatusAnimation widens them with the time each
                    // status.animate call takes.
                    animateMinTime = 10000000;
                    animateMaxTime = -10000000;
                    // Unless forced, at zoom 14.5 or below the updater removes all vehicle
                    // markers, skips the repost and clears bStarted. A later start from position()
                    // or updateGeoObjectNew can then resume it.
                    if (!controller.bForcedMode) {
                        if (controller.zoomCachedValue <= ZOOM_14_TOGGLE_VALUE) {
                            controller.hideAnimation();
                            Timber.i("ANIMATION stopped");
                            bStarted = false;
                            return;
                        }
                    }

                    if (!controller.bNBAnimate) {
                        controller.processAnimation();
                    } else {
                        controller.processAnimationSmart();
                    }
                    // The repost sits at the end of the try and again in the catch, so an
                    // exception in a frame does not end the chain.
                    handler.postDelayed(this, FRAME_PERIOD);
                } catch (Exception exc) {
                    Timber.e("updater exception " + exc.getMessage());
                    handler.postDelayed(this, FRAME_PERIOD);
                }
            }
        }

        /**
         * Cancels the pending frame. The controller reference stays until the next setController.
         */
        public void stop()
        {
            handler.removeCallbacks(this);
            bStarted = false;
        }

    }
    private DataProvider dataProvider;

    /**
     * Inflates one view per popup kind once per binding. Each later popup rebinds the same view
     * with new data, so the views need a context.
     */
    private void createInfoWindows() {
        areaInfoWindow = new AreaInfoWindow();
        areaInfoWindow.inflateView(context);

        stationInfoWindow = new StationInfoWindow();
        stationInfoWindow.inflateView(context);

        defaultInfoWindow = new DefaultInfoWindow();
        defaultInfoWindow.inflateView(context);

        dynamicKmlInfoWindow = new DynamicKmlInfoWindow();
        dynamicKmlInfoWindow.inflateView(context);
    }

    /**
     * Installs the info window adapter, the marker click listener and the cluster-item click
     * listener. bindMap calls it, and so does the KML-loaded callback, which installs them again
     * after clustering.
     */
    private void setHooks() {
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                // Looks the marker up in order: markers, then route stations, then area stations.
                Pair<Marker, Object> markerObject = markers.get(marker.getId());
                if (markerObject == null) {
                    markerObject = stationsMarkers.get(marker.getId());
                }
                if (markerObject == null) {
                    markerObject = stationsByBoundingBoxMarkers.get(marker.getId());
                }
                // KML and cluster markers carry no data of their own: they get the dynamic KML window.
                if (markerObject == null && (kmlManager.searchMarkerInStaticLayers(marker) || kmlManager.searchMarkerInDynamic(marker) || clusterManager.getMarkerCollection().getMarkers().contains(marker))) {
                    // Only the position is known here, and the bounding box is null.
                    markerObject = new Pair<>(marker, new DynamicMarkerForPopup(MapUtils.ToCoordsBuilder(marker.getPosition()), null));
                }
                if (markerObject != null) {
                    // The info window is chosen by the runtime class of the marker's data.
                    if (markerObject.second instanceof CurrentLocation) {
                        return defaultInfoWindow.bindData(marker);
                    } else if (markerObject.second instanceof Station) {
                        return createStationInfoWindow(marker,
                            markerObject.second,
                            (markerForMakeEntity, clickedData) -> ImmutableEntityWithId.builder()
                                    .id(((Station) clickedData).station_id())
                                    .name(((Station) clickedData).name())
                                    .points(Arrays.asList(((Station) clickedData).pos()))
                                    .type(EntityType.STATION)
                                    .json(serialization.toJson(clickedData))
                                    .build(),
                            null);
                    } else if (markerObject.second instanceof POI) {
                        // The entity id is the marker's hashCode, so the same POI drawn again gets
                        // a new id.
                        return createInfoWindowViewHideInfoWindow.create(marker,
                            markerObject.second,
                            (markerForMakeEntity, clickedData) -> ImmutableEntityWithId.builder()
                                    .id(markerForMakeEntity.hashCode())
                                    .name(((POI) clickedData).name())
                                    .points(Arrays.asList(((POI) clickedData).pos()))
                                    .type(EntityType.POI)
                                    .json(serialization.toJson(clickedData))
                                    .build(),
                                AreaInfoWindow::setPoiButtonsVisualState);
                    } else if (markerObject.second instanceof GeoObjectForPopup) {
                        return createInfoWindowViewHideInfoWindow.create(marker,
                            markerObject.second,
                            (markerForMakeEntity, clickedData) -> ImmutableEntityWithId.builder()
                                    .id(markerForMakeEntity.hashCode())
                                    .name(((GeoObjectForPopup) clickedData).getName())
                                    .points(Arrays.asList(((GeoObjectForPopup) clickedData).getPos()))
                                    .type(EntityType.GEO_OBJECT)
                                    .json(serialization.toJson(clickedData))
                                    .build(),
                            AreaInfoWindow::setGeoObjectButtonsVisualState);
                    } else if (markerObject.second instanceof AddressAndRegion) {
                        // Address pins take their coordinates from the marker, not from the
                        // geocoding result.
                        return createInfoWindowViewRemoveMarker.create(marker,
                                markerObject.second,
                                (markerForMakeEntity, clickedData) -> ImmutableEntityWithId.builder()
                                        .id(markerForMakeEntity.hashCode())
                                        .name(((AddressAndRegion) clickedData).address())
                                        .points(Arrays.asList(MapUtils.ToCoordsBuilder(markerForMakeEntity.getPosition())))
                                        .type(EntityType.UNKNOWN)
                                        .json(serialization.toJson(clickedData))
                                        .build(),
                                AreaInfoWindow::setAddressButtonsVisualState);
                    } else if (markerObject.second instanceof POIForPopup) {
                        // The name comes from the "title" property when one exists, otherwise a
                        // fixed fallback. All properties are serialized into additional.
                        return createInfoWindowViewHideInfoWindow.create(marker,
                                markerObject.second,
                                (markerForMakeEntity, clickedData) -> {
                                    POIForPopup poi = (POIForPopup) clickedData;
                                    Map<String, String> properties = poi.getProperties();
                                    if (properties != null) {
                                        for (String key : properties.keySet()) {
                                            if ("title".compareTo(key) == 0) {
                                                return ImmutableEntityWithId.builder()
                                                        .id(markerForMakeEntity.hashCode())
                                                        .poi_type(DYNAMIC_MARKER_POI_TYPE)
                                                        .name(properties.get(key))
                                                        .points(Arrays.asList(((POIForPopup) clickedData).getPos()))
                                                        .type(EntityType.POI)
                                                        .additional(serialization.toJson(properties))
                                                        .json("")
                                                        .build();
                                            }
                                        }
                                    }
                                    return ImmutableEntityWithId.builder()
                                            .id(markerForMakeEntity.hashCode())
                                            .poi_type(DYNAMIC_MARKER_POI_TYPE)
                                            .name("Поиск")
                                            .points(Arrays.asList(((POIForPopup) clickedData).getPos()))
                                            .type(EntityType.POI)
                                            .additional(serialization.toJson(poi.getProperties()))
                                            .json("")
                                            .build();
                                }, AreaInfoWindow::setPoiButtonsVisualState);
                    } else if (markerObject.second instanceof DynamicMarkerForPopup) {
                        Coords coords = ((DynamicMarkerForPopup)markerObject.second).getPos();
                        final CoordsBoundingBox boundingBoxForCoords =
                                MapUtils.coordsApplyPoint(((DynamicMarkerForPopup)markerObject.second).existingBoundingBox(), coords);

                        // The entity has two points, with the clicked point first. If coords
                        // equals left_top, the list is [left_top, right_bottom]. If it equals
                        // right_bottom, the list is [right_bottom, left_top]. Otherwise it is
                        // [coords, right_bottom]. The cluster item's details_url goes into
                        // additional.
                        return createDynamicKmlInfoWindow(marker,
                                dynamicKmlClusterItem,
                                (markerForMakeEntity, clickedData) ->
                                        ImmutableEntityWithId.builder()
                                                .id(markerForMakeEntity.hashCode())
                                                .poi_type(DYNAMIC_MARKER_POI_TYPE)
                                                .name(markerForMakeEntity.getTitle())
                                                .points(coords.equals(boundingBoxForCoords.left_top())
                                                                ? new ArrayList<Coords>() {{
                                                            add(boundingBoxForCoords.left_top());
                                                            add(boundingBoxForCoords.right_bottom());
                                                        }}
                                                                : coords.equals(boundingBoxForCoords.right_bottom())
                                                                ? new ArrayList<Coords>() {{
                                                            add(boundingBoxForCoords.right_bottom());
                                                            add(boundingBoxForCoords.left_top());
                                                        }}
                                                                : new ArrayList<Coords>() {{
                                                            add(coords);
                                                            add(boundingBoxForCoords.right_bottom());
                                                        }}

                                                )
                                                .type(DYNAMIC_MGT_KML_TYPE)
                                                .additional(dynamicKmlClusterItem!=null && dynamicKmlClusterItem.getProperties().containsKey("details_url")
                                                                ? dynamicKmlClusterItem.getProperties().get("details_url")
                                                                : "")
                                                .json("")
                                                .build(),
                                        null);
                    }
                }
                // aMarker is registered in markers with an EntityWithId, which no branch above
                // matches, so it reaches this check and gets the user-location popup. bMarker and
                // mMarker fall through to the default window.
                if (marker.equals(aMarker)) {
                    EntityWithId entityWithId =
                            ImmutableEntityWithId.builder()
                                    .id(marker.hashCode())
                                    .poi_type(DYNAMIC_MARKER_POI_TYPE)
                                    .name(marker.getTitle())
                                    .points(Arrays.asList(MapUtils.ToCoordsBuilder(marker.getPosition())))
                                    .type(EntityType.USER_LOCATION)
                                    .additional("")
                                    .json("")
                                    .build();
                    return createInfoWindowViewHideInfoWindow.create(marker, null, (markerForMakeEntity, clickedData) -> entityWithId, AreaInfoWindow::setUserLocationButtonsVisualState);
                }
                return defaultInfoWindow.bindData(marker);
            }


            // When getInfoWindow returns a view, the map does not ask for contents.
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

        });

        // In the Maps API, returning true consumes a tap and false lets the map center and open
        // the info window. Only when a selection listener is set and the marker is not in markers
        // or a KML layer: route and area stations use the default, cluster markers go to
        // ClusterManager, and markers that are not vehicles are consumed, so they open no popup.
        googleMap.setOnMarkerClickListener(
                (marker)-> {
                    // Cleared before delegation, so only a cluster item with a URL, set during
                    // onMarkerClick, survives into the adapter.
                    dynamicKmlClusterItem = null;
                    if (mapPointSelectionListener != null && !markers.containsKey(marker.getId()) && !kmlManager.searchMarkerInStaticLayers(marker) && !kmlManager.searchMarkerInDynamic(marker)) {
                        if (stationsMarkers.containsKey(marker.getId())) {
                            return false;
                        } else if (stationsByBoundingBoxMarkers.containsKey(marker.getId())) {
                            return false;
                        } else if (clusterManager.getMarkerCollection().getMarkers().contains(marker)) {
                            return clusterManager.onMarkerClick(marker);
                        }
                        else {
                            if (!geoObjectsByMarkerId.containsKey(marker.getId())) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
        );



        // Returns false, so ClusterManager and the map go on with their default handling after the
        // URL item is remembered.
        clusterManager.setOnClusterItemClickListener(
            (mgtClusterItem)-> {
                if (mgtClusterItem.getProperties().containsKey("details_url")) {
                    dynamicKmlClusterItem = mgtClusterItem;
                }
                return false;
            }
        );


    }

    /**
     * Drops the map and context, so calcAnimation and most methods return early from now on.
     * clear() unsubscribes the subscriptions of this binding and keeps the composite usable for the
     * next bindMap.
     */
    public void unbind() {
        googleMap = null;
        iconFactory = null;
        context = null;
        subscriptionsToUnsubscribeOnUnbindView.clear();
        animationUpdater.stop();
        calcThread.interrupt();
        calcThread = new Thread(calcLoop);
    }

    @Nullable
    public GoogleMap map() {
        return googleMap;
    }

    /**
     * Adds one or more subscriptions to the composite that unbind clears.
     */
    public final void unsubscribeOnUnbindView(@NonNull Subscription subscription, @NonNull Subscription... subscriptions) {
        subscriptionsToUnsubscribeOnUnbindView.add(subscription);
        for (Subscription s : subscriptions) {
            subscriptionsToUnsubscribeOnUnbindView.add(s);
        }
    }

    /**
     * Turns off the toolbar, rotation, tilt and zoom buttons, keeps the compass, then sets the map
     * source and layers. googleMap must already be set.
     */
    private void configure() {
        Preconditions.checkNotNull(googleMap);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        setUpMap(preferences.mapSource());
        updateLayers();
    }

    public void zoomIn() {
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    public void zoomOut() {
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    /**
     * The Google source uses the normal map type. Any other source turns the base map off and adds
     * an OpenStreetMapTileProvider overlay at zIndex -10, below the other overlays.
     */
    private void setUpMap(MapSource mapSource) {
        switch (mapSource) {
            case Google:
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            default:
                googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                googleMap.addTileOverlay(new TileOverlayOptions()
                        .tileProvider(new OpenStreetMapTileProvider(mapSource, context, urlForTiles))
                        .zIndex(-10));
                break;
        }
    }

    /**
     * Removes all vehicles and the drawn route plan. Does nothing while unbound.
     */
    @Override
    public void clear() {
        if (googleMap != null) {
            clearGeoObjects();
            routePlanDrawingHelper.clear();
        }
    }

    /**
     * Holders whose markers wait for removal. Any thread can add under the list's lock, and the
     * next animation frame on the updater's Handler drains the list.
     */
    List<GeoObjectMarkerHolder> deleteList = new ArrayList<>();
    /**
     * Queues the holder's marker for removal and unregisters it from geoObjects, animationList and
     * the per-type counter. It does not touch geoObjByType, which removeMarkerHolder handles. Any
     * exception is logged and the elapsed time is logged.
     */
    public void removeMarkerHolderRt(GeoObjectMarkerHolder markerHolder)
    {
        if (markerHolder == null)
            return;
        long time = System.currentTimeMillis();

        try{
            synchronized (deleteList){
                deleteList.add(markerHolder);
            }
            NBMapDataLogHelper.addHolderRecord(markerHolder, "REMOVED");
            geoObjects.remove(markerHolder.geoObject.dev_id());
            animationList.remove(markerHolder.geoObject.dev_id());
            // Indexes by the type value. An index outside transportTypesCount throws, and the
            // catch below logs it.
            transportTypesCount[markerHolder.geoObject.transport_type().value]--;
            wasAnimationListChanged = true;
        }catch(Exception exc)
        {
            Timber.e("removeMarkerHolder exc "+exc.getMessage());
        }
        time = System.currentTimeMillis() - time;
        Timber.i("Remove marker time %d", time);
    }

    /**
     * Full removal: everything removeMarkerHolderRt does, plus removal from the per-type list. A
     * null holder is ignored.
     */
    public void removeMarkerHolder(GeoObjectMarkerHolder markerHolder) {
        if (markerHolder == null)
            return;

        removeMarkerHolderRt(markerHolder);

        removeGeoObjCount(markerHolder);
    }

    /**
     * removeMarkerHolder removes entries from the ConcurrentHashMap while its values are being
     * iterated, which that class allows. The map is cleared afterwards and the counters are
     * zeroed.
     */
    @Override
    public void clearGeoObjects() {
        animationList.clear();
        for (GeoObjectMarkerHolder markerHolder : geoObjects.values()) {
            removeMarkerHolder(markerHolder);
        }
        geoObjects.clear();
        for(int i=0;i<transportTypesCount.length;i++) transportTypesCount[i] = 0;
        wasAnimationListChanged = true;
    }

    /**
     * Rereads preferences, then adds or removes each bundled KML layer by its preference, shows or
     * hides area stations by zoom, syncs the user's KML list and reclusters. It returns early when
     * unbound, and nothing changes on the map while layersVisible is false.
     */
    @Override
    public void updateLayers() {
        if (context == null) {
            Timber.wtf("context == null");
            return;
        }
        updateLayersVisibilityVars();

        // The zoom is truncated before the compare, so 14.9 becomes 14, fails the check against
        // 14.5, and stations get hidden.
        int currentZoom = (int) googleMap.getCameraPosition().zoom;
        boolean showLayerOnlyForZoomGreater14 = currentZoom >= ZOOM_14_TOGGLE_VALUE;
        // Always true, so these layers follow only their preferences here. Zoom-based adding is
        // done by showObjectsOnZoomIn.
        boolean showLayerOnlyForZoomGreater12 = true;
        if (layersVisible) {

            if (preferences.isAeroexpressMapLayerEnabled()) {
                addKmlFileToMapFromResource(R.raw.aero);
            } else {
                removeKmlLayerFromMap(R.raw.aero);
            }

            if (preferences.isTransportHubsLayerEnabled()) {
                addKmlFileToMapFromResource(R.raw.transport_hubs);
            } else {
                removeKmlLayerFromMap(R.raw.transport_hubs);
            }

            if (preferences.isSellTicketPointsMapLayerEnabled() && showLayerOnlyForZoomGreater12) {
                addKmlFileToMapFromResource(R.raw.sell_ticket_points);
            } else {
                removeKmlLayerFromMap(R.raw.sell_ticket_points);
            }

            if (preferences.isBicycleLanesMapLayerEnabled() && showLayerOnlyForZoomGreater12) {
                addKmlFileToMapFromResource(R.raw.bicycle_lanes);
            } else {
                removeKmlLayerFromMap(R.raw.bicycle_lanes);
            }

            if (preferences.isBicycleParkingMapLayerEnabled() && showLayerOnlyForZoomGreater12) {
                addKmlFileToMapFromResource(R.raw.bicycle_parking);
            } else {
                removeKmlLayerFromMap(R.raw.bicycle_parking);
            }

            if (preferences.isBicycleRentStationsMapLayerEnabled() && showLayerOnlyForZoomGreater12) {
                addKmlFileToMapFromResource(R.raw.bicycle_rent_stations);
            } else {
                removeKmlLayerFromMap(R.raw.bicycle_rent_stations);
            }

            if (preferences.isPedestrianZoneMapLayerEnabled() && showLayerOnlyForZoomGreater12) {
                addKmlFileToMapFromResource(R.raw.pedestrian_zone);
            } else {
                removeKmlLayerFromMap(R.raw.pedestrian_zone);
            }

            if (preferences.isCarParkingMapLayerEnabled() && showLayerOnlyForZoomGreater12) {
                addKmlFileToMapFromResource(R.raw.car_parking);
            } else {
                removeKmlLayerFromMap(R.raw.car_parking);
            }

            // All fourteen metro files follow one preference and are added or removed together.
            if (preferences.isMetroMapLayerEnabled()) {
                addKmlFileToMapFromResource(R.raw.metro1);
                addKmlFileToMapFromResource(R.raw.metro2);
                addKmlFileToMapFromResource(R.raw.metro3);
                addKmlFileToMapFromResource(R.raw.metro4);
                addKmlFileToMapFromResource(R.raw.metro5);
                addKmlFileToMapFromResource(R.raw.metro6);
                addKmlFileToMapFromResource(R.raw.metro7);
                addKmlFileToMapFromResource(R.raw.metro8);
                addKmlFileToMapFromResource(R.raw.metro9);
                addKmlFileToMapFromResource(R.raw.metro10);
                addKmlFileToMapFromResource(R.raw.metro11);
                addKmlFileToMapFromResource(R.raw.metro12);
                addKmlFileToMapFromResource(R.raw.metro13);
                addKmlFileToMapFromResource(R.raw.mtck17);

            } else {
                removeKmlLayerFromMap(R.raw.metro1);
                removeKmlLayerFromMap(R.raw.metro2);
                removeKmlLayerFromMap(R.raw.metro3);
                removeKmlLayerFromMap(R.raw.metro4);
                removeKmlLayerFromMap(R.raw.metro5);
                removeKmlLayerFromMap(R.raw.metro6);
                removeKmlLayerFromMap(R.raw.metro7);
                removeKmlLayerFromMap(R.raw.metro8);
                removeKmlLayerFromMap(R.raw.metro9);
                removeKmlLayerFromMap(R.raw.metro10);
                removeKmlLayerFromMap(R.raw.metro11);
                removeKmlLayerFromMap(R.raw.metro12);
                removeKmlLayerFromMap(R.raw.metro13);
                removeKmlLayerFromMap(R.raw.mtck17);
            }

            if (isElectricTrainLayerEnabled) {
                addKmlFileToMapFromResource(R.raw.suburban);
            } else {
                removeKmlLayerFromMap(R.raw.suburban);
            }

            // Turning the stations layer off removes all area-station markers and the id map, not
            // just hides them.
            if (!isStationsLayerEnabled) {
                clearStationsByBoundingBox();
            }

            if (!showLayerOnlyForZoomGreater14) {
                hideStations();
            } else {
                unhideStations();
            }

            // Matches the user's KML list from kmls.kml() against the map. The returned
            // subscription, if any, is cancelled on unbind.
            Subscription subscription = kmlManager.synchronizeKmlList(context.getApplicationContext(), googleMap, clusterManager, kmls.kml());
            if (subscription != null) {
                unsubscribeOnUnbindView(subscription);
            }

            // Reclusters once after all layer changes.
            clusterManager.cluster();
        }
    }

    /**
     * Called when the zoom crosses down through 14.5. It hides area stations.
     */
    private void hideObjectsZoom14() {
        if (context == null) {
            Timber.wtf("context == null");
            return;
        }
        hideStations();
    }

    /**
     * Called when the zoom crosses up through 14.5. It shows area stations again.
     */
    private void restoreObjectsZoom14() {
        if (context == null) {
            Timber.wtf("context == null");
            return;
        }
        unhideStations();
    }

    /**
     * Only refreshes the cached flags. KML layers already added stay on the map.
     */
    private void hideObjectOnZoomOut() {
        if (context == null) {
            Timber.wtf("context == null");
            return;
        }
        updateLayersVisibilityVars();
    }

    /**
     * Only adds the enabled zoom-dependent layers. Layers whose preference is off are left as they
     * are.
     */
    private void showObjectsOnZoomIn() {
        if (context == null) {
            Timber.wtf("context == null");
            return;
        }
        updateLayersVisibilityVars();

        if (preferences.isSellTicketPointsMapLayerEnabled()) {
            addKmlFileToMapFromResource(R.raw.sell_ticket_points);
        }

        if (preferences.isBicycleLanesMapLayerEnabled()) {
            addKmlFileToMapFromResource(R.raw.bicycle_lanes);
        }

        if (preferences.isBicycleParkingMapLayerEnabled()) {
            addKmlFileToMapFromResource(R.raw.bicycle_parking);
        }

        if (preferences.isBicycleRentStationsMapLayerEnabled()) {
            addKmlFileToMapFromResource(R.raw.bicycle_rent_stations);
        }

        if (preferences.isPedestrianZoneMapLayerEnabled()) {
            addKmlFileToMapFromResource(R.raw.pedestrian_zone);
        }

        if (preferences.isCarParkingMapLayerEnabled()) {
            addKmlFileToMapFromResource(R.raw.car_parking);
        }

    }

    private void removeKmlLayerFromMap(@RawRes int kmlResourceId) {
        kmlManager.removeKmlLayerFromMap(kmlResourceId);
    }

    /**
     * Loads one raw KML resource through KMLManager. A non-null subscription is registered so
     * unbind cancels the load.
     */
    private void addKmlFileToMapFromResource(@RawRes int kmlResourceId) {
        Subscription subscription = kmlManager.addKmlFileToMapFromResource(context.getApplicationContext(), googleMap, clusterManager, kmlResourceId);
        if (subscription != null) {
            unsubscribeOnUnbindView(subscription);
        }
     }

    @Override
    public void adjustMap(@NonNull Coords coords0, @NonNull Coords coords1) {
        adjustMap(coords0, coords1, true);
    }

    /**
     * Fits both corners in the view with padding equal to map_logo_margin (absolute value) plus 48
     * px, so a 20 px margin gives 68 px. The animated path calls updateLayers after the animation
     * finishes and nothing on cancel. The instant path calls it at once.
     */
    @Override
    public void adjustMap(@NonNull Coords coords0, @NonNull Coords coords1, boolean animate) {
        if (googleMap != null) {
            Preconditions.checkNotNull(coords0);
            Preconditions.checkNotNull(coords1);
            final LatLngBounds.Builder boundsBuilder = LatLngBounds
                    .builder()
                    .include(MapUtils.LatLngBuilder(coords0))
                    .include(MapUtils.LatLngBuilder(coords1));
            final int logoRectSize = Math.abs(context.getResources().getDimensionPixelOffset(R.dimen.map_logo_margin)) + 3 * 16;
            if (animate) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), logoRectSize), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        updateLayers();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), logoRectSize));
                updateLayers();
            }
        }
    }

    @Override
    public void adjustMap(@NonNull List<Coords> coords) {
        adjustMap(coords, true);
    }

    @Override
    public void adjustMap(@NonNull Coords coord, float zoom, boolean animate) {
        if (googleMap != null) {
            if (animate) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapUtils.LatLngBuilder(coord), zoom));
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapUtils.LatLngBuilder(coord), zoom));
            }
        }
    }

    @Override
    public void adjustMap(@NonNull Coords coord, float zoom) {
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapUtils.LatLngBuilder(coord), zoom));
        }
    }

    @Override
    public void adjustMap(@NonNull Coords coord) {
        if (googleMap != null) {
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(MapUtils.LatLngBuilder(coord));
            googleMap.animateCamera(cameraUpdate);
        }
    }


    /**
     * Reduces the points to their extent and passes top-left (lonMin, latMax) and bottom-right
     * (lonMax, latMin). Points (37.5, 55.7) and (37.7, 55.8) give corners (37.5, 55.8) and (37.7,
     * 55.7). With an empty list, the blocking first() throws NoSuchElementException.
     */
    @Override
    public void adjustMap(@NonNull List<Coords> coords, boolean animate) {
        Observable<Double> lon =
                Observable
                        .from(coords)
                        .map(Coords::lon);
        Observable<Double> lat =
                Observable
                        .from(coords)
                        .map(Coords::lat);

        double lonMin = MathObservable.min(lon).toBlocking().first();
        double lonMax = MathObservable.max(lon).toBlocking().first();
        double latMin = MathObservable.min(lat).toBlocking().first();
        double latMax = MathObservable.max(lat).toBlocking().first();

        adjustMap(ImmutableCoords.builder().lon(lonMin).lat(latMax).build(),
                ImmutableCoords.builder().lon(lonMax).lat(latMin).build(),
                animate);
    }

    /**
     * Flattens the points of every route part into one list and fits it without animation.
     */
    @Override
    public void adjustMap(@NonNull RoutePlan routePlan) {
        Observable<Coords> coords =
                Observable
                        .from(routePlan.parts())
                        .flatMap((routePart) -> Observable.from(routePart.points()));
        List<Coords> list = coords.toList().toBlocking().single();
        adjustMap(list, false);
    }

    /**
     * Replaces the departure marker, so a null entity only removes the old one. The entity needs
     * at least one point, because the marker uses the first.
     */
    @Override
    public void showPointA(@Nullable EntityWithId entityWithId) {
        if (aMarker != null) {
            aMarker.remove();
        }

        if (entityWithId != null) {
            if (googleMap != null) {
                aMarker = googleMap.addMarker(getMarkerOptionsForPointA(entityWithId));
                markers.put(aMarker.getId(), new Pair<>(aMarker, entityWithId));
            }
        }
    }

    @Override
    public void showPoi(POI poi) {
        if (poiMarker != null) {
            poiMarker.remove();
        }
        // A POI without position clears the old marker and draws nothing.
        if (poi.pos() == null) {
            return;
        }

        if (googleMap != null) {
            poiMarker = googleMap.addMarker(getMarkerOptionsForPoi(poi));
            markers.put(poiMarker.getId(), new Pair<>(poiMarker, poi));
            // The window opens only for a titled marker, and the camera jumps to zoom 15 without
            // animation.
            if (!Strings.isNullOrEmpty(poiMarker.getTitle()))
                poiMarker.showInfoWindow();
            adjustMap(poi.pos(), 15);
        }
    }

    @Override
    public void removePoi() {
        if (poiMarker != null) {
            poiMarker.remove();
        }
    }

    @Override
    public void showPointB(@Nullable EntityWithId entityWithId) {
        if (bMarker != null) {
            bMarker.remove();
        }
        if (entityWithId != null) {
            if (googleMap != null) {
                bMarker = googleMap.addMarker(getMarkerOptionsForPointB(entityWithId));
                markers.put(bMarker.getId(), new Pair<>(bMarker, entityWithId));
            }
        }
    }

    @Override
    public void showPointM(@Nullable EntityWithId entityWithId) {
        if (mMarker != null) {
            mMarker.remove();
        }
        if (entityWithId != null) {
            if (googleMap != null) {
                mMarker = googleMap.addMarker(getMarkerOptionsForPointM(entityWithId));
                markers.put(mMarker.getId(), new Pair<>(mMarker, entityWithId));
            }
        }
    }

    /**
     * The icon is the selected pin or the transport pin, drawn large for route ends and the
     * selected station. The title says station for METRO, AEROEXPRESS or SUBURBANTRAIN first
     * routes, and stop otherwise. A station without routes is treated as BUS.
     */
    private MarkerOptions getMarkerOptionsForStation(TransportTypes transportType, Station station, boolean bigIcon, boolean selected, String transportName) {
        TransportTypes firstType = TransportTypes.findByValue(station.routes().size() > 0 ? station.routes().get(0).transport_type() : TransportTypes.BUS.value);
        return new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(
                        getStationBitmap(
                            selected ? getSelectedPin(transportType, transportName)
                                    : getDrawableResByTransportType(transportType, transportName),
                            bigIcon || selected,
                            transportType)))
                .title(context.getResources().getString(firstType == TransportTypes.METRO || firstType == TransportTypes.AEROEXPRESS || firstType == TransportTypes.SUBURBANTRAIN ? R.string.text_popup_station : R.string.text_popup_stop) + "\r\n" + StringUtils.tr(station.name()))
                .infoWindowAnchor(0.5f, 0.5f)
                .anchor(0.5f, 0.5f)
                .position(MapUtils.LatLngBuilder(station.pos()));
    }

    /**
     * Marker id to (marker, Station) for stations of the displayed route. showStations clears it
     * completely on each call.
     */
    Map<String, Pair<Marker, Object>> stationsMarkers = new HashMap<>();

    private void clearStations() {
        for (final Map.Entry<String, Pair<Marker, Object>> markerObjectEntry : stationsMarkers.entrySet()) {
            markerObjectEntry.getValue().first.remove();
        }
        stationsMarkers.clear();
    }

    @Override
    public void showStations(TransportTypes transportType, @NonNull List<Station> stations, Station selectedStation, String routeName){
        showStations(transportType, stations, selectedStation, routeName, false);
    }


    /**
     * Redraws the route's stations. The first and last stations get big icons. The selected
     * station is matched by station_id and opens its popup only when showPopup is set. googleMap
     * is used without a null check, so the map must be bound.
     */
    @Override
    public void showStations(TransportTypes transportType, @NonNull List<Station> stations, Station selectedStation, String routeName, boolean showPopup){
        Preconditions.checkNotNull(stations);
        clearStations();
        for(int i = 0; i< stations.size(); i++) {
            Station station = stations.get(i);
            final boolean isFirstOrLastStation = (i==0) || (i==stations.size()-1);
            final boolean isSelectedStation = (selectedStation != null) && (selectedStation.station_id().equals(station.station_id()));
            if (transportType == TransportTypes.METRO) {
                RoutePartHelper.getMetroColor(routeName, context);
            }
            Marker m = googleMap.addMarker(getMarkerOptionsForStation(transportType, station, isFirstOrLastStation, isSelectedStation, routeName));
            stationsMarkers.put(m.getId(), new Pair<>(m, station));
            if (isSelectedStation && showPopup) {
                m.showInfoWindow();
            }
        }
    }

    /**
     * Draws the pin into a square bitmap sized from _pad_13 or _pad_10. It tries
     * VectorDrawableCompat, then ContextCompat, then the framework getDrawable. If none yields a
     * drawable, it returns the empty transparent bitmap of that size.
     */
    private Bitmap getStationBitmap(@DrawableRes int transportDrawableRes, boolean bigIcon, TransportTypes transportType){
        final int px = context.getResources().getDimensionPixelSize(bigIcon ? R.dimen._pad_13 : R.dimen._pad_10);
        Bitmap mutableBitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        Drawable marker = null;

        VectorDrawableCompat vdc = null;

        try {
            vdc = VectorDrawableCompat.create(context.getResources(), transportDrawableRes, null);
            marker = (Drawable) vdc;
        }catch (Exception exc)
        {

        }

        if (vdc == null)
        {
            try {
                marker = ContextCompat.getDrawable(context, transportDrawableRes);
            }
            catch (NullPointerException resourceException){
                Timber.wtf("transportDrawableRes = %d", transportDrawableRes);

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            marker = context.getDrawable(transportDrawableRes);
                    } else {
                        marker = context.getResources().getDrawable(transportDrawableRes);
                    }
                }
                catch (NullPointerException e) {
                    Timber.wtf("wtf2 context = %d", context != null ? 1 : 0);
                    Timber.wtf("wtf2 context.getResources() = %d", (context == null || context.getResources() == null) ? 0 : 1);
                }
            }
        }

        if (marker != null) {
            marker.setBounds(0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight());
            marker.draw(canvas);
        }

        return mutableBitmap;
    }

    /**
     * Types not listed, including UNKNOWN, get the bus pin.
     */
    @DrawableRes
    private int getDrawableResByTransportType(TransportTypes transportType, String transportName) {
        switch (transportType) {
            case TAXI:
                return R.drawable.station_pin_taxi;
            case BUS:
                return R.drawable.station_pin_bus;
            case TRAM:
                return R.drawable.station_pin_tram;
            case TROLLEY:
                return R.drawable.station_pin_trolley;
            case METRO:
                return this.getMetroPin(transportName);
            case AEROEXPRESS:
                return R.drawable.station_pin_aero;
            case SUBURBANTRAIN:
                return R.drawable.station_pin_railway;
        }
        return R.drawable.station_pin_bus;
    }

    /**
     * BUS, SUBURBANTRAIN and unlisted types keep the generic selected-station pin.
     */
    @DrawableRes
    private int getSelectedPin(TransportTypes transportType, String transportName){
        int res = R.drawable.route_selected_station;
        switch (transportType) {
            case TAXI:
                res = R.drawable.route_selected_station_taxi;
                break;
            case TRAM:
                res =  R.drawable.route_selected_station_tram;
                break;
            case TROLLEY:
                res =  R.drawable.route_selected_station_trolley;
                break;
            case METRO:
                res =  this.getMetroPin(transportName);
                break;
            case AEROEXPRESS:
                res =  R.drawable.station_pin_aero;
                break;
        }
        return res;
    }

    /**
     * Matches the line name case-insensitively. Unknown names get the first line's pin.
     * transportName must not be null.
     */
    private int getMetroPin(String transportName) {
        int res = R.drawable.station_pin_metro1;
        if (transportName.equalsIgnoreCase("01")) {
            res = R.drawable.station_pin_metro1;
        } else if (transportName.equalsIgnoreCase("02")) {
            res = R.drawable.station_pin_metro2;
        } else if (transportName.equalsIgnoreCase("03")) {
            res = R.drawable.station_pin_metro3;
        } else if (transportName.equalsIgnoreCase("04")) {
            res = R.drawable.station_pin_metro4;
        } else if (transportName.equalsIgnoreCase("05")) {
            res = R.drawable.station_pin_metro5;
        } else if (transportName.equalsIgnoreCase("06")) {
            res = R.drawable.station_pin_metro6;
        } else if (transportName.equalsIgnoreCase("07")) {
            res = R.drawable.station_pin_metro7;
        } else if (transportName.equalsIgnoreCase("08")) {
            res = R.drawable.station_pin_metro8;
        } else if (transportName.equalsIgnoreCase("08A")) {
            res = R.drawable.station_pin_metro8a;
        } else if (transportName.equalsIgnoreCase("09")) {
            res = R.drawable.station_pin_metro9;
        } else if (transportName.equalsIgnoreCase("10")) {
            res = R.drawable.station_pin_metro10;
        } else if (transportName.equalsIgnoreCase("11")) {
            res = R.drawable.station_pin_metro11;
        } else if (transportName.equalsIgnoreCase("12")) {
            res = R.drawable.station_pin_metro12;
        } else if (transportName.equalsIgnoreCase("13")) {
            res = R.drawable.station_pin_metro13;
        } else if (transportName.equalsIgnoreCase("17")) {
            res = R.drawable.station_pin_metro14;
        }
        return res;
    }


    /**
     * Area stations use the bus-stop icon, the metro icon when the first route is METRO, and the
     * train icon for SUBURBANTRAIN or AEROEXPRESS first routes.
     */
    private MarkerOptions getMarkerOptionsForStationByBoundingBox(Station station) {
        BitmapDescriptor iconDesc = BitmapDescriptorFactory.fromResource(R.drawable.bus_stop_on_map);
        TransportTypes firstType = TransportTypes.findByValue(station.routes().size() > 0 ? station.routes().get(0).transport_type() : TransportTypes.BUS.value);
        if (station.routes().size()>0) {
            Route firstRoute = station.routes().get(0);
            if (firstRoute != null) {
                if (firstRoute.transport_type() == TransportTypes.METRO.value) {
                    iconDesc = BitmapDescriptorFactory.fromResource(R.drawable.metro_icon_active);
                } else if ((firstRoute.transport_type() == TransportTypes.SUBURBANTRAIN.value) || (firstRoute.transport_type() == TransportTypes.AEROEXPRESS.value)) {
                    iconDesc = BitmapDescriptorFactory.fromResource(R.drawable.stop_train);
                }
            }
        }
        return new MarkerOptions()
                .icon(iconDesc)
                .title(context.getResources().getString(firstType == TransportTypes.METRO || firstType == TransportTypes.AEROEXPRESS || firstType == TransportTypes.SUBURBANTRAIN ? R.string.text_popup_station : R.string.text_popup_stop) + "\r\n" + StringUtils.tr(station.name()))
                .infoWindowAnchor(0.5f, 0.5f)
                .anchor(0.5f, 0.5f)
                .position(MapUtils.LatLngBuilder(station.pos()));
     }

    /**
     * Single-station mode keeps its markers visible at every zoom.
     */
    private void hideStations() {
        if (!mIsSingleStation) {
            for (final Map.Entry<String, Pair<Marker, Object>> markerObjectEntry : stationsByBoundingBoxMarkers.entrySet()) {
                markerObjectEntry.getValue().first.setVisible(false);
            }
        }
    }

    private void hideCircles() {
        if (circle5x != null) {
            circle5x.setVisible(false);
        }
        if (icon5 !=null) {
            icon5.setVisible(false);
        }
    }

    private void unhideCircles() {
        if (circle5x != null) {
            circle5x.setVisible(true);
        }
        if (icon5 !=null) {
            icon5.setVisible(true);
        }
    }

    /**
     * Both maps are cleared together, so station ids and marker ids never go out of step.
     */
    private void clearStationsByBoundingBox() {
        for (final Map.Entry<String, Pair<Marker, Object>> markerObjectEntry : stationsByBoundingBoxMarkers.entrySet()) {
            markerObjectEntry.getValue().first.remove();
        }
        stationsByBoundingBoxMarkers.clear();
        stationIdToMarkerId.clear();
    }

    public void unhideStations() {
        for (final Map.Entry<String, Pair<Marker, Object>> markerObjectEntry : stationsByBoundingBoxMarkers.entrySet()) {
            markerObjectEntry.getValue().first.setVisible(true);
        }
    }

    /**
     * Updates the drawn area stations to match the new list. Stations not in it lose their
     * markers, new stations get markers, and existing ones stay. Drawn {1,2,3} with new list
     * {2,3,4} removes 1 and adds 4. It returns without changes when the layer is off and not
     * forced, or when the list is empty.
     */
    @Override
    public void showStationsByBoundingBox(@NonNull List<Station> stations, boolean showPopup, boolean forceShow) {
        System.out.println("showStationsByBoundingBox()");
        Preconditions.checkNotNull(stations);
        if (!(forceShow || isStationsLayerEnabled) || stations.size() == 0) {
            return;
        }

        HashSet<Integer> stationIds = new HashSet<>();
        for (final Station station : stations) {
            stationIds.add(station.station_id());
        }
        
        ArrayList<Integer> toRemove = new ArrayList<>();
        for (final Integer id : stationIdToMarkerId.keySet()) {
            if (!stationIds.contains(id)) {
                toRemove.add(id);
            }
        }

        for (final Integer id : toRemove) {
            String key = stationIdToMarkerId.get(id);
            stationsByBoundingBoxMarkers.get(key).first.remove();
            stationsByBoundingBoxMarkers.remove(key);
            stationIdToMarkerId.remove(id);
        }

        // Truncated like updateLayers, so at 14.9 new markers are added hidden unless forceShow is
        // set.
        int currentZoom = (int) googleMap.getCameraPosition().zoom;
        for (final Station station : stations) {
            if (!stationIdToMarkerId.containsKey(station.station_id())
                    || !stationsByBoundingBoxMarkers.containsKey(stationIdToMarkerId.get(station.station_id()))) {
                Marker m = googleMap.addMarker(getMarkerOptionsForStationByBoundingBox(station));
                if (currentZoom < ZOOM_14_TOGGLE_VALUE && !forceShow) {
                    m.setVisible(false);
                }
                stationIdToMarkerId.put(station.station_id(), m.getId());
                stationsByBoundingBoxMarkers.put(m.getId(), new Pair<>(m, station));
                // Opens the window of each newly added marker; the map keeps only one info window
                // open, so the last one added stays open. The marker is registered first, so the
                // window adapter finds its station.
                if (showPopup) {
                    m.showInfoWindow();
                }

            }
        }
    }

    private Polyline routeLine = null;

    /**
     * Replaces the single route line. The points are simplified with PolyUtil using a 10 m
     * tolerance, coloured by transport type and name, and drawn 5 dp wide, which is 10 px at
     * density 2.0.
     */
    @Override
    public void showRouteLine(TransportTypes transportType, String transportName, @NonNull List<Coords> points){
        if (context == null) {
            Timber.wtf("context == null");
            return;
        }
        Preconditions.checkNotNull(points);
        if (routeLine!=null){
            routeLine.remove();
            routeLine = null;
        }

        Observable<Coords> observable = Observable.from(points);
        List<LatLng> polylineLine = observable.map(MapUtils::LatLngBuilder).toList().toBlocking().single();

        final double simplifyTolerance = 10;
        List<LatLng> simplifiedLine = PolyUtil.simplify(polylineLine, simplifyTolerance);

        final PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.color(MapBitmaps.getColorByTransportType(context,transportType, transportName));
        final float density = context.getResources().getDisplayMetrics().density;
        polyOptions.width(5f * density);
        polyOptions.addAll(simplifiedLine);
        routeLine = googleMap.addPolyline(polyOptions);
    }

    /**
     * The bottom-centre anchor puts the pin tip on the point, and zIndex 101 keeps it above
     * vehicle markers at 100. For dynamic POI entities, additional must be present, since get() is
     * called on it.
     */
    private MarkerOptions getMarkerOptionsForPointA(EntityWithId entityWithId) {
        MarkerOptions markerOptions =  new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.p_i_n_a_2))
                .anchor(0.5f, 1.0f)
                .infoWindowAnchor(0.5f, 0.5f)
                .zIndex(101)
                .title(entityWithId.name())
                .position(MapUtils.LatLngBuilder(entityWithId.points().get(0)));
        if (entityWithId.poi_type().isPresent() && entityWithId.poi_type().get() == DYNAMIC_MARKER_POI_TYPE) {
            markerOptions.snippet(entityWithId.additional().get());
        }
        return markerOptions;
    }

    /**
     * The icon is chosen by PoiType. With a null type no icon is set, so the map's default marker
     * is used. The title is the name through StringUtils.tr, or the unnamed-POI text.
     */
    private MarkerOptions getMarkerOptionsForPoi(POI poi) {
        MarkerOptions poiMarkerOptions = new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .infoWindowAnchor(0.5f, 0.5f)
                .position(MapUtils.LatLngBuilder(poi.pos()));
        if (poi.type() != null) {
            switch (PoiType.findByValue(poi.type())) {
                case BicycleParking:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.velodorpark));
                    break;
                case BicycleLine:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.velodor));
                    break;
                case CarParking:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.stop));
                    break;
                case BicycleRentStation:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.veloprokat));
                    break;
                case TicketOffice:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.kassa));
                    break;
                case PedestrianZone:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.peshehod));
                    break;
                case AutobusStation:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_routepart_bus));
                    break;
                case AeroportStation:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.airport));
                    break;
                case TrainTerminal:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_routepart_suburban_train));
                    break;
                case Restaurant:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_rest));
                    break;
                case Bar:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_bar));
                    break;
                case Cinema:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_cinema));
                    break;
                case Hotel:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_hotel));
                    break;
                case Culture:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_cult));
                    break;
                case Medical:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_med));
                    break;
                case Educational:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_edu));
                    break;
                default:
                    poiMarkerOptions
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    break;
            }
        }
        if (!Strings.isNullOrEmpty(poi.name())) {
            poiMarkerOptions.title(StringUtils.tr(poi.name()));
        } else {
            poiMarkerOptions.title(context.getString(R.string.unnamed_poi));
        }

        return poiMarkerOptions;
    }
    private MarkerOptions getMarkerOptionsForPointB(EntityWithId entityWithId) {
        MarkerOptions markerOptions =  new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.p_i_n_2))
                .anchor(0.5f, 1.0f)
                .infoWindowAnchor(0.5f, 0.5f)
                .zIndex(101)
                .title(entityWithId.name())
                .position(MapUtils.LatLngBuilder(entityWithId.points().get(0)));
        if (entityWithId.poi_type().isPresent() && entityWithId.poi_type().get() == DYNAMIC_MARKER_POI_TYPE) {
            markerOptions.snippet(entityWithId.additional().get());
        }
        return markerOptions;
    }

    private MarkerOptions getMarkerOptionsForPointM(EntityWithId entityWithId) {
        MarkerOptions markerOptions=  new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.p_i_n_a))
                .anchor(0.5f, 1.0f)
                .infoWindowAnchor(0.5f, 0.5f)
                .zIndex(101)
                .title(entityWithId.name())
                .position(MapUtils.LatLngBuilder(entityWithId.points().get(0)));
        if (entityWithId.poi_type().isPresent() && entityWithId.poi_type().get() == DYNAMIC_MARKER_POI_TYPE) {
            markerOptions.snippet(entityWithId.additional().get());
        }
        return markerOptions;
    }


    private Marker markerNavigatorRealLocation = null;
    private Marker markerNavigatorExpectedLocation = null;

    @Override
    public void setNavigatorMode(boolean navigatorMode) {
        this.navigatorMode = navigatorMode;
    }


    /**
     * While true, the real-location marker stays unrotated, the camera bearing follows the
     * azimuth, and the five-minute circle stays hidden.
     */
    private boolean rotateToRealDirection = false;

    /**
     * Creates or moves the heading marker with a fresh icon. It shows the marker only when visible
     * and speed is above 0.5. Otherwise it falls back to the current-location dot: speed 0.3 hides
     * the heading marker and shows the dot and circle instead.
     */
    @Override
    public void showNavigatorRealLocation(boolean visible, Coords coords, double speed, double azimuth) {
        if (googleMap == null)
            return;
        if (context == null) {
            Timber.wtf("context == null");
            return;
        }
        Bitmap icBitmap = mapBitmaps.makeNavIcon(context, true, 0);
        if (coords!=null){
            if (markerNavigatorRealLocation != null){
                markerNavigatorRealLocation.setPosition(MapUtils.LatLngBuilder(coords));
                markerNavigatorRealLocation.setIcon(BitmapDescriptorFactory.fromBitmap(icBitmap));
            } else {
                markerNavigatorRealLocation = googleMap.addMarker(
                        new MarkerOptions()
                                .anchor(0.5f,0.5f)
                                .position(MapUtils.LatLngBuilder(coords))
                                .icon(BitmapDescriptorFactory.fromBitmap(icBitmap)));
            }
            if (!rotateToRealDirection) {
                markerNavigatorRealLocation.setRotation((int) azimuth);
            } else {
                markerNavigatorRealLocation.setRotation(0);
            }
        }
        final boolean realLocationShowed = visible && (speed > 0.5);

        if (markerNavigatorRealLocation!=null){
            markerNavigatorRealLocation.setVisible(realLocationShowed);
        }
        if (!realLocationShowed) {
            showCurrentLocation(coords, 0, false, false);
        }
        setCurrentLocationVisible(!realLocationShowed);

        if (rotateToRealDirection) {
            com.google.android.gms.maps.model.CameraPosition currentPlace = new com.google.android.gms.maps.model.CameraPosition.Builder(googleMap.getCameraPosition())
                            .bearing((float)azimuth)
                            .build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
        }
    }

    /**
     * Here the azimuth is drawn into the icon bitmap, while the real-location marker rotates the
     * marker itself.
     */
    @Override
    public void showNavigatorExpectedLocation(boolean visible, Coords coords, double speed, double azimuth) {
        if (googleMap == null)
            return;

        if (context == null) {
            Timber.wtf("context == null");
            return;
        }
        Bitmap icBitmap = mapBitmaps.makeNavIcon(context, false, (int) azimuth);
        if (coords!=null){
            if (markerNavigatorExpectedLocation != null){
                markerNavigatorExpectedLocation.setPosition(MapUtils.LatLngBuilder(coords));
                markerNavigatorExpectedLocation.setIcon(BitmapDescriptorFactory.fromBitmap(icBitmap));
            } else {
                markerNavigatorExpectedLocation = googleMap.addMarker(
                        new MarkerOptions()
                                .anchor(0.5f,0.5f)
                                .position(MapUtils.LatLngBuilder(coords))
                                .icon(BitmapDescriptorFactory.fromBitmap(icBitmap)));
            }
        }
        if (markerNavigatorExpectedLocation !=null){
            markerNavigatorExpectedLocation.setVisible(visible);
        }
    }

    /**
     * Shows or hides the dot, the five-minute circle and its label together.
     */
    public void setCurrentLocationVisible(boolean visible) {
        if (icon5 != null) {
            icon5.setVisible(visible);
        }
        if (circle5x != null) {
            circle5x.setVisible(visible);
        }
        if (mMarker0 != null) {
            mMarker0.setVisible(visible);
        }
    }


    private Circle circle0 = null;
    private Marker mMarker0 = null;
    private Circle circle5x = null;

    private Circle circle15x = null;
    private List<Polyline> circle5 = null;
    private List<Polyline> circle15 = null;
    private Marker icon5 = null;
    private Marker icon15 = null;

    /**
     * Keeps one current-location dot and one five-minute circle and moves them on later calls.
     * mapSpeedMetersInHour / 60 gives meters per minute, so 4800 m/h gives 80 m/min and a 400 m
     * radius.
     */
    @Override
    public void showCurrentLocation(Coords coords, float fullAccuracy, boolean showCircle5, boolean showCircle15) {
        if (googleMap == null)
            return;

        if (context == null) {
            Timber.wtf("context == null");
            return;}

        double diam_m_in_min = preferences.mapSpeedMetersInHour()/60.0;

        if (circle5x != null) {
            circle5x.setCenter(MapUtils.LatLngBuilder(coords));
            circle5x.setRadius(5.0 * diam_m_in_min);
        } else {
            circle5x = googleMap.addCircle(
                    new CircleOptions()
                            .center(MapUtils.LatLngBuilder(coords))
                            .radius(5.0 * diam_m_in_min)
                            .strokeWidth(0)
                            .fillColor(ContextCompat.getColor(context, R.color.colorMap5minCircle)));
        }

        if (mMarker0 != null) {
            mMarker0.setPosition(MapUtils.LatLngBuilder(coords));
        } else {
            // Draws point_red into a bitmap at its intrinsic size, because the marker needs a
            // bitmap icon.
            Drawable positionMarker = context.getResources().getDrawable(R.drawable.point_red);
            Canvas canvas = new Canvas();
            Bitmap bitmap = Bitmap.createBitmap(positionMarker.getIntrinsicWidth(), positionMarker.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            positionMarker.setBounds(0, 0, positionMarker.getIntrinsicWidth(), positionMarker.getIntrinsicHeight());
            positionMarker.draw(canvas);


            mMarker0 = googleMap.addMarker
                    (new MarkerOptions()
                            .anchor(0.5f,0.5f)
                            .infoWindowAnchor(0.5f, 0.5f)
                            .title(context.getString(R.string.map_popup_current_location))
                            .position(MapUtils.LatLngBuilder(coords))
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    );
        }
        // Put again on every call, under the same marker id, so the info window adapter finds
        // CurrentLocation and shows the default window.
        markers.put(mMarker0.getId(), new Pair<>(mMarker0, new CurrentLocation()));

        int currentZoom = (int) googleMap.getCameraPosition().zoom;

        // The label marker is rebuilt on each call, 0.4 km north for a 400 m radius. The zoom is
        // truncated, so 11.9 becomes 11, fails the greater-than-11.5 test, and the circle and
        // label are hidden.
        if (showCircle5){
            if (icon5 != null){
                icon5.remove();
            }
            boolean useIcon5 = (currentZoom>11.5) && (currentZoom < MAX_ZOOM);
            icon5 = addWalkingMan(
                    MapUtils.LatLngBuilder(coords),
                    5.0 * diam_m_in_min / 1000.0,
                    60,
                    context.getString(R.string.string_5_min));
            circle5x.setVisible(!navigatorMode && useIcon5);
            icon5.setVisible(!navigatorMode && useIcon5);
        }
        else
        {
            if (circle5x != null){
                circle5x.setVisible(false);
            }
            if (icon5 != null){
                icon5.setVisible(false);
            }
        }
    }

    /**
     * Removes every vehicle of one type and its marker directly, through the iterator, which is
     * allowed on a ConcurrentHashMap. The per-type lists are updated.
     */
    @Override
    public void removeAllGeoObjectsByType(TransportTypes transportType) {
        System.out.println("removeAllGeoObjectsByType " + transportType);
        for (Iterator<Map.Entry<Long, GeoObjectMarkerHolder>> it = geoObjects.entrySet().iterator(); it.hasNext();){
            Map.Entry<Long, GeoObjectMarkerHolder> item = it.next();
            if (item.getValue().geoObject.transport_type() == transportType) {
                if (item.getValue().marker != null) {
                    animationList.remove(item.getKey());
                    markers.remove(item.getValue().marker.getId());
                    geoObjectsByMarkerId.remove(item.getValue().marker.getId());
                    item.getValue().marker.remove();
                }
                removeGeoObjCount(item.getValue());
                it.remove();
            }
            transportTypesCount[transportType.value]--;
        }
        // The count is clamped at zero.
        if (transportTypesCount[transportType.value]<0) transportTypesCount[transportType.value] = 0;
    }

    /**
     * True when all three route-tracking fields are -1. Such objects take the startupAnimate and
     * processToPosition path instead of processToPositionNew.
     */
    public static boolean isOldGeoObject(com.torvifen.mosgortrans.data.model.GeoObject geoObject)
    {
        return (geoObject.curLinearPos() == -1) && (geoObject.nextLinearPos() == -1) && (geoObject.curRouteIdx() == -1);
    }

    /**
     * Entry point for vehicle updates. Any exception from updateGeoObjectNew is logged here, so a
     * bad object does not stop the caller's loop.
     */
    @Override
    public void updateGeoObject(com.torvifen.mosgortrans.data.model.GeoObject geoObject, long _updateTime, Detalization detalization, boolean force) {

        try {
            updateGeoObjectNew(geoObject, detalization, force);
        }catch (Exception exc){
            Timber.e("updateGeoObject exception " + exc.getMessage());
        }
    }


    /**
     * Returns while unbound or for a null object. Only types up to TAXI are handled. A new device
     * is created unless it is DELETED or outside curMapBox. A known device updates only with a
     * newer timestamp: DELETED removes it, a different object replaces it, and otherwise it
     * advances along its route or jumps to the new position.
     */
    public void updateGeoObjectNew(com.torvifen.mosgortrans.data.model.GeoObject geoObject, Detalization detalization, boolean force) {

        if (googleMap == null)
            return;

        if (context == null) {
            Timber.wtf("context == null");
            return;
        }

        if (geoObject == null)
            return;

        // 127 sets the seven low bits, so any type value within them passes the mask test in
        // doStatusAnimation while forced.
        if (force) curRouteTransportTypes = 127;
        bForcedMode = force;
        animationUpdater.start(500);

        Preconditions.checkNotNull(geoObject);
        Preconditions.checkNotNull(geoObject.dev_id());

        lastDataTime = System.currentTimeMillis();
        if (geoObject.transport_type().value <= TransportTypes.TAXI.value){
            boolean oldGeoObject = isOldGeoObject(geoObject);

            GeoObjectMarkerHolder holder;
            if (!geoObjects.containsKey(geoObject.dev_id())) {
                if (geoObject.state() == GeoObjectState.DELETED) return;

                // New objects outside the widened viewport are dropped. Before the first camera
                // emission curMapBox is null and every object is accepted.
                if ((curMapBox != null) && !curMapBox.contains(OriginalRoute.latLonFromCoords(geoObject.pos())))
                    return;

                // The holder starts at the reported position and azimuth. Taxis get no route, so
                // they only jump between positions.
                holder = new GeoObjectMarkerHolder(dataProvider, googleMap, mapBitmaps, animationList, changingSizeOfTransportIcon, context, this);

                holder.geoObject = geoObject;
                holder.currentLon = geoObject.pos().lon();
                holder.currentLat = geoObject.pos().lat();
                holder.lastLon = geoObject.pos().lon();
                holder.lastLat = geoObject.pos().lat();
                holder.maxLon = geoObject.pos().lon();
                holder.maxLat = geoObject.pos().lat();
                holder.maxBearing = geoObject.azimuth();
                holder.bearing = holder.maxBearing;
                holder.currentTime = geoObject.datetime();

                holder.marker = null;
                if (geoObject.transport_type() != TransportTypes.TAXI)
                    holder.prepareRoute();

                animationList.put(holder.geoObject.dev_id(), new AnimationStatusHolder(holder));

                if (oldGeoObject) {
                    bNewProcessing = false;
                    holder.geoObject = geoObject;
                    holder.startupAnimate(geoObject.pos());
                } else {
                    holder.processToPositionNew(geoObject);
                }
                NBMapDataLogHelper.addHolderRecord(holder, "NEW");

                geoObjects.put(geoObject.dev_id(), holder);
                transportTypesCount[geoObject.transport_type().value]++;

                addGeoObjCount(holder);
                return;
            } else holder = geoObjects.get(geoObject.dev_id());

            // Equal or older timestamps are ignored: a holder at 1000 ignores 1000 and accepts
            // 1001. An object without datetime is ignored too.
            if (holder == null || holder.geoObject == null || geoObject.datetime() == null || geoObject.datetime() <= holder.geoObject.datetime())
                return;

            if (geoObject.state() == GeoObjectState.DELETED) {
                NBMapDataLogHelper.addHolderRecord(holder, "DELETE");
                removeMarkerHolder(holder);
                return;
            }

            if (!holder.isSameObject(geoObject)) {
                removeMarkerHolder(holder);
                // After removal the id is gone from geoObjects, so this call takes the new-object
                // branch once.
                updateGeoObjectNew(geoObject, detalization, force);
                return;
            }

            synchronized (holder) {
                // Route-following is used for non-taxi objects outside a zone and not moving
                // backward. Taxis, objects in a zone and BACKMOVE objects jump straight to the new
                // position.
                if ( (geoObject.transport_type() != TransportTypes.TAXI) && !geoObject.in_zone() && (geoObject.state() != GeoObjectState.BACKMOVE ))
                {
                    if (oldGeoObject) {
                        holder.processToPosition(geoObject);
                    } else {
                        holder.processToPositionNew(geoObject);
                    }
                    NBMapDataLogHelper.addHolderRecord(holder, "processToPositionNew");
                } else {
                    if (geoObject.datetime() > holder.geoObject.datetime()) {
                        holder.moveToPosition(OriginalRoute.latLonFromCoords(geoObject.pos()));
                        NBMapDataLogHelper.addHolderRecord(holder, "moveToPosition lat" + geoObject.pos().lat() + " lon " + geoObject.pos().lon());
                    }
                }
                // Marks the holder as most recently updated, so addGeoObjCount evicts it last.
                updateGeoObjCount(holder);
            }
        }
    }

    /**
     * Appends the holder to its type's list and evicts the oldest first. With a cap of 60 and 61
     * holders listed, one is removed before the append. Eviction uses removeMarkerHolderRt,
     * because the holder has already left the list here.
     */
    private void addGeoObjCount(GeoObjectMarkerHolder holder)
    {
        Integer typeVal = new Integer(holder.geoObject.transport_type().value);
        LinkedList<GeoObjectMarkerHolder> curList;
        synchronized (geoObjByType) {
            if (!geoObjByType.containsKey(typeVal)) {
                curList = new LinkedList<>();
                geoObjByType.put(typeVal, curList);
            } else curList = (LinkedList) geoObjByType.get(typeVal);

            // drop the oldest holders of this type while over the limit
            while (curList.size() > MAX_TS_TYPE_LIMIT[typeVal])
            {
                GeoObjectMarkerHolder deadHolder = curList.removeFirst();
                removeMarkerHolderRt(deadHolder);
            }

            curList.addLast(holder);
        }
    }

    /**
     * Moves the holder to the tail of its type's list. Returns false when the type has no list
     * yet.
     */
    private boolean updateGeoObjCount(GeoObjectMarkerHolder holder)
    {
        Integer typeVal = new Integer(holder.geoObject.transport_type().value);
        synchronized (geoObjByType) {
            if (!geoObjByType.containsKey(typeVal)) {
                return false;
            }
            LinkedList<GeoObjectMarkerHolder> curList = (LinkedList) geoObjByType.get(typeVal);
            curList.remove(holder);
            curList.addLast(holder);
            return true;
        }
    }

    /**
     * Returns whether the holder was found in its type's list.
     */
    private boolean removeGeoObjCount(GeoObjectMarkerHolder holder)
    {
       if (holder == null) return false;
       Integer typeVal = new Integer(holder.geoObject.transport_type().value);

       synchronized (geoObjByType) {
           if (!geoObjByType.containsKey(typeVal)) {
              return false;
           }
           List<GeoObjectMarkerHolder> curList = geoObjByType.get(typeVal);
           return curList.remove(holder);
       }
    }


    /**
     * Same flow as updateGeoObjectNew, but it also honours each type's layer flag unless forced,
     * caps new objects by transportTypesCount, and records update times on the holder.
     */
    public void updateGeoObjectOld(com.torvifen.mosgortrans.data.model.GeoObject geoObject, long _updateTime, Detalization detalization, boolean force) {


        if (googleMap == null)
            return;

        if (context == null) {
            Timber.wtf("context == null");
            return;}

        Preconditions.checkNotNull(geoObject);
        Preconditions.checkNotNull(geoObject.dev_id());


        long lastDataTimeLoc = System.currentTimeMillis() - lastDataTime;
        lastDataTime = System.currentTimeMillis();


        // The viewport test applies only when bNBAnimate and bClearNonVisibleMarkers are set, the
        // type is not taxi and curMapBox is known. In every other case, position does not filter.
        if ((geoObject.transport_type().value <= TransportTypes.TAXI.value) &&
                ((geoObject.transport_type() != TransportTypes.BUS) || isBusLayerEnabled || force) &&
                ((geoObject.transport_type() != TransportTypes.TRAM) || isTramLayerEnabled || force) &&
                ((geoObject.transport_type() != TransportTypes.TROLLEY) || isTrolleybusLayerEnabled|| force) &&
                ((geoObject.transport_type() != TransportTypes.TAXI) || isTaxiLayerEnabled || force) &&
                    (!bNBAnimate || (geoObject.transport_type() ==TransportTypes.TAXI) || !bClearNonVisibleMarkers || (curMapBox == null) || curMapBox.contains(OriginalRoute.latLonFromCoords(geoObject.pos())))

        )
        {
            long updateTime = System.currentTimeMillis();
            long updateTimeLoc = updateTime;

            // Logs objects more than 5 degrees away from lat 55.8 or lon 37.5.
            if (devMode)
                if ((Math.abs(geoObject.pos().lon() - 37.5) > 5) || (Math.abs(geoObject.pos().lat() - 55.8f) > 5)) {
                    System.out.println("??? changed lat/lng obj= " + serialization.toJson(geoObject));
                }

            if (devMode) {
                Timber.i("geoObject route %d dirid %d, devid %d", geoObject.route_id(), geoObject.dir_id(), geoObject.dev_id());
                Timber.i("devid %d, %s", geoObject.dev_id(), serialization.toJson(geoObject));
            }

            GeoObjectMarkerHolder holder;
            if (geoObjects.containsKey(geoObject.dev_id())) {
                holder = geoObjects.get(geoObject.dev_id());
                // Objects that isNewerObject rejects change nothing.
                if (!holder.isNewerObject(geoObject)) return;

                // A changed object is removed and re-added through updateGeoObject, so it comes
                // back by way of updateGeoObjectNew.
                if (!holder.isSameObject(geoObject)) {
                    NBMapDataLogHelper.addHolderRecord(holder, "marker move");
                    removeMarkerHolder(holder);
                    updateGeoObject(geoObject, updateTimeLoc, detalization, force);
                    return;
                }

                synchronized(holder) {
                    if (bNBAnimate && (geoObject.transport_type() != TransportTypes.TAXI)) {
                        if (holder.processToPosition(geoObject))
                            NBMapDataLogHelper.addHolderRecord(holder, "regular processed");
                        else
                            NBMapDataLogHelper.addHolderRecord(holder, "regular ignored");

                        return;
                    } else {
                        if (geoObject.datetime() > holder.getLastProcessDatetime()) {
                            holder.moveToPosition(OriginalRoute.latLonFromCoords(geoObject.pos()));
                        }
                    }
                }
                lastUpdateTime = updateTimeLoc;
            }
            else {
                lastUpdateTime = updateTimeLoc;
                // The count includes the new object: 60 present with a cap of 60 gives 61 > 60, so
                // it is rejected.
                if ( ( transportTypesCount[geoObject.transport_type().value]+1 ) > MAX_TS_TYPE_LIMIT[geoObject.transport_type().value] ) return;
                holder = new GeoObjectMarkerHolder(dataProvider, googleMap, mapBitmaps, animationList, changingSizeOfTransportIcon,context, this);
                holder.geoObject = geoObject;
                holder.currentLon = geoObject.pos().lon();
                holder.currentLat = geoObject.pos().lat();
                holder.lastLon = geoObject.pos().lon();
                holder.lastLat = geoObject.pos().lat();
                holder.maxLon = geoObject.pos().lon();
                holder.maxLat = geoObject.pos().lat();
                holder.maxBearing = geoObject.azimuth();
                holder.bearing = holder.maxBearing;
                holder.currentTime = geoObject.datetime();

                holder.marker = null;
                if (geoObject.transport_type() != TransportTypes.TAXI)
                    holder.prepareRoute();

                if (bNBAnimate && (geoObject.transport_type() != TransportTypes.TAXI)) {
                    holder.processToPosition(geoObject);
                    NBMapDataLogHelper.addHolderRecord(holder, "startup");
                }

                if (geoObject.transport_type()==TransportTypes.TAXI)
                    holder.processToPosition(geoObject);

                geoObjects.put(geoObject.dev_id(),holder);
                animationList.put(holder.geoObject.dev_id(), new AnimationStatusHolder(holder));
                transportTypesCount[geoObject.transport_type().value]++;
            }
            holder.updateTime = updateTimeLoc;
        }
    }

    private void updateMarkerIcons(float zoom) {
    }

    /**
     * Only refreshes the debug overlay.
     */
    @Override
    public void updateGeoObjectsComplete(long _updateTime, Detalization detalization, List<com.torvifen.mosgortrans.data.model.GeoObject> geoObjectList) {
        debugShowStats();
    }

    private boolean listContainsGeoObject(List<com.torvifen.mosgortrans.data.model.GeoObject> geoObjectList, com.torvifen.mosgortrans.data.model.GeoObject geoObject){
        for(com.torvifen.mosgortrans.data.model.GeoObject g: geoObjectList){
            if (g.dev_id() == geoObject.dev_id()) return true;
        }
        return false;
    }

    /**
     * Throws IllegalArgumentException for an unknown id. The int id is widened to the long key.
     */
    @Override
    public void removeGeoObject(int id) {

        if (googleMap == null)
            return;

        Preconditions.checkArgument(geoObjects.containsKey((long) id));
        final GeoObjectMarkerHolder holder = geoObjects.get((long) id);
        removeMarkerHolder(holder);
    }

    /**
     * LOCAL uses the full icon, GLOBAL the tiny one, AVERAGE and others the small one. With size
     * changing off, the small icon is always used.
     */
    private BitmapDescriptor iconForGeoObject(com.torvifen.mosgortrans.data.model.GeoObject geoObject,Detalization detalization) {
        if (changingSizeOfTransportIcon) {
            BitmapDescriptor icon;
            switch (detalization) {
                case LOCAL:
                    icon = BitmapDescriptorFactory.fromBitmap(mapBitmaps.makeIcon1(context, geoObject.transport_type(), geoObject.name(), geoObject.azimuth()));
                    break;
                case GLOBAL:
                    icon = BitmapDescriptorFactory.fromBitmap(mapBitmaps.makeTinyIcon1(context, geoObject.transport_type(), geoObject.name(), geoObject.azimuth()));
                    break;
                case AVERAGE:
                    icon = BitmapDescriptorFactory.fromBitmap(mapBitmaps.makeSmallIcon1(context, geoObject.transport_type(), geoObject.name(), geoObject.azimuth()));
                    break;
                default:
                    icon = BitmapDescriptorFactory.fromBitmap(mapBitmaps.makeSmallIcon1(context, geoObject.transport_type(), geoObject.name(), geoObject.azimuth()));
            }
            return icon;
        }
        else return BitmapDescriptorFactory.fromBitmap(mapBitmaps.makeSmallIcon1
                (
                        context,
                        geoObject.transport_type(),
                        geoObject.name(),
                        geoObject.azimuth()
                ));
    }

    private SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

    /**
     * datetime is in seconds and is multiplied by 1000 for Date.
     */
    private String getDevDescription(com.torvifen.mosgortrans.data.model.GeoObject geoObject){
        return String.format("id:%d [%2.6f, %2.6f]\n %d, %d, %s)",geoObject.dev_id(), geoObject.pos().lat(), geoObject.pos().lon(),geoObject.route_id(), geoObject.dir_id(), df.format(new Date(geoObject.datetime() * 1000L)));
    }

    /**
     * At LOCAL the anchor x is 0.85 when MapUtils.isIconAndTextOnLeftFromArrow holds for the
     * azimuth, otherwise 0.15. Other detalizations anchor at the centre. zIndex 100 places
     * vehicles under the A, B and M pins.
     */
    private MarkerOptions getMarkerOptionsFor(com.torvifen.mosgortrans.data.model.GeoObject geoObject, Detalization detalization) {
        final float anchorLocal = MapUtils.isIconAndTextOnLeftFromArrow(geoObject.azimuth().intValue()) ? 0.85f : 0.15f;
        MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(geoObject.pos()))
                    .icon(iconForGeoObject(geoObject,detalization))
                    .zIndex(100)
                    .infoWindowAnchor(0.5f, 0.5f)
                    .anchor( (detalization == Detalization.LOCAL) ? anchorLocal : 0.5f,0.5f)
                    .title(StringUtils.getTransportTypeTitle(context, geoObject.transport_type()) + "\r\n" + geoObject.name() + (devMode ? getDevDescription(geoObject) : "") );
        return markerOptions;
    }

    /**
     * Drawing is delegated to routePlanDrawingHelper, which holds the drawn plan until
     * removeRoutePlan or clear.
     */
    @Override
    public void showRoutePlan(RoutePlan routePlan, boolean isRoutePlanSuccess, RoutePlanning2 routeOptions) {
        if (googleMap == null) return;
        if (context == null) {
            Timber.wtf("context == null");
            return;}
        routePlanDrawingHelper.showRoutePlanPolylineDemo(googleMap, context, context.getResources(), routePlan, isRoutePlanSuccess, routeOptions);
    }

    @Override
    public void removeRoutePlan(RoutePlan routePlan) {
        routePlanDrawingHelper.clear();
    }

    @Override
    public void removeAllRoutePlans() {
        routePlanDrawingHelper.clear();
    }
    RoutePlanDrawingHelper routePlanDrawingHelper = new RoutePlanDrawingHelper();

    /**
     * Puts the label marker due north of the centre, diam_km / 110.54 degrees of latitude away,
     * using 110.54 km per degree. 0.4 km gives about 0.0036 degrees. The bottom-centre anchor
     * makes the label sit on that point.
     */
    private Marker addWalkingMan(LatLng centerLatLng, double diam_km, int N, String title) {
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(mapBitmaps.makeWalkingIconNoMan(context, title));
        Projection p = googleMap.getProjection();
        LatLng a =  new LatLng(centerLatLng.latitude + diam_km / 110.54, centerLatLng.longitude);
        Point point1 = p.toScreenLocation(centerLatLng);
        Point point2 = p.toScreenLocation(a);
        double R = point1.y - point2.y;
        double D = Math.max(10.0, Math.min(20.0, R/10.0));

        point2.x = (int)(point1.x - 0*R - D);
        point2.y = (int)(point1.y - 1*R - D);

        Marker walking  = googleMap.addMarker(
                new MarkerOptions()
                        .anchor(0.5f,1.0f)
                        .position(a)
                        .icon(bd));

        return walking;
    }

    private void clearDottedCircle(List<Polyline> circle){
        if (circle!=null) {
            for (Polyline polyline : circle) {
                polyline.remove();
            }
            circle.clear();
        }
    }


    /**
     * The visible region of the camera as a CoordsBoundingBox. googleMap must be bound.
     */
    @Override
    public CoordsBoundingBox boundingBox() {
        LatLngBounds currentViewportBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        return MapUtils.CoordsBoundingBoxBuilder(currentViewportBounds);
    }

    public void setEnableButtonZoomInCallback(EnableButtonZoomInCallback enableButtonZoomInCallback) {
        this.enableButtonZoomInCallback = enableButtonZoomInCallback;
    }

    public void setEnableButtonZoomOutCallback(EnableButtonZoomOutCallback enableButtonZoomOutCallback) {
        this.enableButtonZoomOutCallback = enableButtonZoomOutCallback;
    }

    /**
     * Empty while unbound. Otherwise it emits the current camera first, then every change. Side
     * effects run on every raw emission. Downstream gets a value debounced by 1 s, with the centre
     * rounded to 4 digits and the zoom rounded by MapUtils.roundZoom, only when it differs from
     * the last one.
     */
    @Override
    public Observable<CameraPosition> position() {
        if (googleMap == null) return Observable.empty();

        final com.google.android.gms.maps.model.CameraPosition currentPositionMap = googleMap.getCameraPosition();
        return RxGoogleMaps
                .cameraPositionChanges(googleMap)
                .startWith(currentPositionMap)
                .doOnNext(cameraPosition -> {
                    // The five-minute circle shows only for zoom strictly between 11.5 and
                    // MAX_ZOOM, outside navigator mode and bearing-follow.
                    boolean show5min = (cameraPosition.zoom>11.5) && (cameraPosition.zoom < MAX_ZOOM);

                    if (circle5x != null) {
                        circle5x.setVisible(!navigatorMode && show5min && (!rotateToRealDirection));
                    }
                    if (icon5 != null) {
                        icon5.setVisible(!navigatorMode && show5min && (!rotateToRealDirection));
                    }

                    if (enableButtonZoomInCallback != null) {
                        // Zoom-in is disabled at MAX_ZOOM or at the map's own maximum, whichever
                        // comes first.
                        if ((cameraPosition.zoom >= MAX_ZOOM) || (cameraPosition.zoom >= googleMap.getMaxZoomLevel())) {
                            enableButtonZoomInCallback.setEnableButtonZoomIn(false);
                        } else if (cameraPosition.zoom < MAX_ZOOM) {
                            enableButtonZoomInCallback.setEnableButtonZoomIn(true);
                        }
                    }

                    if (enableButtonZoomOutCallback != null) {
                        if (cameraPosition.zoom <= MIN_ZOOM || cameraPosition.zoom <= googleMap.getMinZoomLevel()) {
                            enableButtonZoomOutCallback.setEnableButtonZoomOut(false);
                        } else if (cameraPosition.zoom > MIN_ZOOM) {
                            enableButtonZoomOutCallback.setEnableButtonZoomOut(true);
                        }
                    }

                    // Each crossing compares the new zoom with zoomCachedValue before it is
                    // updated below. Going from 14 to 15 restores stations and restarts the
                    // updater, which had stopped itself at low zoom.
                    if (cameraPosition.zoom > ZOOM_14_TOGGLE_VALUE && zoomCachedValue <= ZOOM_14_TOGGLE_VALUE) {
                        restoreObjectsZoom14();
                        this.startAnimation();
                    } else if (cameraPosition.zoom <= ZOOM_14_TOGGLE_VALUE && zoomCachedValue > ZOOM_14_TOGGLE_VALUE) {
                        hideObjectsZoom14();
                    }
                    if (cameraPosition.zoom > ZOOM_TRANSPORT_ICONS_TYPE_TOGGLE_VALUE && zoomCachedValue <= ZOOM_TRANSPORT_ICONS_TYPE_TOGGLE_VALUE) {
                        updateMarkerIcons(cameraPosition.zoom);
                    } else if (cameraPosition.zoom <= ZOOM_TRANSPORT_ICONS_TYPE_TOGGLE_VALUE && zoomCachedValue > ZOOM_TRANSPORT_ICONS_TYPE_TOGGLE_VALUE) {
                        updateMarkerIcons(cameraPosition.zoom);
                    }
                    // Crossing 12 upward adds the zoom-dependent KML layers while layersVisible is
                    // set. Crossing down only refreshes the flags.
                    if (cameraPosition.zoom > ZOOM_KML_TOGGLE_VALUE && zoomCachedValue <= ZOOM_KML_TOGGLE_VALUE) {
                        if (layersVisible) {
                            showObjectsOnZoomIn();
                        }
                        updateMarkerIcons(cameraPosition.zoom);
                    } else if (cameraPosition.zoom <= ZOOM_KML_TOGGLE_VALUE && zoomCachedValue > ZOOM_KML_TOGGLE_VALUE) {
                        hideObjectOnZoomOut();
                        updateMarkerIcons(cameraPosition.zoom);
                    }
                    zoomCachedValue = cameraPosition.zoom;
                    // A zoom of 19.5 is animated back to 19.
                    if (zoomCachedValue>MAX_ZOOM) {
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(MAX_ZOOM));
                    }

                    clusterManager.cluster();
                    debugShowStats();

                    // Recomputes the widened viewport used by the vehicle filters and the
                    // animation loops on every camera change.
                    if (curMapBox == null) {
                        curMapBox = makeRoundCurMapBox();
                    } else {
                        synchronized (curMapBox) {
                            curMapBox = makeRoundCurMapBox();
                        }
                    }
                    lastCameraPositionChanges = new Date();


                })
                .debounce(1000, TimeUnit.MILLISECONDS)
                .<CameraPosition>map(cameraPosition->
                        ImmutableCameraPosition
                                .builder()
                                .target(MapUtils.roundCenter(MapUtils.CoordsBuilder(cameraPosition.target), 4))
                                .zoom((float) MapUtils.roundZoom(cameraPosition.zoom))
                                .tilt(cameraPosition.tilt)
                                .bearing(cameraPosition.bearing)
                                .build())
                .distinctUntilChanged();
    }

    @Override
    public float getZoomCachedValue(){
        return zoomCachedValue;
    }

    /**
     * Visible region widened by makeRoundCurMapBox. It stays null until the first camera emission,
     * and processAnimation and processDataUpdate skip work until then.
     */
    private LatLngBounds curMapBox = null;

    /**
     * Null while unbound, otherwise rounded the same way as position().
     */
    @Override
    public CameraPosition currentPosition() {
        if (googleMap == null)
            return null;

        final com.google.android.gms.maps.model.CameraPosition currentPositionMap = googleMap.getCameraPosition();
        return
                ImmutableCameraPosition
                        .builder()
                        .target(MapUtils.roundCenter(MapUtils.CoordsBuilder(currentPositionMap.target), 4))
                        .zoom((float) MapUtils.roundZoom(currentPositionMap.zoom))
                        .tilt(currentPositionMap.tilt)
                        .bearing(currentPositionMap.bearing)
                        .build();
    }


    IMapPointSelectionListener mapPointSelectionListener;

    /**
     * A non-null listener with a bound map installs long-press handling. A null listener removes
     * it. While unbound, nothing changes and the listener is not stored. A long press
     * reverse-geocodes the point and drops a titled pin with its popup open.
     */
    @Override
    public void setMapPointSelectionListener(IMapPointSelectionListener mapPointSelectionListener) {
        if (googleMap != null && mapPointSelectionListener != null) {
            this.mapPointSelectionListener = mapPointSelectionListener;
            final BitmapDescriptor mapLongClickMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_long_click_marker);
            googleMap.setOnMapLongClickListener(latLng -> {
                MapController.this.mapPointSelectionListener.onMapLongClickListener();
                Coords coords = ImmutableCoords.builder().lat(latLng.latitude).lon(latLng.longitude).build();
                Subscription geocodeSubscription = geocoding.reverseGeocode(coords)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        addressAndRegion -> {
                            if (addressAndRegion != null) {
                                Marker marker = googleMap.addMarker(
                                    new MarkerOptions()
                                                .icon(mapLongClickMarker)
                                                .position(latLng)
                                                .infoWindowAnchor(0.5f, 0.5f)
                                                .title(StringUtils.tr(addressAndRegion.address()))
                                );
                                markers.put(marker.getId(), new Pair<>(marker, addressAndRegion));
                                marker.showInfoWindow();
                                googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                            } else {
                                // With no address found, the pin title is the point's coordinates
                                // rounded by MapUtils.roundCenter to 6 places, and the region is
                                // attached.
                                final Coords coordsRound = MapUtils.roundCenter(coords, 6);
                                Subscription regionSubscription = dataProvider.regionInteractor().getRegion(coords)
                                            .map(region -> {
                                                // A build failure yields null, and the subscriber
                                                // then adds no pin.
                                                AddressAndRegion addressAndRegion1 = null;
                                                try {
                                                    addressAndRegion1 = ImmutableAddressAndRegion.builder()
                                                                            .address("(" + coordsRound.lat() + "," + coordsRound.lon() + ")")
                                                                            .coordinates(coords)
                                                                            .region(region)
                                                                            .build();
                                                }
                                                catch (Exception e) {
                                                    //do nothing
                                                }
                                                return addressAndRegion1;
                                            })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(regionAddessed -> {
                                                if (regionAddessed != null) {
                                                    Marker marker = googleMap.addMarker(
                                                            new MarkerOptions()
                                                                    .icon(mapLongClickMarker)
                                                                    .infoWindowAnchor(0.5f, 0.5f)
                                                                    .position(latLng)
                                                                    .title(StringUtils.tr(regionAddessed.address())));
                                                    markers.put(marker.getId(), new Pair<>(marker, regionAddessed));
                                                    marker.showInfoWindow();
                                                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                                                }
                                            }, e -> {
                                                Timber.e(e, "Map on long click1");
                                                // If the region lookup fails, the pin is titled with
                                                // raw coordinates and stored with null data. No
                                                // adapter branch matches null, so it gets the
                                                // default window.
                                                Marker marker = googleMap.addMarker(
                                                        new MarkerOptions()
                                                                .icon(mapLongClickMarker)
                                                                .position(latLng)
                                                                .infoWindowAnchor(0.5f, 0.5f)
                                                                .title(String.format("%.6f", latLng.latitude) + "," + String.format("%.6f", latLng.longitude)));
                                                markers.put(marker.getId(), new Pair<>(marker, null));
                                                marker.showInfoWindow();
                                                googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                    );
                                unsubscribeOnUnbindView(regionSubscription);
                            }
                        },
                        e -> {
                            Timber.e(e, "Map on long click");
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                );
                unsubscribeOnUnbindView(geocodeSubscription);
            });
        } else if (googleMap != null) {
            this.mapPointSelectionListener = null;
            googleMap.setOnMapLongClickListener(null);
        }
    }

    @Override
    public void setMapStationClickListener(IMapStationClickListener mapStationClickListener) {
        this.mapStationClickListener = mapStationClickListener;
    }

    /**
     * Counts bus, tram and trolley holders again and overwrites any counter that differs. Returns
     * true when none differed.
     */
    private boolean checkTransportCounts()
    {
        int busCount=0;
        int tram=0;
        int trolleys=0;
        for(GeoObjectMarkerHolder markerHolder: geoObjects.values()) {
            switch (markerHolder.geoObject.transport_type()){
                case BUS:
                    busCount++;
                    break;
                case TROLLEY:
                    trolleys++;
                    break;
                case TRAM:
                    tram++;
                    break;
                case TAXI:
                    break;
            }
        }
        int errorCount = 0;
        if (busCount!=transportTypesCount[TransportTypes.BUS.value]) {
            errorCount++;
            transportTypesCount[TransportTypes.BUS.value] = busCount;
        }
        if (tram!=transportTypesCount[TransportTypes.TRAM.value]) {
            errorCount++;
            transportTypesCount[TransportTypes.TRAM.value] = tram;
        }
        if (trolleys!=transportTypesCount[TransportTypes.TROLLEY.value]) {
            errorCount++;
            transportTypesCount[TransportTypes.TROLLEY.value] = trolleys;
        }
        return (errorCount == 0);
    }

    /**
     * Sets devMode from App.isDeveloperMode() and hides the overlay otherwise. In developer mode
     * it also corrects the per-type counters from a fresh count. It shows the view box, zoom,
     * counts, last update time, calc stats and animation list size.
     */
    private void debugShowStats(){
        if (context==null
                || context.getApplicationContext() == null
                || !((App)context.getApplicationContext()).isDeveloperMode()) {
            devMode = false;
            if (debugTextView != null){
                debugTextView.setVisibility(View.GONE);
            }
            return;
        }
        devMode = true;

        if (debugTextView != null){
            debugTextView.setVisibility(View.VISIBLE);
            int busCount=0;
            int tram=0;
            int trolleys=0;
            for(GeoObjectMarkerHolder markerHolder: geoObjects.values()) {
                switch (markerHolder.geoObject.transport_type()){
                    case BUS:
                        busCount++;
                        break;
                    case TROLLEY:
                        trolleys++;
                        break;
                    case TRAM:
                        tram++;
                        break;
                    case TAXI:
                        break;
                }
            }
            int errorCount = 0;
            if (busCount!=transportTypesCount[TransportTypes.BUS.value]) {
                   errorCount++;
                transportTypesCount[TransportTypes.BUS.value] = busCount;
            }
            if (tram!=transportTypesCount[TransportTypes.TRAM.value]) {
                errorCount++;
                transportTypesCount[TransportTypes.TRAM.value] = tram;
            }
            if (trolleys!=transportTypesCount[TransportTypes.TROLLEY.value]) {
                errorCount++;
                transportTypesCount[TransportTypes.TROLLEY.value] = trolleys;
            }
            CoordsBoundingBox box = boundingBox();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            String debugString = String.format(
                    "[%2.6f, %2.6f - %2.6f, %2.6f - %2.2f]",
                    box.left_top().lat(), box.left_top().lon(),
                    box.right_bottom().lat(), box.right_bottom().lon(),
                    zoomCachedValue);
            debugString += String.format("\n{A:%d, T:%d, T\u0439:%d, %s}", busCount, tram, trolleys, df.format(new Date(lastUpdateTime)));
            debugString += String.format("\n minC:%d maxC:%d midC:%.4f mSize:%d", minCalcTime, maxCalcTime, midCalcTime, animationList.size());
            debugTextView.setText(debugString);
        }
    }

    private long lastUpdateTime = 0;


    long lastDataTime = 0;
    /**
     * One slot per transport type value, from 0 to TAXI.value.
     */
    public int[] transportTypesCount = new int[TransportTypes.TAXI.value + 1];

    /**
     * Device id to animation status. The same map is handed to every holder, and both calcThread
     * and the frame loop read it.
     */
    private Map<Long, AnimationStatusHolder> animationList  = new ConcurrentHashMap<>();
    /**
     * Last zoom seen by position(), or read from the map each frame in forced mode. The threshold
     * crossings compare against it.
     */
    private float zoomCachedValue = 0.0f;

    /**
     * Returns a copy, so later changes to geoObjects do not affect it.
     */
    public List<Long> getTransportIds() {
        return new ArrayList<>(geoObjects.keySet());
    }

    @Override
    public Bitmap getScreenShot() {
        if (googleMap == null)
            return null;

        return null;
    }

    /**
     * Uses googleMap without a null check, so it needs a bound map.
     */
    @Override
    public CameraPosition getCameraPosition() {
        final com.google.android.gms.maps.model.CameraPosition cameraPosition =  googleMap.getCameraPosition();
        return ImmutableCameraPosition
                    .builder()
                    .target(MapUtils.roundCenter(MapUtils.CoordsBuilder(cameraPosition.target), 4))
                    .zoom((float)MapUtils.roundZoom(cameraPosition.zoom))
                    .tilt(cameraPosition.tilt)
                    .bearing(cameraPosition.bearing)
                    .build();
    }

    public void setSingleStation(boolean isSingleStation) {
        mIsSingleStation = isSingleStation;
    }

    /**
     * Marker data type for the current-location dot. The info window adapter matches it with
     * instanceof.
     */
    class CurrentLocation {
        private CurrentLocation() {
        }
    }

    /**
     * Binds the shared areaInfoWindow to one marker. A button press builds the entity, runs
     * markerAction on the marker, then notifies mapPointSelectionListener if one is set.
     */
    abstract class CreateInfoWindowView {
        private CreateInfoWindowView() {
        }

        public View create(Marker clickedMarker, Object clickedData, Func2<Marker, Object, EntityWithId> createEntity, Action1<AreaInfoWindow> setButtonsEnabled) {
            Func1<Action1<EntityWithId>, AreaInfoWindow.OnButtonClicked> buttonClickHandler = action ->
                    (markerClicked, dataClicked) -> {
                        EntityWithId point = createEntity.call(markerClicked, dataClicked);
                        // Acts on the marker captured when the popup was built, not on the marker
                        // passed to the handler.
                        markerAction(clickedMarker);
                        if (mapPointSelectionListener != null) action.call(point);
                    };

            infoWindowMarker = clickedMarker;

            areaInfoWindow.setOnClickedListeners(
                    buttonClickHandler.call(point -> mapPointSelectionListener.mapPointSelectedAsDestination(point)),
                    buttonClickHandler.call(point -> mapPointSelectionListener.mapPointSelectedAsIntermediatePoint(point)),
                    buttonClickHandler.call(point -> mapPointSelectionListener.mapPointSelectedAsDeparturePoint(point)),
                    buttonClickHandler.call(point -> mapPointSelectionListener.shareMapPointSelected(point))
            );

            infoWindowView = areaInfoWindow.bindData(clickedMarker, clickedData);

            if (setButtonsEnabled != null)
            {
                setButtonsEnabled.call(areaInfoWindow);
            }
            return infoWindowView;
        }

        /**
         * The same as the four-argument create, without a button-state hook.
         */
        public View create(Marker clickedMarker, Object clickedData, Func2<Marker, Object, EntityWithId> createEntity) {
            return create(clickedMarker, clickedData, createEntity, null);
        }

        protected abstract void markerAction(Marker marker);
    }

    /**
     * Draws each cluster item with its own KML marker's icon and title, centred, instead of the
     * default renderer's icon.
     */
    private class OwnIconRendered extends DefaultClusterRenderer<MGTClusterItem> {


        public OwnIconRendered(Context context, GoogleMap map, ClusterManager<MGTClusterItem> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(MGTClusterItem item, MarkerOptions markerOptions) {
            markerOptions.icon(item.getMarker().getIcon());
            markerOptions.title(item.getMarker().getTitle());
            markerOptions.infoWindowAnchor(0.5f, 0.5f);
            markerOptions.anchor(0.5f,0.5f);
        }
    }

    private boolean wasAnimationHidden = false;
    /**
     * Holders animated in the previous pass. doStatusAnimation removes each one it visits, so
     * those left at the end of a pass were not visited.
     */
    List<AnimationStatusHolder> prevAnimatedHolders = null;
    private boolean wasAnimationListChanged = false;
    /**
     * Snapshot walked across frames through smartItor. bUpdateSmartList tells the next frame to
     * take a new snapshot.
     */
    ArrayList<AnimationStatusHolder> smartAnimatedHolders = null;
    boolean bUpdateSmartList = false;
    int smartProcPos = -1;
    int smartProcSize = 0;
    Iterator<AnimationStatusHolder> smartItor = null;

    /**
     * Cancels animation and removes the marker of every holder, but keeps the holders registered.
     * doStatusAnimation draws new markers when the frames resume.
     */
    private void hideAnimation()
    {
        if ((googleMap == null) || (animationList.size() == 0)) return;

        List<AnimationStatusHolder> currentAnimatedHolders  = new ArrayList<>(animationList.values());

        for(AnimationStatusHolder status: currentAnimatedHolders)
        {
            status.geoHolder.cancelAnimation();
            if (status.geoHolder.marker != null)
                geoObjectsByMarkerId.remove(status.geoHolder.marker.getId());
            status.geoHolder.removeMarker();
        }

        geoObjectsByMarkerId.clear();
    }

    /**
     * Drains deleteList, then processes holders from the current snapshot within
     * MAX_ANIMATION_ITER_TIME ms and continues on the next frame. When a pass ends, it removes
     * markers of holders that were not visited.
     */
    private void processAnimationSmart(){

        if (googleMap==null) return;

        NBTicker ticker = new NBTicker();

        int animCount = 0, removedCount = 0, timeoutCount = 0, remindCount = 0;

        long time = System.currentTimeMillis();

        try {

            // Queued removals happen first, on the frame thread, so removeMarkerHolderRt can be
            // called from calcThread.
            synchronized (deleteList) {
                if (deleteList.size() > 0) {
                    Timber.i("Clean markers from deleteList count " + deleteList.size());
                    for (GeoObjectMarkerHolder delHolder : deleteList) {

                        if (delHolder.marker != null) geoObjectsByMarkerId.remove(delHolder.marker.getId());
                        delHolder.removeMarker();
                    }
                    deleteList.clear();
                }
            }

            LatLngBounds locCurMapBox;

            if (bForcedMode) zoomCachedValue = googleMap.getCameraPosition().zoom;
            float zoom = zoomCachedValue;
            // Takes the shared box under its lock. Before the first camera emission, the box is
            // computed here.
            if (this.curMapBox != null) {
                synchronized (curMapBox) {
                    locCurMapBox = this.curMapBox;
                }
            } else locCurMapBox = this.makeRoundCurMapBox();

            if (animationList.size() == 0) return;

            // Detalization: above 14.5 is LOCAL, from 12 up to 14.5 is AVERAGE, and 12 or below is
            // GLOBAL, so zoom 13 gives AVERAGE.
            Detalization detalization;
            if (zoom > ZOOM_14_TOGGLE_VALUE) detalization = Detalization.LOCAL;
            else detalization = Detalization.AVERAGE;
            if (zoom <= ZOOM_KML_TOGGLE_VALUE) {
                detalization = Detalization.GLOBAL;
            }

            // A new snapshot is taken only at the start of a pass, so holders added during a pass
            // wait for the next one.
            if ((smartAnimatedHolders == null) || bUpdateSmartList) {
                smartAnimatedHolders = new ArrayList<>(animationList.values());
                bUpdateSmartList = false;
                smartItor = smartAnimatedHolders.iterator();
            }

            long startProcTime = System.currentTimeMillis();

            // process holders until the per-frame time budget is spent; continue on the next frame
             while (smartItor.hasNext()) {
                 // With a 100 ms budget and 0.5 ms per holder, about 200 holders run per frame, so
                 // 300 holders span two frames.
                 boolean bAni;
                 AnimationStatusHolder status = smartItor.next();
                 bAni = doStatusAnimation(status, locCurMapBox, zoom, detalization);
                 if (bAni) animCount++;
                 if (System.currentTimeMillis() - startProcTime > MAX_ANIMATION_ITER_TIME)
                     break;
             }

             bUpdateSmartList = !smartItor.hasNext();

            // At the end of a pass, holders from the previous pass that this pass did not visit
            // lose their markers but stay registered. This snapshot then becomes the previous one.
            if (bUpdateSmartList) {
                if (prevAnimatedHolders != null) {
                    for (AnimationStatusHolder status : prevAnimatedHolders) {
                        remindCount++;
                        status.geoHolder.removeMarker(); //Reminds from old
                    }
                }
                prevAnimatedHolders = smartAnimatedHolders;
            }

            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }
            Timber.i("Process animation time %d animated %d minT %d maxT %d removed %d timeouted %d remindCount %d ",(int)ticker.getTicks() , animCount, animateMinTime, animateMaxTime, removedCount, timeoutCount, remindCount);

    }

    /**
     * Creates a marker when the holder has none, its type passes the mask, and startupAnimateNew
     * succeeds. Markers outside the box (with filtering on), hidden holders and masked types lose
     * their markers. Otherwise it animates and records the time. Returns true only when animated.
     */
    private boolean doStatusAnimation(AnimationStatusHolder status, LatLngBounds locCurMapBox, float zoom, Detalization detalization) {
        // Marks this holder as visited in the current pass.
        if (prevAnimatedHolders != null) prevAnimatedHolders.remove(status);

        boolean visibleByType = (status.geoHolder.geoObject.transport_type().value & curRouteTransportTypes) != 0;
        if ((status.geoHolder.marker == null) && visibleByType)
        {
            if ((status.geoHolder.hasPointsNew() || (status.geoHolder.geoObject.transport_type() == TransportTypes.TAXI))
                    && status.startupAnimateNew()) {

                // With filtering on, no marker is created outside the widened viewport.
                if (bClearNonVisibleMarkers && !locCurMapBox.contains(status.getActualLatLng())) return false;

                MarkerOptions markerOptions = getMarkerOptionsFor(status.geoHolder.geoObject,detalization);
                Marker m = googleMap.addMarker(markerOptions);
                geoObjectsByMarkerId.put(m.getId(), status.geoHolder);
                status.geoHolder.marker = m;
                status.geoHolder.marker.setVisible(visibleByType);
                status.geoHolder.marker.setPosition(status.getActualLatLng());
            }
        } else {
            if (bClearNonVisibleMarkers && !locCurMapBox.contains(status.getActualLatLng())) {
                if (status.geoHolder.marker != null) {
                    geoObjectsByMarkerId.remove(status.geoHolder.marker.getId());
                    status.geoHolder.removeMarker();
                }
                return false;
            }
        }

        if (status.geoHolder.hidden || !visibleByType) {
            if (status.geoHolder.marker != null) {
                geoObjectsByMarkerId.remove(status.geoHolder.marker.getId());
                status.geoHolder.removeMarker();
            }
            return false;
        }

        // animateMinTime and animateMaxTime hold the extremes for the current frame only, because
        // AnimationUpdater resets them at the start of each frame.
        long animTime = System.currentTimeMillis();

        status.animate(zoom);

        animTime = System.currentTimeMillis() - animTime;
        if (animTime < animateMinTime) animateMinTime = animTime;
        if (animTime > animateMaxTime) animateMaxTime = animTime;

        if (devMode && (status != null))
            try {
                if ((status.geoHolder != null) && (status.geoHolder.marker != null)) {
                    // The developer title is set once per holder.
                    if (!status.geoHolder.bDevTitleSet) {
                        status.geoHolder.marker.setTitle(status.geoHolder.geoObject.name() + getDevDescription(status.geoHolder.geoObject));
                        status.geoHolder.bDevTitleSet = true;
                    }
                }
            } catch (Exception exc) {
                Timber.e(exc, exc.getMessage());
            }

        return true;
    }

    /**
     * Walks all holders in one frame. It needs curMapBox, which the first camera emission sets.
     * Unlike processAnimationSmart, holders left over from the previous pass that are still
     * registered in geoObjects are removed completely.
     */
    private void processAnimation(){

        // Needs curMapBox and skips frames until the first camera emission.
        if ((googleMap==null) || (curMapBox == null)) return;

        NBTicker ticker = new NBTicker();

        int animCount = 0, removedCount = 0, timeoutCount = 0, remindCount = 0;

        long time = System.currentTimeMillis();

        try {

            LatLngBounds locCurMapBox;

            synchronized (deleteList) {
                if (deleteList.size() > 0) {
                    Timber.i("Clean markers from deleteList count " + deleteList.size());
                    for (GeoObjectMarkerHolder delHolder : deleteList) {
                        if (delHolder.marker != null) geoObjectsByMarkerId.remove(delHolder.marker.getId());
                        delHolder.removeMarker();
                    }
                    deleteList.clear();
                }
            }

            float zoom = zoomCachedValue;
            synchronized (curMapBox){
                locCurMapBox = curMapBox;
            }

            if (animationList.size() == 0) return;
            List<AnimationStatusHolder> currentAnimatedHolders = new ArrayList<>(animationList.values());

            Detalization detalization;
            if (zoom > ZOOM_14_TOGGLE_VALUE) detalization = Detalization.LOCAL;
            else detalization = Detalization.AVERAGE;
            if (zoom <= ZOOM_KML_TOGGLE_VALUE) {
                detalization = Detalization.GLOBAL;
            }


            for(AnimationStatusHolder status : currentAnimatedHolders) {
                boolean bAni = doStatusAnimation(status, locCurMapBox, zoom, detalization);
                if (bAni) animCount++;
            }

            if (prevAnimatedHolders != null)
            {
                for(AnimationStatusHolder status : prevAnimatedHolders) {
                    remindCount++;
                    // Removes the old holder only if its device id still maps to it, so a newer
                    // holder under the same id is kept.
                    if (geoObjects.get(status.geoHolder.geoObject.dev_id()) == status.geoHolder)
                        removeMarkerHolder(status.geoHolder); //Reminds from old
                }
            }
            prevAnimatedHolders = currentAnimatedHolders;
        }
        catch (Exception e){
            Timber.e(e, e.getMessage());
        }
        Timber.i("Process animation time %d animated %d minT %d maxT %d removed %d timeouted %d remindCount %d ",(int)ticker.getTicks() , animCount, animateMinTime, animateMaxTime, removedCount, timeoutCount, remindCount);


    }

    private void processTimeouts()
    {
        if (googleMap==null) return;
    }

    /**
     * Runs on calcThread. For each holder: after an old-format object arrived it runs
     * startupAnimate when due, checks the age of idle holders, then computes the next position. An
     * age of 90 s marks the holder timed out, and 300 s removes it.
     */
    private void calcAnimation() {
        if (googleMap==null || !bNBAnimate) return;
        try {
            if (animationList.size() == 0) return;
            List<AnimationStatusHolder> currentAnimatedHolders  = new ArrayList<>(animationList.values());

            long curDateTime = System.currentTimeMillis();

            for (AnimationStatusHolder status : currentAnimatedHolders) {
                if (!bNewProcessing && !status.geoHolder.isStartupAnimated())
                    status.geoHolder.startupAnimate(null);

                if (!status.isAnimationRunning()){
                    long dt = status.geoHolder.getLastUpdateTime();
                    if (dt>0){
                        // The difference is taken in absolute value, so a timestamp in the future
                        // also counts as age.
                        int dT = (int)(curDateTime - dt);
                        dT = Math.abs(dT)/1000;

                        if (dT >= hideTimeLimitSec) {
                            removeMarkerHolder(status.geoHolder);
                            continue;
                        }

                        if (dT > minAnimateTimeLimitSec)
                            if (dT < hideTimeLimitSec) {
                                status.geoHolder.setStatus(GeoObjectMarkerHolder.STATUS_TIMEOUTED);

                                NBMapDataLogHelper.addHolderRecord(status.geoHolder, "timeouts");
                            }
                    }
                }

                long time = System.currentTimeMillis();

                if (status.calc(time)) {

                    time = System.currentTimeMillis() - time;

                    if (time < minCalcTime) minCalcTime = time;
                    if (time > maxCalcTime) maxCalcTime = time;

                    // Running mean: calc times 2, 4 and 6 ms give 12 / 3 = 4 ms.
                    calcTimeCount++;
                    calcTimeSumm += time;
                    midCalcTime = calcTimeSumm/calcTimeCount;

                }
            }

        }catch (Exception e){
            Timber.e(e, e.getMessage());
        }
    }

    // visible region expanded by 1/BOUNDS_DIV of its size on every side
    private LatLngBounds makeRoundCurMapBox()
    {
        // Widening the region of 55.70 to 55.73 lat and 37.50 to 37.56 lon by a third gives 55.69
        // to 55.74 and 37.48 to 37.58.
        LatLngBounds curBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

        double dLat = (curBounds.northeast.latitude - curBounds.southwest.latitude) / BOUNDS_DIV;
        double dLon = (curBounds.northeast.longitude - curBounds.southwest.longitude) / BOUNDS_DIV;

        // A region across the 180th meridian has a negative longitude span. Flipping the sign
        // keeps the widening outward.
        if (dLat < 0 ) dLat = -dLat;
        if (dLon < 0) dLon = -dLon;

        LatLng newNorthEast = new LatLng(
                curBounds.northeast.latitude + dLat,
                curBounds.northeast.longitude + dLon);

        LatLng newSouthWest = new LatLng(
                curBounds.southwest.latitude - dLat,
                curBounds.southwest.longitude - dLon);

        LatLngBounds roundBound = new LatLngBounds(newSouthWest, newNorthEast);

        return roundBound;
    }

    /**
     * Starts the shared updater after 1 s unless it is already running.
     */
    private void startAnimation() {
        if (animationUpdater != null)
            animationUpdater.start(1000);
    }

    /**
     * Queries vehicles inside curMapBox directly through the Thrift client and feeds each one to
     * updateGeoObject without force. It does nothing without a box or client, or when the result
     * is empty. The call blocks, so it belongs on a background thread.
     */
    private void processDataUpdate()
    {
        if (curMapBox == null) return;
        if (nativeClient == null) return;
        long curTime = System.currentTimeMillis();

        float zoom = zoomCachedValue;
        int tt = TransportTypes.UNKNOWN.value;
        tt |= isBusLayerEnabled ? TransportTypes.BUS.value : 0;
        tt |= isTrolleybusLayerEnabled ? TransportTypes.TROLLEY.value : 0;
        tt |= isTramLayerEnabled ? TransportTypes.TRAM.value : 0;
        tt |= isTaxiLayerEnabled ? TransportTypes.TAXI.value : 0;
        final Detalization detalization = (zoom > ZOOM_14_TOGGLE_VALUE) ? Detalization.LOCAL : Detalization.AVERAGE;
        // The box corners are passed as left_top (north latitude, west longitude) and right_bottom
        // (south latitude, east longitude).
        SimpleCoords left_top = new SimpleCoords(curMapBox.northeast.latitude,
                                                 curMapBox.southwest.longitude);
        SimpleCoords right_bottom = new SimpleCoords(curMapBox.southwest.latitude,
                                                    curMapBox.northeast.longitude);
        try {
            List<GeoObject> result = nativeClient.get_transports_by_bounding_box(
                    Mapper7.To.Thrift(left_top),
                    Mapper7.To.Thrift(right_bottom),
                    tt);
            if (result==null || result.size()== 0) return;

            List<com.torvifen.mosgortrans.data.model.GeoObject> resultMapped = Mapper7.From.ThriftGeoObjectList(result);
            for (com.torvifen.mosgortrans.data.model.GeoObject obj : resultMapped) {
                updateGeoObject(obj, curTime, detalization, false);
            }
        } catch (Exception exc) {
            Timber.e("processDataUpdate exception " + exc.getMessage());
            exc.printStackTrace();
        }
    }

   /**
    * Calls processDataUpdate, then sleeps for the rest of DATA_UPDATE_PERIOD. An interrupt is
    * logged and the loop goes on.
    */
   final Thread dataUpdateThread = new Thread(() ->
    {
        while(true) {
            try
            {
                long tmills = System.currentTimeMillis();

                processDataUpdate();

                tmills = System.currentTimeMillis() - tmills;
                tmills = DATA_UPDATE_PERIOD - tmills;
                if (tmills <= 0) tmills = 100;
                Thread.sleep(tmills);
            } catch (InterruptedException e) {
                Timber.e(e, e.getMessage());
            }
        }
    });

    /**
     * Calls processTimeouts every TIMEOUT_PERIOD ms. An interrupt is logged and the loop goes on.
     */
    final Thread timeoutsThread = new Thread(() ->
    {
        while(true) {
            try
            {
                Thread.sleep(TIMEOUT_PERIOD);
                processTimeouts();
            } catch (InterruptedException e) {
                Timber.e(e, e.getMessage());
            }
        }
    });
}
