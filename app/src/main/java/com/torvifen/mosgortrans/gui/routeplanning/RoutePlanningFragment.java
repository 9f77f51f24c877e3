package com.torvifen.mosgortrans.gui.routeplanning;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.dialogs.DialogSelectBikeType;
import com.torvifen.mosgortrans.gui.dialogs.ShareDialog;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap;
import com.torvifen.mosgortrans.gui.framework.LocationCallback;
import com.torvifen.mosgortrans.gui.map.CameraPosition;
import com.torvifen.mosgortrans.gui.map.Detalization;
import com.torvifen.mosgortrans.gui.map.IMapGeoObjectUpdater;
import com.torvifen.mosgortrans.gui.map.IMapPointSelectionListener;
import com.torvifen.mosgortrans.gui.map.IMapStationClickListener;
import com.torvifen.mosgortrans.gui.maplayers.MapLayersDialog;
import com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity;
import com.torvifen.mosgortrans.util.AndroidUtils;
import com.torvifen.mosgortrans.util.DateFormatUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mirko.android.datetimepicker.time.TimePickerDialog;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Route planning screen: the view of RoutePlanningPresenter, drawn over the map. It handles map
 * point picks, station clicks and share dialog actions, and keeps live vehicles and the current
 * location on the map while resumed.
 */
public class RoutePlanningFragment extends FragmentWithMap implements IRoutePlanningView,
    NavigationView.OnNavigationItemSelectedListener, IMapPointSelectionListener, IMapStationClickListener,
    ShareDialog.CurrentLocationShareListener, ShareDialog.AddressShareListener, ShareDialog.FinishShareListener {

  public static final String TAG = RoutePlanningFragment.class.getSimpleName();
  /**
   * Argument keys read back in onCreate. The route planning is stored as JSON text made by
   * ISerialization and parsed again with toRoutePlanning2.
   */
  private static final String ARG_ROUTE_PLANNING_JSON = "com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment.ARG_ROUTE_PLANNING_JSON";
  private static final String ARG_NEED_TO_OPEN_BOTTOM_SHEET = "com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment.ARG_NEED_TO_OPEN_BOTTOM_SHEET";
  private static final String ARG_SET_DEPARTURE_CURRENT_LOCATION = "com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment.ARG_SET_DEPARTURE_CURRENT_LOCATION";

  /**
   * Tag for the LogUtils messages from the location code; the other logging goes through Timber
   * without a tag.
   */
  private static final String LOG_TAG = LogUtils.makeLogTag("RPF");

  private static final int MAXIMUM_OBJECTS_ALLOWED = 300;
  private static final int MAXIMUM_BUSES_ALLOWED = 120;
  private static final int MAXIMUM_TROLLS_ALLOWED = 120;
  private static final int MAXIMUM_TRAMS_ALLOWED = 60;
  /**
   * Request codes for onRequestPermissionsResult. Each one maps to the action to retry once the
   * permission is granted. They must stay distinct, because any other code is passed on to super.
   */
  private static final int PERMISSION_REQUEST_SHARE_MY_LOCATION = 12;
  private static final int PERMISSION_REQUEST_SET_DEPARTURE_POINT_BY_LOCATION = 13;
  private static final int PERMISSION_REQUEST_SET_INTERMEDIATE_POINT_BY_LOCATION = 14;
  private static final int PERMISSION_REQUEST_SET_DESTINATION_POINT_BY_LOCATION = 15;

  /**
   * Время через которое нужно очистить все полученные
   * Geobjects с карты.
   */
  public static int CLEAR_GEOOBJECTS_TIME = 1000 * 60;

  private static final long INTER_POINT_ANIM_DURATION = 500;
  /**
   * Request codes for onActivityResult. The first three carry a search result;
   * REQUEST_CODE_ROUTE_PLANNED only signals that the planned route screen has closed.
   */
  private static final int REQUEST_CODE_SEARCH_DEPARTURE_POINT = 1;
  private static final int REQUEST_CODE_SEARCH_DESTINATION = 2;
  private static final int REQUEST_CODE_SEARCH_INTERMEDIATE_POINT = 3;
  private static final int REQUEST_CODE_ROUTE_PLANNED = 4;
  private final boolean showCurrentLocation = true;
  /**
   * Debounce for current-location fixes in trackLocation: 3 s on Lollipop or later, 5 s before
   * that.
   */
  private final int updateCurrentLocationSECONDS = AndroidUtils.isLollipopOrLater() ? 3 : 5;
  /**
   * Scrolling container of the planning form. inflateLayout wraps it in a BottomSheetBehavior, so
   * it has to be bound before that call.
   */
  @Bind(R.id.bottom_sheet)
  NestedScrollView bottomSheet;
  /**
   * Shows the departure point name, or the R.string.from placeholder when showPointA gets null.
   */
  @Bind(R.id.start_point_text)
  TextView departurePoint;
  /**
   * Transport type toggles. Their selected state mirrors the presenter's choice: a click flips the
   * icon and reports the new state, while the setUse methods only set the icon and do not call the
   * presenter back.
   */
  @Bind(R.id.route_type_bus)
  ImageView useBus;
  @Bind(R.id.route_type_troley)
  ImageView useTrolleybus;
  @Bind(R.id.route_type_tram)
  ImageView useTram;
  @Bind(R.id.route_type_metro)
  ImageView useMetro;
  @Bind(R.id.route_type_aero)
  ImageView useAeroexpress;
  @Bind(R.id.route_type_railway)
  ImageView useElectricTrain;
  @Bind(R.id.route_type_walk)
  ImageView useWalk;
  @Bind(R.id.route_type_bike)
  ImageView useBike;
  /**
   * Tapping this asks the presenter to swap departure and destination; the row border colours
   * follow through swapDepartureDestinationPoints.
   */
  @Bind(R.id.change_points_order_button)
  ImageView changePointsOrder;
  @Bind(R.id.end_point_text)
  TextView destinationPoint;
  /**
   * Opens the intermediate row. showIntermediatePoint hides this button and hideIntermediatePoint
   * shows it again, so these two methods never leave it and the row visible together.
   */
  @Bind(R.id.show_middle_point_button)
  ImageView complexRoute;
  @Bind(R.id.midle_point_text)
  TextView intermediatePoint;
  /**
   * Screen-wide loading bar driven by showLoading and hideLoading. It is separate from
   * planRouteProgressBar, which only covers the make-route button.
   */
  @Bind(R.id.progressbar)
  ContentLoadingProgressBar progressBar;
  @Bind(R.id.progressbar_route_button)
  ProgressBar planRouteProgressBar;
  /**
   * Intermediate point row. Its visibility is what isShowPointM reports, and
   * setDeparturePointErrorState colours its border.
   */
  @Bind(R.id.midle_point_button)
  View itemIntermediatePoint;
  /**
   * The three option rows that setEnabledParams enables or disables together.
   */
  @Bind(R.id.limited_availability_dialog)
  View limitedAvailabilityDialog;
  @Bind(R.id.distance_dialog)
  View distanceDialog;
  @Bind(R.id.time_dialog)
  View timeDialog;
  @Bind(R.id.max_walk_value)
  TextView maxWalkValues;
  @Bind(R.id.img_check)
  ImageView pedonaleModeChecker;
  @Bind(R.id.leaving_time)
  TextView time;
  /**
   * Hides the intermediate row again. hideIntermediatePoint makes it INVISIBLE rather than GONE,
   * so it keeps its space in the layout.
   */
  @Bind(R.id.middle_point_button_rem)
  ImageView removeMiddlePointBtn;
  /**
   * The by-location buttons and, further on, the remove buttons are switched by the pointType
   * methods at the end of the class, using codes 1, 2 and 3.
   */
  @Bind(R.id.midle_point_by_location)
  View middlePointByLocation;
  @Bind(R.id.start_point_by_location)
  View startPointByLocation;
  /**
   * Start and end rows. setStokeColorForView casts their backgrounds, so these must be
   * StateListDrawables made of GradientDrawables.
   */
  @Bind(R.id.end_point_button)
  View endPointButton;
  @Bind(R.id.start_point_button)
  View startPointButton;
  @Bind(R.id.remove_end_point)
  View removeEndPoint;
  @Bind(R.id.remove_midle_point)
  View removeMiddlePoint;
  @Bind(R.id.remove_start_point)
  View removeStartPoint;
  @Bind(R.id.end_point_by_location)
  View endPointByLocation;
  /**
   * Disabled by setRouteLoadingState(true) while a route is being planned and enabled again by
   * false.
   */
  @Bind(R.id.make_route_button)
  Button btnMakeRoute;
  /**
   * Set only by a SUCCESS from the settings check in GoogleApiConnectionListener, and nothing in
   * this class sets it back to false. findCurrentLocation reads no location until it is true.
   */
  private boolean lastLocationCanBeRequested;
  /**
   * Created in inflateLayout, so it exists before onViewCreated installs the bottom sheet
   * callback.
   */
  private BottomSheetBehavior behavior;
  /**
   * Taken from the arguments in onCreate and passed to the presenter only on the first loadState
   * call.
   */
  private boolean needToOpenBottomSheet;
  /**
   * Host activity. It is set in onAttach and again in onResume, and cleared in onDetach.
   */
  private OnFragmentInteractionListener listener;
  /**
   * Built once per instance in onAttach, connected in onStart and disconnected in onStop.
   */
  private GoogleApiClient googleApiClient;
  /**
   * These two flags remember the last error colour of the start and end rows, so
   * swapDepartureDestinationPoints can swap the colours along with the points.
   */
  private boolean departurePointError = false;
  private boolean destinationPointError = false;
  /**
   * Inflated layout, kept for Snackbar messages. The geocoding error in findCurrentLocation uses
   * this field, while its other messages look up getView().
   */
  private View rootView;

  /**
   * onCreate calls checkNotNull on this and on the two injected fields below, so all three must be
   * set before onCreate runs.
   */
  @Inject
  private RoutePlanningPresenter presenter;

  @Inject
  private DataProvider dataProvider;
  @Inject
  private IMapGeoObjectUpdater mapInteractor;

  /**
   * Holds at most one deferred location lookup. GoogleApiConnectionListener runs it on SUCCESS and
   * then sets it back to null.
   */
  private Action0 onLoacationAvailableCallback;
  /**
   * Read from the arguments in onCreate and passed to the first loadState, where it asks for the
   * departure point to be filled from the current location.
   */
  private boolean setDepartureCurrentLocation;

  private volatile boolean adjustOnceToLocationComplete = false;

  private IMapGeoObjectUpdater mapInteractorIds;

  /**
   * onCameraPosition schedules another trackLocation only while this holds subscriptions and has
   * not been unsubscribed.
   */
  @NonNull
  private CompositeSubscription subscriptionsTransportGeoObjectUpdate = new CompositeSubscription();

  /**
   * Взаимная блокировка для синхронизации поток данных.
   */
  private final Object o = new Object();
  final Scheduler s = Schedulers.from(Executors.newSingleThreadExecutor());
  /**
   * Assigned in onResume and cancelled in onPause. onPause assumes onResume has already run at
   * least once.
   */
  Subscription GeoObjectUpdateSupscrition = null;

  /**
   * -1 means the fragment has not been paused yet. onResume compares the pause time with
   * CLEAR_GEOOBJECTS_TIME to decide whether to clear map objects.
   */
  long lastPauseTime = -1;

  /**
   * Parsed from the JSON argument in onCreate. It stays null without that argument, and it is
   * passed to presenter.loadState in onViewCreated and again in onMapReadyAfterDelay.
   */
  private RoutePlanning2 routePlanning;
  /**
   * When true, timeClick starts the picker from departureTime and opens it in the mode given by
   * this flag. The picker callback then stores the mode the user confirmed.
   */
  private boolean arrival = true;
  /**
   * Both calendars start at the moment onCreate runs. Only the time picker callback changes them;
   * showDepartureTime and showArrivalTime leave them alone.
   */
  private Calendar departureTime;
  private Calendar arrivalTime;

  @NonNull
  private String myLocationString;


  /**
   * Sets no arguments, so onCreate reads nothing and routePlanning stays null.
   */
  public static RoutePlanningFragment newInstance() {
    return new RoutePlanningFragment();
  }

  /**
   * Each factory stores only the arguments it takes; onCreate reads any missing flag as false.
   */
  public static RoutePlanningFragment newInstance(RoutePlanning2 routePlanning, ISerialization serialization) {
    RoutePlanningFragment fragment = new RoutePlanningFragment();
    Bundle args = new Bundle();
    // The model is turned into JSON so it can sit in the arguments Bundle; onCreate turns it back
    // with toRoutePlanning2.
    String routePlanningJson = serialization.toJson(routePlanning);
    args.putString(ARG_ROUTE_PLANNING_JSON, routePlanningJson);
    fragment.setArguments(args);
    return fragment;
  }

  public static RoutePlanningFragment newInstance(String routePlanningJson, boolean needToOpenBottomSheet) {
    RoutePlanningFragment fragment = new RoutePlanningFragment();
    Bundle args = new Bundle();
    args.putString(ARG_ROUTE_PLANNING_JSON, routePlanningJson);
    args.putBoolean(ARG_NEED_TO_OPEN_BOTTOM_SHEET, needToOpenBottomSheet);
    fragment.setArguments(args);
    return fragment;
  }

  public static RoutePlanningFragment newInstance(String routePlanningJson, boolean needToOpenBottomSheet, boolean setDepartureCurrentLocation) {
    RoutePlanningFragment fragment = new RoutePlanningFragment();
    Bundle args = new Bundle();
    args.putString(ARG_ROUTE_PLANNING_JSON, routePlanningJson);
    args.putBoolean(ARG_NEED_TO_OPEN_BOTTOM_SHEET, needToOpenBottomSheet);
    // Only this factory stores the flag that makes the departure point follow the current
    // location.
    args.putBoolean(ARG_SET_DEPARTURE_CURRENT_LOCATION, setDepartureCurrentLocation);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement OnFragmentInteractionListener; any other host makes
    // onAttach throw a RuntimeException.
    if (context instanceof OnFragmentInteractionListener) {
      listener = (OnFragmentInteractionListener) context;
      // Shows the activity's search view while this fragment is attached; onDetach hides it again.
      listener.makeSearchViewVisible();
    } else {
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
    // Находит текущее местоположение
    if (googleApiClient == null) {
      // Built only when no client exists yet, so a fragment attached a second time keeps its first
      // client. One listener object handles both the connection and the failure callbacks.
      final GoogleApiConnectionListener googleApiConnectionListener = new GoogleApiConnectionListener();
      googleApiClient = new GoogleApiClient.Builder(context)
          .addConnectionCallbacks(googleApiConnectionListener)
          .addOnConnectionFailedListener(googleApiConnectionListener)
          .addApi(LocationServices.API)
          .build();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // listener is set at this point, because onAttach throws for any host that does not implement
    // the interface.
    listener.makeSearchViewInvisible();
    listener = null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Timber.d("onCreate");
    // These throw NullPointerException before any use if injection did not set the fields.
    checkNotNull(presenter);
    checkNotNull(dataProvider);
    checkNotNull(mapInteractor);

    // Both times start at now, so the first time picker opens on the current date and time.
    this.arrivalTime = Calendar.getInstance();
    this.departureTime = Calendar.getInstance();

    Bundle args = getArguments();
    if (args != null) {
      String routePlanningJson = args.getString(ARG_ROUTE_PLANNING_JSON);
      if (routePlanningJson != null) {
        // Turns the JSON argument back into a RoutePlanning2 with the same serialization that
        // newInstance used.
        routePlanning = dataProvider.serialization().toRoutePlanning2(routePlanningJson);
      }
      // A missing flag reads as false, which is what the two shorter factories leave behind.
      needToOpenBottomSheet = args.getBoolean(ARG_NEED_TO_OPEN_BOTTOM_SHEET, false);
      setDepartureCurrentLocation = args.getBoolean(ARG_SET_DEPARTURE_CURRENT_LOCATION, false);

    }
    // Without this, onCreateOptionsMenu is not called and the share item does not appear.
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Timber.d("onViewCreated");

    setTitle(R.string.nav_main);

    // The view is bound before loadState, so the presenter already has this fragment when it
    // restores the points.
    presenter.bindView(this);
    // Only this first call passes the caller's flags. onMapReadyAfterDelay calls loadState again
    // with both set to false.
    presenter.loadState(routePlanning, needToOpenBottomSheet, setDepartureCurrentLocation);

    // Clears both stored flags and paints the start and end borders with the normal colour.
    setStartPointErrorState(false);
    setEndPointErrorState(false);

    // Only full expansion is reported to the presenter; other states and slide offsets are
    // ignored.
    behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          presenter.bottomMenuExpanded();
        }
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {

      }
    });
  }

  @Override
  public void onDestroyView() {
    Timber.d("onDestroyView");
    // Paired with bindView in onViewCreated, and done before the base class tears the views down.
    presenter.unbindView(this);
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    // Connecting starts the settings check in GoogleApiConnectionListener.onConnected. Between
    // onStop and the next onStart, setDeparturePointByLocation(boolean) finds the client
    // disconnected and stores its lookup for later.
    googleApiClient.connect();
    super.onStart();
  }

  @Override
  public void onStop() {
    googleApiClient.disconnect();

    super.onStop();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Gets the listener again and shows the search view after the user returns from another
    // screen. Unlike onAttach, this does not throw when the host lacks the interface.
    Context context = getActivity();
    if (context instanceof OnFragmentInteractionListener) {
      listener = (OnFragmentInteractionListener) context;
      listener.makeSearchViewVisible();
    }

    Timber.d("onResume");

    // Refreshes map layers and animation settings, which may have changed while the fragment was
    // paused.
    map.updateLayers();
    map.updateAnimationUpdate();

    // Clears stale vehicles only after a long pause. With CLEAR_GEOOBJECTS_TIME = 60000 ms, a 45 s
    // pause keeps them and a 90 s pause clears them. This is skipped on the first resume because
    // lastPauseTime is still -1.
    if (lastPauseTime > 0) {
      long dT = System.currentTimeMillis() - lastPauseTime;
      if (dT > CLEAR_GEOOBJECTS_TIME)
        map.clearGeoObjects();
    }

    // Called on every resume, because onPause cancels GeoObjectUpdateSupscrition.
    transportGeoObjectUpdateSubscibe();


    // trackLocation starts 1 s after resume, on the main thread. Because the timer is registered
    // with unsubscribeOnPause, a pause within that second stops trackLocation from running.
    Subscription trackLocationDelayedSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).
        observeOn(AndroidSchedulers.mainThread()).
        doOnSubscribe(() -> {
          Timber.d("trackLocationDelayedSubscription subscribe");
        })
        .subscribe(t -> trackLocation(), throwable -> Timber.e(throwable, throwable.getMessage()));
    unsubscribeOnPause(trackLocationDelayedSubscription);
  }

  /**
   * Subscribes to transport updates for the visible area. onPause cancels this, so it must be
   * called again on every resume. Each batch is applied while holding o, so two batches never
   * interleave. Every object in one batch gets the same updateTime, read once before the loop.
   * There is no observeOn here, so updateGeoObject runs on whatever thread the observable emits
   * on.
   */
  private void transportGeoObjectUpdateSubscibe() {
    // Stored so onPause can cancel it. Each resume replaces it with a new subscription.
    GeoObjectUpdateSupscrition =
        mapInteractor.transportGeoObjectUpdate().
                doOnSubscribe(() -> {
                  Timber.d("transportGeoObjectUpdateSubscription subscribe");
                }).
                doOnError(throwable -> Timber.d(throwable, "transportGeoObjectUpdateSubscription eror")).
                doOnUnsubscribe(() -> Timber.d("---> >>> transportGeoObjectUpdateSubscription unsubscribe")).
                subscribe(v -> {
                  synchronized (o) {
                    Timber.d("---> >>> mapInteractor.transportUpdate() %d - %s",
                                v.getGeoObjectList().size(),
                                Thread.currentThread().getName());
                    Timber.d("mapInteractor.transportUpdate() %d", v.getGeoObjectList().size());
                    final long updateTime = System.currentTimeMillis();
                    for (GeoObject p : v.getGeoObjectList()) {
                      updateGeoObject(p, updateTime, v.getDetalization());
                    }
                  }

                  Timber.d("---> <<< mapInteractor.transportUpdate()");
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
  }

  /**
   * Called by trackLocation for each settled camera position, after stations and vehicles have
   * been asked for.
   */
  public void onCameraPosition(CameraPosition p) {
    if (this.subscriptionsTransportGeoObjectUpdate.hasSubscriptions() && this.subscriptionsTransportGeoObjectUpdate.isUnsubscribed() == false) {
      // Below zoom 14, schedules another trackLocation 1 s later. This only happens while
      // subscriptionsTransportGeoObjectUpdate holds live subscriptions.
      if (p.zoom() < 14f) {
        // Unlike the timer in onResume, this one is not passed to unsubscribeOnPause. Each time it
        // fires, trackLocation runs and registers new position and location subscriptions.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).
            observeOn(AndroidSchedulers.mainThread()).
            doOnSubscribe(() -> {
              Timber.d("trackLocationDelayedSubscription subscribe");
            })
            .subscribe(t -> trackLocation(), throwable -> Timber.e(throwable, throwable.getMessage()));
      }
    }
  }


  @Override
  public void onPause() {
    super.onPause();

    Timber.d("transportGeoObjectUpdateSubscription onPause");
    GeoObjectUpdateSupscrition.unsubscribe();
    // Recorded so the next onResume can measure how long the map went without vehicle updates.
    lastPauseTime = System.currentTimeMillis();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Timber.d("onSaveInstanceState");
    // Gives the presenter the current camera position to keep with its state. The fragment writes
    // nothing into outState itself.
    presenter.saveState(map.currentPosition());
  }

  @Override
  protected View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Butter Knife fills the @Bind fields from this view; bottomSheet can be wrapped in a
    // BottomSheetBehavior only after that.
    rootView = inflater.inflate(R.layout.fragment_route_planning, container, false);
    ButterKnife.bind(this, rootView);

    behavior = BottomSheetBehavior.from(bottomSheet);

    return rootView;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.fragment_route_planing, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean res;
    switch (item.getItemId()) {
      case R.id.action_share:
        // The third listener is set only when the presenter has a destination, because
        // finishShareClick shares presenter.getDestinationPoint().
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setListeners(this, null,
                presenter.getDestinationPoint() == null ? null : this,
                null);
        // Makes this fragment the dialog's target fragment.
        shareDialog.setTargetFragment(this, 0);
        shareDialog.show(getFragmentManager(), "share");
        res = true;
        break;
      default:
        // Any item other than share is handled by the base class.
        res = super.onOptionsItemSelected(item);
        break;
    }
    return res;
  }

  @Override
  protected void onMapReadyAfterDelay() {
    // Map pick and station click listeners are registered only once the map is ready.
    map.setMapPointSelectionListener(this);
    map.setMapStationClickListener(this);
    // Loads vehicles for the first visible area right away, without waiting for trackLocation's
    // first debounced position.
    mapInteractor.showObjectsAt(map.currentPosition(), map.boundingBox());

    presenter.loadState(routePlanning, false, false);
  }


  /**
   * Отслеживание текущей позиции карты, обновление поиска станций и транспортных средств,
   * а также отображение текущей геопозиции.
   */
  private void trackLocation() {

    // Does nothing while map is null. Its subscriptions are cancelled on pause, so it has to run
    // again after each resume, which the timer in onResume does.
    if (map != null) {

      Timber.d("trackLocation.");

      // A camera position passes only after the camera has been still for 1 s, and a repeat of the
      // same position is dropped. retry subscribes to map.position() again after an error.
      Subscription posSubscription = map.position().
          debounce(1, TimeUnit.SECONDS).
          distinctUntilChanged().
          observeOn(AndroidSchedulers.mainThread()).
          retry().
          doOnSubscribe(()-> { Timber.d("subscribe map.position()");}).
              doOnNext(p -> Timber.d("map.position()" + p.toString())).
          subscribe(cP -> {
                      // The bounding box is read when the position arrives, so stations and
                      // vehicles are loaded for what is on screen at that moment.
                      CoordsBoundingBox bbox = map.boundingBox();
                      presenter.showStationsAt(cP, bbox);
          mapInteractor.showObjectsAt(cP, bbox);

          onCameraPosition(cP);
        },
                    throwable -> Timber.e(throwable, throwable.getMessage()));
      unsubscribeOnPause(posSubscription);

      // Fixes are filtered for null and debounced by updateCurrentLocationSECONDS, so a fix is
      // drawn only when no newer one follows within that time. The second observeOn moves delivery
      // to the main thread.
      Subscription s = App.get(getContext()).lastLocation().
          filter(l->l!=null).
          debounce(updateCurrentLocationSECONDS, TimeUnit.SECONDS).
          observeOn(Schedulers.computation()).
                  observeOn(AndroidSchedulers.mainThread()).
                  doOnSubscribe(() -> {
                    Timber.d("subscribe lastLocation()");
                  }).
                  doOnNext(l -> Timber.d("lastLocation()" + l.toString())).
          subscribe(l -> {
                      // The fix is turned into Coords, and its accuracy in metres goes to the
                      // marker together with the position.
                      Coords coords = ImmutableCoords.builder().lon(l.getLongitude()).lat(l.getLatitude()).build();
            float accuracy = l.getAccuracy();

            map.showCurrentLocation(coords, accuracy, true, true);
          }, throwable -> {
                      Timber.e(throwable, throwable.getMessage());
          });
      unsubscribeOnPause(s);
    }
  }

  @Override
  public void setTitle(String title) {
    // Only passes the title to the base class.
    super.setTitle(title);
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {

    // Toggles the item's checked state. Returning false tells NavigationView not to show the item
    // as selected.
    item.setChecked(!item.isChecked());
    return false;
  }

  @OnClick(R.id.start_point_by_location)
  public void departurePointByLocationClick() {
    // Without fine location permission, the request is made here and the answer arrives in
    // onRequestPermissionsResult, which runs the same two steps as the granted branch.
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_REQUEST_SET_DEPARTURE_POINT_BY_LOCATION);
    } else {
      // The presenter first learns that the departure point follows the current location, and then
      // the lookup runs.
      presenter.departureCurrentLocationStateChanged(true);
      setDeparturePointByLocation();
    }
  }

  private void setDeparturePointByLocation() {
    // Shows errors. Unlike setDeparturePointByLocation(boolean), it does not wait for the settings
    // check; before that succeeds, the user is told that location is not available.
    findCurrentLocation((lng, lat, address) -> {
      presenter.searchDeparturePoint(lng, lat, myLocationString, address);
    }, true);
  }

  /**
   * If the location settings check has not succeeded yet, or the client is not connected, the
   * lookup is stored and run once, when onConnected reports SUCCESS. Only one lookup can wait: a
   * later call replaces the earlier one.
   */
  private void setDeparturePointByLocation(final boolean showError) {
    if (lastLocationCanBeRequested && googleApiClient.isConnected())
      findCurrentLocation((lng, lat, address) -> presenter.searchDeparturePoint(lng, lat, myLocationString, address), showError);
    else
      onLoacationAvailableCallback = () -> findCurrentLocation((lng, lat, address) -> {
        presenter.searchDeparturePoint(lng, lat, myLocationString, address);
      }, showError);
  }

  @OnClick(R.id.midle_point_by_location)
  public void intermediatePointByLocation() {
    // Same permission flow as the departure button, but the presenter's current-location state is
    // not changed for this point.
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_REQUEST_SET_INTERMEDIATE_POINT_BY_LOCATION);
    } else {
      setIntermediatePointByLocation();
    }
  }

  private void setIntermediatePointByLocation() {
    findCurrentLocation((lng, lat, address) -> {
      presenter.searchIntermediatePoint(lng, lat, myLocationString, address);
    }, true);
  }

  @OnClick(R.id.end_point_by_location)
  public void destinationPointByLocation() {
    // Same permission flow as the departure button, answered under
    // PERMISSION_REQUEST_SET_DESTINATION_POINT_BY_LOCATION.
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_REQUEST_SET_DESTINATION_POINT_BY_LOCATION);
    } else {
      setDestinationPointByLocation();
    }
  }

  private void setDestinationPointByLocation() {
    findCurrentLocation((lng, lat, address) -> {
      presenter.searchDestinationPoint(lng, lat, myLocationString, address);
    }, true);
  }

  @OnClick(R.id.start_point_button)
  public void departurePointClick() {
    // The presenter opens search with this fragment as caller, so the chosen entity comes back in
    // onActivityResult under this request code.
    presenter.departurePointClicked(getActivity(), this, REQUEST_CODE_SEARCH_DEPARTURE_POINT, getString(R.string.text_departure_point));
  }

  @OnClick(R.id.end_point_button)
  public void destinationClick() {
    // The destination search returns under REQUEST_CODE_SEARCH_DESTINATION, and the title string
    // labels what is being searched for.
    presenter.destinationPointClicked(getActivity(), this, REQUEST_CODE_SEARCH_DESTINATION, getString(R.string.text_destination));
  }

  @Override
  public void showLoading() {
    // Posts to the activity's UI thread, so it can be called from any thread while getActivity()
    // is not null.
    getActivity().runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
  }

  /**
   * Touches the view directly, so callers must already be on the main thread.
   */
  @Override
  public void hideLoading() {
    progressBar.setVisibility(View.GONE);
  }

  /**
   * Removes any shown POI, then shows the point or, for null, the placeholder text. The same
   * applies to showPointB and showPointM.
   */
  @Override
  public void showPointA(EntityWithId pointA) {
    // Like the other presenter-driven updates below, this goes through
    // runOnUiThreadIfFragmentAlive instead of touching the views directly.
    runOnUiThreadIfFragmentAlive(() -> {
      map.removePoi();
      // Point names are passed through StringUtils.tr before they are shown.
      departurePoint.setText(pointA == null ? getText(R.string.from) : StringUtils.tr(pointA.name()));
      map.showPointA(pointA);
    });
  }

  @Override
  public void showPointB(EntityWithId pointB) {
    runOnUiThreadIfFragmentAlive(() -> {
      map.removePoi();
      destinationPoint.setText(pointB == null ? getText(R.string.to) : StringUtils.tr(pointB.name()));
      map.showPointB(pointB);
    });
  }

  @Override
  public void showPointM(EntityWithId pointM) {
    runOnUiThreadIfFragmentAlive(() -> {
      map.removePoi();
      intermediatePoint.setText(pointM == null ? getText(R.string.through) : StringUtils.tr(pointM.name()));
      map.showPointM(pointM);
    });
  }

  @Override
  public boolean isShowPointM() {
    // A one-element array lets the lambda write the answer. If the lambda has not run by the time
    // of the return, the method reports false.
    boolean[] result = new boolean[] { false };
    runOnUiThreadIfFragmentAlive(() -> result[0] = itemIntermediatePoint.getVisibility() == View.VISIBLE);
    return result[0];
  }

  @Override
  public void adjustMap(List<Coords> points) {
    // Fits the map to the given points; the overload below centres on one point at a given zoom.
    runOnUiThreadIfFragmentAlive(() -> map.adjustMap(points));
  }

  @Override
  public void adjustMap(Coords coords, float zoom) {
    runOnUiThreadIfFragmentAlive(() -> map.adjustMap(coords, zoom));
  }

  /**
   * Unlike the other view callbacks, this is not posted to the UI thread. It is called from the
   * transport subscriber while that subscriber holds o.
   */
  @Override
  public void updateGeoObject(GeoObject geoObjects, long updateTime, Detalization detalization) {
    map.updateGeoObject(geoObjects, updateTime, detalization, false);
  }

  @Override
  public void updateGeoObjectsComplete(long updateTime, Detalization detalization, List<GeoObject> objectsToRemove) {
    // Posted to the UI thread after a batch of updateGeoObject calls, with that batch's updateTime
    // and the objects to remove.
    runOnUiThreadIfFragmentAlive(
        () -> map.updateGeoObjectsComplete(updateTime, detalization, objectsToRemove));
  }

  @Override
  public void showStations(List<Station> stations) {
    // The stations are drawn for the current bounding box, and both extra flags are false.
    runOnUiThreadIfFragmentAlive(() -> map.showStationsByBoundingBox(stations, false, false));
  }

  @Override
  public void showPois(List<POI> pois) {
    runOnUiThreadIfFragmentAlive(() -> {
      // Nothing happens for a null or empty list, and the POIs themselves are not drawn here.
      if (pois != null && pois.size() > 0) {
        Toast.makeText(getContext(), "Server side fixed get POIS ByBoundingBox", Toast.LENGTH_SHORT).show();
      }
    });
  }

  @OnClick(R.id.change_points_order_button)
  public void swapPoints() {
    presenter.swapPoints();
  }

  @OnClick(R.id.distance_dialog)
  public void maxWalkingDistanceClick() {
    presenter.selectMaxWalkingDistance();
  }

  @OnClick(R.id.route_type_bus)
  public void useBusItemClick() {

    // Bus and taxi are switched together with the same state. setUseTaxi does nothing, so taxi has
    // no icon of its own.
    boolean selected = !useBus.isSelected();

    useBus.setSelected(selected);
    presenter.checkBus(selected);
    presenter.checkTaxi(selected);
  }

  @OnClick(R.id.route_type_troley)
  public void useTrolleybusItemClick() {
    // Same pattern as the other toggles: the icon is flipped first, then the new state goes to the
    // presenter.
    boolean selected = !useTrolleybus.isSelected();

    useTrolleybus.setSelected(selected);
    presenter.checkTrolleybus(selected);
  }

  @OnClick(R.id.route_type_tram)
  public void useTramItemClick() {
    boolean selected = !useTram.isSelected();

    useTram.setSelected(selected);
    presenter.checkTram(selected);
  }

  @OnClick(R.id.route_type_metro)
  public void useMetroItemClick() {
    boolean selected = !useMetro.isSelected();

    useMetro.setSelected(selected);
    presenter.checkMetro(selected);
  }

  @OnClick(R.id.route_type_aero)
  public void useAeroexpressItemClick() {
    boolean selected = !useAeroexpress.isSelected();

    useAeroexpress.setSelected(selected);
    presenter.checkAeroexpress(selected);
  }

  @OnClick(R.id.route_type_railway)
  public void useElectricTrainItemClick() {
    boolean selected = !useElectricTrain.isSelected();

    useElectricTrain.setSelected(selected);
    presenter.checkElectricTrain(selected);
  }

  @OnClick(R.id.route_type_walk)
  public void useWalkItemClick() {
    boolean selected = !useWalk.isSelected();

    useWalk.setSelected(selected);
    presenter.checkWalk(selected);
  }

  @OnClick(R.id.route_type_bike)
  public void useBikeItemClick() {
    // The icon is selected at once. Picking own or leased bike reports true with the matching
    // flag, and cancelling only clears the icon and reports nothing.
    boolean selected = !useBike.isSelected();
    useBike.setSelected(selected);

    if (selected) {
      DialogSelectBikeType dialog = new DialogSelectBikeType();

      dialog.setOnOwnListener(() -> presenter.checkBike(selected, true));
      dialog.setOnLeasedListener(() -> presenter.checkBike(selected, false));
      dialog.setOnCancelListenerListener(() -> useBike.setSelected(false));


      dialog.setTargetFragment(this, 0);
      dialog.show(this.getFragmentManager(), "selectBikeType");
    } else {
      // Turning the bike off reports false, with the second argument set to true.
      presenter.checkBike(selected, true);
    }
  }

  @Override
  public void setUseBus(boolean use) {
    // Sets the icon only; unlike useBusItemClick, it does not touch taxi or call the presenter.
    useBus.setSelected(use);
  }

  @Override
  public void setUseTrolleybus(boolean use) {
    useTrolleybus.setSelected(use);
  }

  @Override
  public void setUseTram(boolean use) {
    useTram.setSelected(use);
  }

  @Override
  public void setUseTaxi(boolean use) {
  }

  @Override
  public void setUseMetro(boolean use) {
    useMetro.setSelected(use);
  }

  @Override
  public void setUseAeroexpress(boolean use) {
    useAeroexpress.setSelected(use);
  }

  @Override
  public void setUseElectricTrain(boolean use) {
    useElectricTrain.setSelected(use);
  }

  @Override
  public void setUseWalk(boolean use) {

    useWalk.setSelected(use);
  }

  @Override
  public void setUseBike(boolean use) {
    useBike.setSelected(use);
  }

  @Override
  public void setEnabledParams(boolean enable) {
    // Enables or disables the three option rows together with one flag.
    limitedAvailabilityDialog.setEnabled(enable);
    distanceDialog.setEnabled(enable);
    timeDialog.setEnabled(enable);
  }

  @Override
  public boolean isBottomSheetCollapsed() {
    // Reports true only for STATE_COLLAPSED; expanded, dragging, settling and hidden sheets all
    // count as not collapsed.
    return behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
  }

  @Override
  public void expandBottomSheet() {
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  @Override
  public void collapseUnderTheEmpire() {
    // Also scrolls the sheet back to its top, so it opens again at the first field.
    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    bottomSheet.scrollTo(0, 0);
  }

  @Override
  public void showShareMessage(EntityWithId point) {
    // The dialog is built and shown on the UI thread with the point preset, and only the first two
    // listeners are set.
    getActivity().runOnUiThread(() -> {
      ShareDialog shareDialog = new ShareDialog();
      shareDialog.setPoint(point);
      shareDialog.setListeners(this, this, null, null);
      shareDialog.setTargetFragment(this, 0);
      shareDialog.show(getFragmentManager(), "share");
    });
  }

  @Override
  public void setRouteLoadingState(boolean state) {
    // The button stays disabled while a route loads, so it cannot start a second search.
    if (state) {
      planRouteProgressBar.setVisibility(View.VISIBLE);
      btnMakeRoute.setEnabled(false);
    } else {
      planRouteProgressBar.setVisibility(View.GONE);
      btnMakeRoute.setEnabled(true);
    }
  }

  @Override
  public void setStartPointErrorState(boolean errorState) {
    // The flag is kept so swapDepartureDestinationPoints can move the colour together with the
    // point.
    departurePointError = errorState;
    setErrorStateForView(errorState, startPointButton);
  }

  @Override
  public void setEndPointErrorState(boolean errorState) {
    destinationPointError = errorState;
    setErrorStateForView(errorState, endPointButton);
  }

  /**
   * Colours itemIntermediatePoint, the intermediate point row. No flag is kept for this row, so
   * swapDepartureDestinationPoints leaves its colour unchanged.
   */
  @Override
  public void setDeparturePointErrorState(boolean errorState) {
    setErrorStateForView(errorState, itemIntermediatePoint);
  }

  /**
   * Метод управляет визуализацией ошибки при расчете маршрута
   * При разных состояних errorState поле окрашивается в разные цвета
   *
   * @param errorState состояние ошибки
   * @param view       кнопка (вьюха) которую нужно зарисовать
   */
  private void setErrorStateForView(boolean errorState, View view) {

    int color;

    if (errorState) {
      // Red marks an error, and the project blue is the normal border colour.
      color = getResources().getColor(R.color.red);
    } else {
      color = getResources().getColor(R.color.blue_project);
    }

    setStokeColorForView(color, view);
  }

  /**
   * Установка цвета рамки для состояний StateListDrawable
   * View (кнопка) может находиться в состояниях Selected, Pressed, Default
   * Переданный цвет устанавливается для рамки во всех состояниях
   *
   * @param color цвет который нужно установить для рамки кнопки
   * @param view  view на которую нужно поставить цвет рамки
   */
  private void setStokeColorForView(int color, View view) {

    // The background must be a StateListDrawable whose children are GradientDrawables; any other
    // drawable makes these casts throw ClassCastException.
    StateListDrawable stateChecklist = (StateListDrawable) view.getBackground();
    // The children come from the container's constant state, so every state drawable is changed,
    // not only the one being shown.
    DrawableContainer.DrawableContainerState dcsCheck = (DrawableContainer.DrawableContainerState) stateChecklist.getConstantState();
    Drawable[] drawableItems = dcsCheck.getChildren();

    for (int i = 0; i < drawableItems.length; i++) {
      // Null entries in the children array are skipped.
      if (drawableItems[i] != null) {

        // The width is 1 dp in whole pixels, using the system density. For example, density 3.0
        // gives 3 px, and density 1.5 gives 1 px because the cast cuts off the fraction.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        int borderWidth = (int) (1 * scale);

        ((GradientDrawable) drawableItems[i]).setStroke(borderWidth, color);
      }
    }
  }

  @Override
  public void swapDepartureDestinationPoints() {

    // Swaps the stored flags so each colour moves with its point.
    boolean temp = departurePointError;
    departurePointError = destinationPointError;
    destinationPointError = temp;

    // Redraws both borders from the swapped flags; the intermediate row is left as it is.
    setErrorStateForView(departurePointError, startPointButton);
    setErrorStateForView(destinationPointError, endPointButton);
  }

  @Override
  public void findDepartureCurrentLocation() {
    // Asked for by the presenter. Errors stay silent, and the lookup waits if the settings check
    // or the connection is not ready.
    setDeparturePointByLocation(false);
  }

  @OnClick(R.id.time_dialog)
  public void timeClick() {

    int year, monthOfYear, dayOfMonth, hourOfDay, minute;

    // arrival set to true presets the picker from departureTime; false presets it from
    // arrivalTime.
    if (arrival) {
      year = departureTime.get(Calendar.YEAR);
      monthOfYear = departureTime.get(Calendar.MONTH);
      dayOfMonth = departureTime.get(Calendar.DAY_OF_MONTH);
      hourOfDay = departureTime.get(Calendar.HOUR_OF_DAY);
      minute = departureTime.get(Calendar.MINUTE);
    } else {
      year = arrivalTime.get(Calendar.YEAR);
      monthOfYear = arrivalTime.get(Calendar.MONTH);
      dayOfMonth = arrivalTime.get(Calendar.DAY_OF_MONTH);
      hourOfDay = arrivalTime.get(Calendar.HOUR_OF_DAY);
      minute = arrivalTime.get(Calendar.MINUTE);
    }

    // The lambda's first parameter hides the field of the same name. It is the mode confirmed in
    // the picker, and this.arrival stores it for the next time the picker opens.
    TimePickerDialog timePickerDialog = TimePickerDialog.newInstance((arrival, year1, monthOfYear1, dayOfMonth1, hourOfDay1, minute1) -> {
      if (arrival) {
        presenter.setDepartureTime(year1, monthOfYear1, dayOfMonth1, hourOfDay1, minute1);
        // The presenter gets the time first, then the local Calendar is updated. Calendar.set with
        // five fields leaves the seconds as they were; for example, picking 14:30 sets hour 14 and
        // minute 30.
        departureTime.set(year1, monthOfYear1, dayOfMonth1, hourOfDay1, minute1);
        this.arrival = true;
      } else {
        presenter.setArrivalTime(year1, monthOfYear1, dayOfMonth1, hourOfDay1, minute1);
        arrivalTime.set(year1, monthOfYear1, dayOfMonth1, hourOfDay1, minute1);
        this.arrival = false;
      }
    },
        year,
        monthOfYear,
        dayOfMonth,
        hourOfDay,
        minute,
        DateFormat.is24HourFormat(getActivity()),
        arrival);
    // The picker is shown through the activity's FragmentManager, not this fragment's
    // getFragmentManager().
    timePickerDialog.show(getActivity().getFragmentManager(), "time");
  }

  @OnClick(R.id.show_middle_point_button)
  public void complexRouteShowClick() {
    // The presenter decides when to show the row, by calling showIntermediatePoint.
    presenter.setComplexRoute(true);
  }

  @OnClick(R.id.middle_point_button_rem)
  public void complexrouteHideClick() {
    presenter.setComplexRoute(false);
  }

  @OnClick(R.id.remove_start_point)
  public void removeDeparturePoint() {
    // Ends current-location mode before the departure point is cleared.
    presenter.departureCurrentLocationStateChanged(false);
    presenter.setDeparturePoint(null);
  }

  @OnClick(R.id.remove_midle_point)
  public void removeIntermediatePoint() {
    // Clears the point only. The row is hidden by complexrouteHideClick, through the presenter.
    presenter.setIntermediatePoint(null);
  }

  @OnClick(R.id.remove_end_point)
  public void removeDestination() {
    presenter.setDestination(null);
  }

  @Override
  public void showIntermediatePoint() {
    // Shows the row and its remove button and hides the add button.
    itemIntermediatePoint.setVisibility(View.VISIBLE);
    complexRoute.setVisibility(View.GONE);
    removeMiddlePointBtn.setVisibility(View.VISIBLE);
  }

  /**
   * Also clears that row's error colour, so a point shown again later starts unmarked.
   */
  @Override
  public void hideIntermediatePoint() {
    itemIntermediatePoint.setVisibility(View.GONE);
    complexRoute.setVisibility(View.VISIBLE);
    removeMiddlePointBtn.setVisibility(View.INVISIBLE);
    setDeparturePointErrorState(false);
  }

  @OnClick(R.id.midle_point_button)
  public void intermediatePointClick() {
    presenter.intermediatePointClicked(getActivity(), this, REQUEST_CODE_SEARCH_INTERMEDIATE_POINT, getString(R.string.text_intermediate_point));
  }

  @OnClick(R.id.sheet_header)
  public void bottomSheetHeaderClick() {
    presenter.onHeaderClicked();
  }


  @OnClick(R.id.make_route_button)
  public void findRoutes() {

    // Any POI marker is removed before the presenter starts the search.
    map.removePoi();

    presenter.searchRoutes(getActivity(), this);
  }

  @Override
  public void showMaxWalkingDistanceValue(int distance) {
    // For example, a distance of 500 is shown through the text_distance_meters template.
    maxWalkValues.setText(getString(R.string.text_distance_meters, distance));
  }

  /**
   * currentDistance is passed to itemsCallbackSingleChoice as the preselected item, so it is an
   * index into walkingDistances, not a distance in metres. The callback maps the chosen index back
   * through walkingDistances; for example, index 2 of {300, 500, 1000} sends 1000 to the
   * presenter. Returning true keeps the choice.
   */
  @Override
  public void showMaxWalkingDistanceSelectDialog(int currentDistance, final int[] walkingDistances) {
    // One title per distance, in the same order, so the chosen index maps straight back into
    // walkingDistances.
    String[] walkingDistanceTitles = new String[walkingDistances.length];

    for (int i = 0; i < walkingDistances.length; i++) {
      walkingDistanceTitles[i] = getString(R.string.text_max_walking_distance_value, walkingDistances[i]);
    }

    new MaterialDialog.Builder(getContext())
            .title(R.string.select_distance)
            .items(Arrays.asList(walkingDistanceTitles))
            .positiveColorRes(R.color.colorPrimary)
            .widgetColorRes(R.color.colorPrimary)
            .itemsCallbackSingleChoice(currentDistance, (dialog, view, which, text) -> {
              presenter.setMaxWalk(walkingDistances[which]);
              return true;
            })
            .positiveText(R.string.ok)
            .show();
  }

  @Override
  public void showMessage(int messageResId) {
    // Uses rootView, which inflateLayout sets, so messages can appear only after the layout has
    // been inflated.
    Snackbar.make(rootView, messageResId, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void showMessage(String message) {
    Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void showDepartureTime(int year, int month, int dayOfMonth, int hourOfDay, int minute) {

    // Starts from now and then overwrites the date, hour and minute. Seconds keep their current
    // value, but the formats below do not show them.
    Calendar c = Calendar.getInstance();

    c.set(Calendar.YEAR, year);
    c.set(Calendar.MONTH, month);
    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
    c.set(Calendar.MINUTE, minute);

    SimpleDateFormat dateFormat;

    // Follows the device setting: in 24-hour mode, 14:05 is shown as 14:05, and otherwise as 2:05
    // PM.
    if (DateFormat.is24HourFormat(getActivity()))
      dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    else
      dateFormat = new SimpleDateFormat("h:mm aa", Locale.getDefault());

    // The date part comes from DateFormatUtils and the time part from the format above; both go
    // into the departure template.
    time.setText(getString(R.string.text_departure_time_template,
        DateFormatUtils.getFormattedDateString(getActivity(), year, month, dayOfMonth, hourOfDay, minute),
        dateFormat.format(c.getTime())));
  }

  @Override
  public void showNullDepartureTime() {
    // Shows the same prompt as showNullArrivalTime.
    time.setText(R.string.select_time);
  }

  @Override
  public void showArrivalTime(int year, int month, int dayOfMonth, int hourOfDay, int minute) {

    // Same building and formatting as showDepartureTime, but the result goes into the arrival
    // template.
    Calendar c = Calendar.getInstance();

    c.set(Calendar.YEAR, year);
    c.set(Calendar.MONTH, month);
    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
    c.set(Calendar.MINUTE, minute);

    SimpleDateFormat dateFormat;

    if (DateFormat.is24HourFormat(getActivity()))
      dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    else
      dateFormat = new SimpleDateFormat("h:mm aa", Locale.getDefault());

    time.setText(getString(R.string.text_arrival_time_template,
        DateFormatUtils.getFormattedDateString(getActivity(), year, month, dayOfMonth, hourOfDay, minute),
        dateFormat.format(c.getTime())));
  }

  @Override
  public void showNullArrivalTime() {
    time.setText(R.string.select_time);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK carries a chosen entity; a cancelled search changes no point.
    if (resultCode == Activity.RESULT_OK) {
      String jsonExtra;
      EntityWithId entityWithId;
      switch (requestCode) {
        case REQUEST_CODE_SEARCH_DEPARTURE_POINT:
          // The search screen returns its pick as JSON under this extra key, and toEntityWithId
          // parses it.
          jsonExtra = data.getStringExtra("com.torvifen.mosgortrans.gui.search.SearchActivity.RESULT_ENTITY");
          entityWithId = dataProvider.serialization().toEntityWithId(jsonExtra);
          presenter.setDeparturePoint(entityWithId);
          // A searched departure point ends current-location mode; here the point is set first and
          // the flag is cleared after it.
          presenter.departureCurrentLocationStateChanged(false);
          break;
        case REQUEST_CODE_SEARCH_DESTINATION:
          jsonExtra = data.getStringExtra("com.torvifen.mosgortrans.gui.search.SearchActivity.RESULT_ENTITY");
          entityWithId = dataProvider.serialization().toEntityWithId(jsonExtra);
          presenter.setDestination(entityWithId);
          break;
        case REQUEST_CODE_SEARCH_INTERMEDIATE_POINT:
          jsonExtra = data.getStringExtra("com.torvifen.mosgortrans.gui.search.SearchActivity.RESULT_ENTITY");
          entityWithId = dataProvider.serialization().toEntityWithId(jsonExtra);
          presenter.setIntermediatePoint(entityWithId);
          break;
        default:
          break;
      }
    }

    // Checked whatever resultCode is, so the presenter hears that the planned route screen closed
    // even when it was cancelled.
    if (requestCode == REQUEST_CODE_ROUTE_PLANNED) {
      presenter.plannedScreenClosed();
    }
  }

  /**
   * Reads the last known fused location. This works only after the settings check has set
   * lastLocationCanBeRequested. A null location, or a missing flag, shows "not available", but
   * only when showError is set. Reverse geocoding runs on the io scheduler and the callback runs
   * on the main thread. A null geocoding result reaches the callback as a null address, and a
   * geocoding error is logged and shown only when showError is set. A SecurityException from a
   * missing location permission is only logged.
   */
  private void findCurrentLocation(LocationCallback callback, boolean showError) {
    if (lastLocationCanBeRequested) {
      try {
        // Reads the fix the fused provider already has and asks for no new one, so the result can
        // be null.
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation != null && callback != null) {
          presenter.getGeocoding()
              .reverseGeocode(ImmutableCoords.builder().lat(lastLocation.getLatitude()).lon(lastLocation.getLongitude()).build())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe((AddressAndRegion addressAndRegion) -> callback.onLocation(lastLocation.getLongitude(),
                      lastLocation.getLatitude(), addressAndRegion == null ? null : addressAndRegion.address()),
                  e -> {
                    Timber.e(e, "Error getting address");
                    if (showError) {
                      Snackbar.make(rootView, e.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                  });
        } else {
          // getView() is null once the view is gone, and then no message is shown.
          View rootView = getView();
          if (rootView != null && showError) {
            Snackbar.make(rootView, R.string.text_location_is_not_available, Snackbar.LENGTH_LONG).show();
          }
        }
      } catch (SecurityException e) {
        LogUtils.error(LOG_TAG, "On location.", e);
      }
    } else {
      View rootView = getView();
      if (rootView != null && showError) {
        Snackbar.make(rootView, R.string.text_location_is_not_available, Snackbar.LENGTH_LONG).show();
      }
    }
  }

  public interface OnFragmentInteractionListener {
    /**
     * Implemented by the host activity. onAttach and onResume show its search view, and onDetach
     * hides it.
     */
    void makeSearchViewVisible();

    void makeSearchViewInvisible();
  }

  /**
   * On connect, checks whether the device settings allow high-accuracy updates every 10 s, at
   * fastest every 5 s. Only SUCCESS sets lastLocationCanBeRequested and runs the pending location
   * lookup, then clears it so it runs once. After any other outcome the flag keeps its value, so
   * with no earlier success findCurrentLocation reports location as unavailable.
   */
  class GoogleApiConnectionListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final int REQUEST_FIX_LOCATION_SETTINGS = 42;

    @Override
    public void onConnected(@Nullable Bundle bundle) {
      LocationRequest locationRequest = new LocationRequest();
      locationRequest.setInterval(10000);
      locationRequest.setFastestInterval(5000);
      locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

      LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
      PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

      // The result arrives later. Until it reports SUCCESS, lookups are deferred or report that
      // location is not available.
      result.setResultCallback(r -> {
        Status status = r.getStatus();
        switch (status.getStatusCode()) {
          case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
            LogUtils.debug(LOG_TAG, "Location Settings Change Unavailable.");
            break;
          case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            LogUtils.debug(LOG_TAG, "Location Settings Resolution Required.");
            break;
          case LocationSettingsStatusCodes.SUCCESS:
            LogUtils.debug(LOG_TAG, "Location Settings Ok.");
            // The flag is set before the pending lookup runs, because findCurrentLocation checks
            // it first.
            lastLocationCanBeRequested = true;
            if (onLoacationAvailableCallback != null) {
              onLoacationAvailableCallback.call();
              // Cleared after the call, so a deferred lookup runs only once.
              onLoacationAvailableCallback = null;
            }
            break;
        }
      });
    }

    @Override
    public void onConnectionSuspended(int i) {
      // Only logged; lastLocationCanBeRequested keeps its value.
      LogUtils.debug(LOG_TAG, "Google API Connection Suspended.");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
      LogUtils.debug(LOG_TAG, "Google API Connection Failed.");
    }
  }

  @Override
  public void onMapLongClickListener() {
    // A long press on the map collapses the sheet and scrolls it back to the top.
    collapseUnderTheEmpire();
  }

  @Override
  public void mapPointSelectedAsDeparturePoint(final EntityWithId entityWithId) {
    // Current-location mode ends before the picked point is set.
    presenter.departureCurrentLocationStateChanged(false);
    presenter.setDeparturePoint(entityWithId);
  }

  @Override
  public void mapPointSelectedAsIntermediatePoint(final EntityWithId entityWithId) {
    // The intermediate row is switched on before it is filled, so a pick works even when the row
    // was hidden.
    presenter.setComplexRoute(true);
    presenter.setIntermediatePoint(entityWithId);
  }

  @Override
  public void mapPointSelectedAsDestination(final EntityWithId entityWithId) {
    presenter.setDestination(entityWithId);
  }

  @Override
  public void shareMapPointSelected(EntityWithId entityWithId) {
    // The presenter decides how a shared map point is offered, for example through
    // showShareMessage.
    presenter.shareMapPointSelected(entityWithId);
  }

  @Override
  public void shareCurrentLocationClicked(Coords myCoords) {
    ShareDialog shareDialog = new ShareDialog();
    // The current location is shared as an ADDRESS with id 0 and empty json.
    shareDialog.setPoint(ImmutableEntityWithId.builder().points(Arrays.asList(myCoords)).id(0).name("Current location").type(EntityType.ADDRESS).json("").build());
    // Only the current-location listener is set.
    shareDialog.setListeners(this, null, null, null);
    shareDialog.setTargetFragment(this, 0);
    shareDialog.show(getFragmentManager(), "share");

  }

  @Override
  public void sharePoiSelected(POI poi) {
    // Turns the POI into a POI entity with its id, name, address and region and empty json, then
    // shares it like any other point.
    EntityWithId poiEntity = ImmutableEntityWithId.builder().
            points(Arrays.asList(poi.pos())).
            id(poi.id()).name(poi.name()).type(EntityType.POI).
            address(poi.address()).
            regionId(poi.region()).json("").build();
    sharePointSelected(poiEntity);
  }

  @Override
  public void sharePointSelected(EntityWithId entityWithId) {
    ShareDialog shareDialog = new ShareDialog();
    shareDialog.setPoint(entityWithId);
    // Finishing the share first sets the point as destination, then reports it.
    shareDialog.setListeners(this, null, () -> {
      // The shared point becomes the destination first, and then the presenter is told it was
      // shared as the finish.
      presenter.setDestination(entityWithId);
      presenter.shareFinishPointClicked(entityWithId);
    }, null);
    shareDialog.setTargetFragment(this, 0);
    shareDialog.show(getFragmentManager(), "share");
  }


  @Override
  public void onMapStationClick(Station station) {
    // Throws NullPointerException before history is touched if any of these is missing.
    checkNotNull(dataProvider);
    checkNotNull(dataProvider.localStateInteractor());
    checkNotNull(dataProvider.serialization());
    EntityWithId stationEntity = getImmutableEntityWithIdFromStation(station);
    // The station is added to history before its schedule screen opens.
    dataProvider.localStateInteractor().history().addToHistory(stationEntity);
    // The station goes to the schedule screen as JSON from the presenter, with the boolean
    // argument set to false.
    StationScheduleActivity.startActivity(getActivity(), presenter.toJson(station), false);
  }

  private EntityWithId getImmutableEntityWithIdFromStation(Station station) {
    // The entity carries the whole station as JSON, together with its id, name and position.
    return ImmutableEntityWithId.builder()
            .id(station.station_id())
            .name(station.name())
            .points(Arrays.asList(station.pos()))
            .type(EntityType.STATION)
            .json(dataProvider.serialization().toJson(station)).build();
  }

  // pointType: 1 - start, 2 - intermediate, 3 - finish
  @Override
  public void hidePointByLocationButton(int pointType) {
    switch (pointType) {
      case 1:
        // INVISIBLE rather than GONE keeps the row's layout from shifting when the button
        // disappears.
        startPointByLocation.setVisibility(View.INVISIBLE);
        break;
      case 2:
        middlePointByLocation.setVisibility(View.INVISIBLE);
        break;
      case 3:
        endPointByLocation.setVisibility(View.INVISIBLE);
        break;
    }
  }

  /**
   * Uses the same pointType codes as above; any other value is ignored. The two show methods below
   * behave the same way.
   */
  @Override
  public void hideRemovePointButton(int pointType) {
    switch (pointType) {
      case 1:
        removeStartPoint.setVisibility(View.INVISIBLE);
        break;
      case 2:
        removeMiddlePoint.setVisibility(View.INVISIBLE);
        break;
      case 3:
        removeEndPoint.setVisibility(View.INVISIBLE);
        break;
    }
  }

  @Override
  public void showPointByLocationButton(int pointType) {
    switch (pointType) {
      case 1:
        startPointByLocation.setVisibility(View.VISIBLE);
        break;
      case 2:
        middlePointByLocation.setVisibility(View.VISIBLE);
        break;
      case 3:
        endPointByLocation.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override
  public void showRemovePointButton(int pointType) {
    switch (pointType) {
      case 1:
        removeStartPoint.setVisibility(View.VISIBLE);
        break;
      case 2:
        removeMiddlePoint.setVisibility(View.VISIBLE);
        break;
      case 3:
        removeEndPoint.setVisibility(View.VISIBLE);
        break;
    }
  }

  public RoutePlanningFragment() {
    // isLayersDialogVisible keeps a second layers dialog from opening while one is shown. It is
    // cleared on dismiss, after the layers are refreshed. Stations are reloaded only once the map
    // object exists.
    layersClickListener = new LayersClickListener() {
      @Override
      public void onLayersClick() {
        if (!isLayersDialogVisible) {
          Timber.d("layers dialog");
          MapLayersDialog mapLayersDialog = new MapLayersDialog();
          // Makes this fragment the dialog's target fragment.
          mapLayersDialog.setTargetFragment(RoutePlanningFragment.this, 0);
          mapLayersDialog.setOnDismiss(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
              // The dismiss handler checks map and map.map() before touching them, and it clears
              // the flag in every case.
              if (map != null) {
                map.updateLayers();
                if (map.map() != null) {
                  presenter.showStationsAt(map.getCameraPosition(), map.boundingBox());
                }
              }
              isLayersDialogVisible = false;
              Timber.d("layers dialog close");
            }
          });
          // Set before show, so a second click while the dialog is opening is ignored.
          isLayersDialogVisible = true;
          mapLayersDialog.show(getFragmentManager(), "layers");
        }
      }
    };
  }


  public void showPoiOnMap(POI poi) {
    // The sheet is collapsed before the marker is placed. showPointA, showPointB, showPointM and
    // findRoutes all remove the marker.
    collapseUnderTheEmpire();
    map.showPoi(poi);
  }

  public void removePoiFromMap() {
    map.removePoi();
  }

  @Override
  public void addressShareClick(EntityWithId entityWithId) {
    // The shared address becomes the destination first, then it is shared as a finish point.
    presenter.setDestination(entityWithId);
    presenter.shareEntity(ShareTypes.Finish, entityWithId);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only the first grant result is checked, because each request here asks for the fine location
    // permission alone.
    if (requestCode == PERMISSION_REQUEST_SHARE_MY_LOCATION) {
      // If request is cancelled, the result arrays are empty.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        shareLocation();
      else
        showMessage(R.string.geolocation_permission_denied);
    } else if (requestCode == PERMISSION_REQUEST_SET_DEPARTURE_POINT_BY_LOCATION) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Same two steps as the granted branch of departurePointByLocationClick.
        presenter.departureCurrentLocationStateChanged(true);
        setDeparturePointByLocation();
      } else
        showMessage(R.string.geolocation_permission_denied);
    } else if (requestCode == PERMISSION_REQUEST_SET_INTERMEDIATE_POINT_BY_LOCATION) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        setIntermediatePointByLocation();
      else
        showMessage(R.string.geolocation_permission_denied);
    } else if (requestCode == PERMISSION_REQUEST_SET_DESTINATION_POINT_BY_LOCATION) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        setDestinationPointByLocation();
      else
        showMessage(R.string.geolocation_permission_denied);
    } else {
      // Any code not listed here belongs to the base class.
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Without an address, the point is named by its formatted coordinates.
   */
  private void shareLocation() {
    findCurrentLocation((lng, lat, address) -> {
      // The location point gets id 0 and empty json, as in shareCurrentLocationClicked, and it is
      // shared as a place.
      EntityWithId lPoint = ImmutableEntityWithId.builder()
          .points(Arrays.asList(ImmutableCoords.builder().lat(lat).lon(lng).build()))
          .id(0)
          .name(address == null ? MapUtils.formatCoords(lat, lng) : address)
          .type(EntityType.ADDRESS)
          .json("")
          .build();
      presenter.shareEntity(ShareTypes.Place, lPoint);
    }, true);
  }

  @Override
  public void currentLocationShareClick() {
    // Without permission, the answer comes back under PERMISSION_REQUEST_SHARE_MY_LOCATION and
    // calls shareLocation when granted.
    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_REQUEST_SHARE_MY_LOCATION);
    } else {
      shareLocation();
    }
  }

  @Override
  public void finishShareClick() {
    // Shares whatever destination the presenter holds. The menu sets this listener only when a
    // destination exists.
    presenter.shareFinishPointClicked(presenter.getDestinationPoint());
  }

  @Override
  protected String getAnalyticScreenName() {
    // Name this screen reports to analytics.
    return "route_planning";
  }

  @Override
  public void clearRoutePointsErrors() {
    // Resets all three rows, including the intermediate row, which setDeparturePointErrorState
    // colours.
    setStartPointErrorState(false);
    setDeparturePointErrorState(false);
    setEndPointErrorState(false);
  }

}
