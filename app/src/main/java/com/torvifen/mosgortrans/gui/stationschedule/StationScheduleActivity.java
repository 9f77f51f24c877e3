/*
 * Shows one stop: its name, the routes serving it with arrival estimates, and the week schedule of
 * the selected route, plus actions for favourites, sharing, reminders and the map. The static
 * startActivity overloads pick the destination. A stop whose first route is metro or aeroexpress
 * opens RouteActivity instead; any other stop arrives here with either its JSON or its id and
 * region. User actions go to an injected presenter, which calls back through the
 * IStationScheduleView methods to show results, estimates, schedules and errors and to start or
 * stop a periodic estimate refresh. The station field, set in showResult, is the shared state most
 * actions check first. Location sharing depends on a Google API client connected in onStart and on
 * its location settings check.
 */
package com.torvifen.mosgortrans.gui.stationschedule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableStation;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.gui.dialogs.ShareDialog;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.gui.framework.LocationCallback;
import com.torvifen.mosgortrans.gui.map.MapActivity;
import com.torvifen.mosgortrans.gui.reminder.AlarmActivity;
import com.torvifen.mosgortrans.gui.route.RouteActivity;
import com.torvifen.mosgortrans.gui.schedule.DayOfWeekPagerAdapter;
import com.torvifen.mosgortrans.util.AndroidUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class StationScheduleActivity extends BaseActivity implements IStationScheduleView, ShareDialog.AddressShareListener, ShareDialog.CurrentLocationShareListener {

    /**
     * Intent extra keys. A launch carries either the station JSON plus the hide-map flag, or the
     * station id with an optional region.
     */
    private static final String ARG_STATION_ID = "com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity.ARG_STATION_ID";
    private static final String ARG_REGION_ID = "com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity.ARG_REGION_ID";
    private static final String ARG_STATION_JSON = "com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity.ARG_STATION_JSON";
    private static final String ARG_HIDE_VIEW_ON_MAP_BUTTON = "com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity.ARG_HIDE_VIEW_ON_MAP_BUTTON";
    private static final String LOG_TAG = LogUtils.makeLogTag(StationScheduleActivity.class);
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult matches it
     * again.
     */
    private static final int PERMISSION_REQUEST_MY_LOCATION = 42;

    /**
     * Routes an entity picked elsewhere to the right screen. Station JSON, when present, is
     * parsed; otherwise a Station is assembled from the entity's own fields. Any failure while
     * assembling, such as an absent region, reverse id or routes value or an empty point list,
     * falls through to the id-based launch. In both branches a station whose first route is metro
     * or aeroexpress opens RouteActivity on that route and returns.
     */
    public static void startActivity(final Activity activity, final EntityWithId stationEntity, final ISerialization serialization) {
        final String json = stationEntity.json();
        if (json == null || json.isEmpty()) { // no station json: build the station from the EntityWithId
            try {
                Station station = ImmutableStation.builder().region(stationEntity.regionId().get()).station_id(stationEntity.id())
                        .name(stationEntity.name()).pos(stationEntity.points().get(0)).reverse_id(stationEntity.reverse_id().get())
                        .routes(stationEntity.routes().get()).build();
                // An empty route list skips the redirect and leads to the id-based launch below.
                if (station.routes().size() > 0) {
                    TransportTypes transportType = TransportTypes.findByValue(station.routes().get(0).transport_type());
                    boolean is_station = transportType == TransportTypes.METRO || transportType == TransportTypes.AEROEXPRESS;
                    if (is_station) {
                        RouteActivity.startActivity(activity, station, station.routes().get(0), serialization);
                        return;
                    }
                }
            } catch (Exception err) {
                // обрабатываем как БЕЗ данных маршрута
            }
            // Region stays null when the entity has none, and onCreate then uses its default
            // region id.
            Integer regionId = null;
            if (stationEntity.regionId().isPresent()) regionId = stationEntity.regionId().get();
            startActivity(activity, stationEntity.id(), regionId);

        } else {
            Station station = serialization.toStation(json);
            if (station.routes().size() > 0) {
                TransportTypes transportType = TransportTypes.findByValue(station.routes().get(0).transport_type());
                boolean is_station = transportType == TransportTypes.METRO || transportType == TransportTypes.AEROEXPRESS;
                if (is_station) {
                    RouteActivity.startActivity(activity, station, station.routes().get(0), serialization);
                    return;
                }
            }
            // The JSON is passed on exactly as received, and the map button stays visible.
            startActivity(activity, json, false);
        }
    }


    /**
     * Launches by id only; onCreate then looks the station up through the presenter.
     */
    public static void startActivity(final Activity activity, int stationId, Integer regionId) {
        Intent intent = new Intent(activity, StationScheduleActivity.class);
        intent.putExtra(ARG_STATION_ID, stationId);
        intent.putExtra(ARG_REGION_ID, regionId);
        activity.startActivity(intent);
    }

    /**
     * Applies the same redirect rule as above to a Station already in hand. Other stations are
     * serialized to JSON so onCreate can show them without a lookup.
     */
    public static void startActivity(final Activity activity, final Station station, final ISerialization serialization, boolean hideViewOnMapButton) {
        if (station.routes().size() > 0) {
            TransportTypes transportType = TransportTypes.findByValue(station.routes().get(0).transport_type());
            boolean is_station = transportType == TransportTypes.METRO || transportType == TransportTypes.AEROEXPRESS;
            if (is_station) {
                RouteActivity.startActivity(activity, station, station.routes().get(0), serialization);
                return;
            }
        }

        String stationJson = serialization.toJson(station);
        startActivity(activity, stationJson, hideViewOnMapButton);
    }

    /**
     * The JSON path lets onCreate parse and display the station at once instead of searching for
     * it.
     */
    public static void startActivity(final Activity activity, String stationJson, boolean hideViewOnMapButton) {
        Intent intent = new Intent(activity, StationScheduleActivity.class);
        intent.putExtra(StationScheduleActivity.ARG_STATION_JSON, stationJson);
        intent.putExtra(StationScheduleActivity.ARG_HIDE_VIEW_ON_MAP_BUTTON, hideViewOnMapButton);
        activity.startActivity(intent);
    }

    @Bind(R.id.rootLayout)
    View rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.station_name)
    TextView stationName;
    @Bind(R.id.textStation)
    TextView txtStation;
    @Bind(R.id.view_on_map)
    LinearLayout viewOnMap;
    @Bind(R.id.routes_list)
    RecyclerView routesList;
    @Bind(R.id.schedulePager)
    protected ViewPager scheduleViewPager;
    @Bind(R.id.dir_name)
    TextView txtDirName;
    @Bind(R.id.station_schedule_loading_error)
    View scheduleLoadingErrorView;
    @Inject
    StationSchedulePresenter presenter;
    /**
     * Current station, null until showResult receives one. Timer ticks, the menu, the map,
     * reminders, sharing and reload all read it.
     */
    Station station;
    private RouteInfoAdapter routeInfoAdapter;
    private Menu menu;
    private boolean is_station = false;
    /**
     * Auto-refresh timer, non-null only while a refresh schedule exists; stopTimer cancels and
     * clears it.
     */
    private Timer timer;
    private GoogleApiClient googleApiClient;
    /** are we able to get location currently */
    private boolean lastLocationCanBeRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast when injection has not filled the presenter, since every later step uses it.
        Preconditions.checkNotNull(presenter);

        setContentView(R.layout.activity_station_schedule);
        // Views are bound before bindView, so presenter callbacks from that point on find the
        // fields set.
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.text_schedule);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        presenter.bindView(this);

        Intent intent = getIntent();

        // Tapping the route that is already selected opens its route screen. Tapping another route
        // selects it, loads its schedule and shows its direction name.
        routeInfoAdapter = new RouteInfoAdapter(this,
                route -> {
                    if (route == routeInfoAdapter.getSelected())
                        presenter.openRoute(route);
                    else {
                        routeInfoAdapter.setSelected(route);
                        presenter.getRouteSchedule(station, route);
                        txtDirName.setText(route.dir_name());
                    }
                });

        if (intent != null) {
            String stationJson = intent.getStringExtra(ARG_STATION_JSON);

            // JSON launch: the station is shown at once and only estimates are fetched. showResult
            // sets the station field that createTimer requires, so the timer can be started right
            // after. An interval of 0 means no auto-refresh.
            if (stationJson != null && !stationJson.isEmpty()) {
                Station station = presenter.toStation(stationJson);
                this.showResult(station);
                presenter.getEstimate(station.station_id(), station.region());

                int seconds = presenter.getAutoUpdateTimeInSeconds();
                if (seconds != 0) {
                    createTimer(seconds);
                }
            } else {
                // Id launch: -1 is used when the id extra is missing, and the region falls back to
                // a fixed default when its extra is absent or null.
                presenter.searchStationById(intent.getIntExtra(ARG_STATION_ID, -1), intent.getIntExtra(ARG_REGION_ID, 45000000));
            }
            // The flag is honoured on either launch path and only ever hides the map button.
            if (intent.getBooleanExtra(ARG_HIDE_VIEW_ON_MAP_BUTTON, false)) {
                viewOnMap.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_station, menu);
        this.menu = menu;
        if (station != null && presenter.isStationInFavorite(presenter.getImmutableEntityWithIdFromStation(station))) {
            setRemoveFromFavoriteButton();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                presenter.onShareClicked(this);
                break;
            case R.id.action_create_reminder:
                presenter.createReminderIconClicked(this);
                break;
            case R.id.action_add_to_favorite:
                // Add-to-favourite is ignored until a station has loaded.
                if (station != null) {
                    presenter.addToFavoriteClicked(station);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void setRemoveFromFavoriteButton() {
        MenuItem menuItem = menu.findItem(R.id.action_add_to_favorite);
        menuItem.setTitle(R.string.action_remove_from_favorite);
        menuItem.setIcon(R.drawable.remove_fav_icon);
    }

    @Override
    public void setAddToFavoriteButton() {
        MenuItem menuItem = menu.findItem(R.id.action_add_to_favorite);
        menuItem.setTitle(R.string.action_add_to_favorite);
        menuItem.setIcon(R.drawable.add_2_fav_icon);
    }

    @Override
    public void showMessage(String shareURL, int textId) {
        AndroidUtils.share(this, getString(textId, shareURL));
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(int resId) {
        Snackbar.make(rootView, resId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient == null) {
            GoogleApiConnectionListener listener = new GoogleApiConnectionListener();
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(listener)
                    .addOnConnectionFailedListener(listener)
                    .addApi(LocationServices.API)
                    .build();
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-refresh restarts when the screen comes back; before the station loads,
        // createTimer does nothing and the presenter starts it after the load.
        int seconds = presenter.getAutoUpdateTimeInSeconds();
        if (seconds > 0) {
            createTimer(seconds);
        }
    }

    @Override
    protected void onPause() {
        // Pausing cancels auto-refresh so no estimate requests run while the screen is hidden;
        // onResume starts it again.
        super.onPause();
        stopTimer();
    }

    @OnClick(R.id.change_direction)
    public void changeRouteDirection() {
        if (station != null) {
            Integer reverseId = station.reverse_id();

            if (reverseId == null || reverseId == -1) {
                View rootView = findViewById(android.R.id.content);
                if (rootView != null) {
                    Snackbar.make(rootView, R.string.text_no_reverse_route, Snackbar.LENGTH_LONG).show();
                }
            } else {
                routeInfoAdapter.setData(null);
                routeInfoAdapter.setEstimates(null);
                routeInfoAdapter.setSelected(null);
                presenter.searchStationById(reverseId, station.region());
            }
        }
    }

    @Override
    public void createTimer(final int time) {
        // The timer is created only for a loaded station, since each tick reads its id and region.
        if (station != null) {
            runOnUiThread(() -> {
                // A timer from an earlier call is cancelled, so only one refresh runs at a time.
                stopTimer();
                timer = new Timer();
                // Timer tasks run on the timer's own thread, so each tick moves to the UI thread
                // before calling the presenter and checks the station again there. Delay and
                // period are both time seconds converted to milliseconds: for time 30, the first
                // refresh comes after 30000 ms and then every 30000 ms.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        StationScheduleActivity.this.runOnUiThread(() -> {
                            if (station != null) {
                                presenter.getEstimate(station.station_id(), station.region());
                            }
                        });
                    }
                }, time * 1000, time * 1000);
            });

            // Logged right after posting the work, so the timer itself may not exist yet when this
            // message appears.
            LogUtils.debug(LOG_TAG, "createTimer: timer created");
        } else {
            LogUtils.debug(LOG_TAG, "createTimer: timer NOT created, station is null");
        }
    }

    @Override
    public void loadingStarted() {
        showProgressBar(true);
        // The schedule pager is hidden while loading and is shown again only by showSchedule.
        scheduleViewPager.setVisibility(View.GONE);
    }

    @Override
    public void loadingFailed(String message) {
        showProgressBar(false);

        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void loadingFinished() {
        showProgressBar(false);
    }

    @OnTouch(R.id.view_on_map)
    public boolean viewRouteOnMap(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                viewOnMap.setBackgroundColor(getResources().getColor(R.color.gray_light));
                break;

            case MotionEvent.ACTION_MOVE:
                viewOnMap.setBackgroundColor(getResources().getColor(R.color.very_light_blue));
                break;

            case MotionEvent.ACTION_UP:
                viewOnMap.setBackgroundColor(getResources().getColor(R.color.very_light_blue));
                if (station != null)
                    MapActivity.startActivity(StationScheduleActivity.this, StringUtils.tr(station.name()), station, dataProvider.serialization());
                else
                    showMessage(R.string.no_connection_with_server);

                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void showEstimates(final List<Estimate> estimates) {
        routeInfoAdapter.setEstimates(estimates);
    }

    @Override
    public void showResult(Station station) {
        showProgressBar(false);

        if (station != null) {
            this.station = station;
            stationName.setText(StringUtils.tr(station.name()));
            // A station without routes keeps the layout label. Unlike the redirect rule in
            // startActivity, suburban trains also count as a station for the label.
            TransportTypes transportType = station.routes().isEmpty() ? null : TransportTypes.findByValue(station.routes().get(0).transport_type());
            is_station = transportType == TransportTypes.METRO || transportType == TransportTypes.AEROEXPRESS || transportType == TransportTypes.SUBURBANTRAIN;

            if (is_station) {
                txtStation.setText(this.getResources().getString(R.string.text_station));
            }
            // The same adapter instance is reattached each time, so a reverse-direction lookup
            // replaces its data in place.
            routeInfoAdapter.setData(station.routes());
            routesList.setItemAnimator(new DefaultItemAnimator());
            routesList.setAdapter(routeInfoAdapter);

            // Rebuilds the options menu so the favourite item reflects this station.
            invalidateOptionsMenu();
        }
    }

    @Override
    public void openRouteView(final Route route) {
        // Both the current station and the route are passed to the route screen as JSON.
        RouteActivity.startActivity(this, presenter.toJson(station), presenter.toJson(route));
    }

    @Override
    public void showSchedule(ScheduleHolder scheduleHolder) {
        showProgressBar(false);
        scheduleLoadingErrorView.setVisibility(View.GONE);
        scheduleViewPager.setVisibility(View.VISIBLE);

        final DayOfWeekPagerAdapter pagerAdapter = new DayOfWeekPagerAdapter(getSupportFragmentManager(), scheduleHolder, this, false);

        scheduleViewPager.setAdapter(pagerAdapter);
        scheduleViewPager.setCurrentItem(pagerAdapter.getCurrentPage(), false);
    }

    /**
     * Every progress change also hides the schedule error view, so showScheduleLoadingError must
     * call this before showing that view.
     */
    private void showProgressBar(boolean show) {
        scheduleLoadingErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "station_schedule";
    }

    @Override
    public void showShareDialog() {
        ShareDialog dialog = new ShareDialog();
        // Only the current-location and address share listeners are set; the other two slots are
        // null.
        dialog.setListeners(this, this, null, null);
        dialog.show(getSupportFragmentManager(), "share");
    }

    @Override
    public void currentLocationShareClick() {
        // Without the fine location permission the system prompt is shown, and sharing resumes in
        // onRequestPermissionsResult. With the permission, sharing starts at once.
        int hasLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_MY_LOCATION);
        } else
            shareLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Sharing the current location goes on once the permission asked for above is granted.
        if (requestCode == PERMISSION_REQUEST_MY_LOCATION) {
            // The permission is checked again instead of being read from grantResults. A denial
            // ends the flow without a message.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                shareLocation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void shareLocation() {
        // Shares the user's position as a place. It is named by its reverse-geocoded address or,
        // when geocoding gives none, by the formatted coordinates, and the entity uses id 0 and an
        // empty JSON.
        findCurrentLocation(new LocationCallback() {
            @Override
            public void onLocation(final double lng, final double lat, final String address) {
                EntityWithId lPoint = ImmutableEntityWithId.builder()
                        .points(Arrays.asList(ImmutableCoords.builder().lat(lat).lon(lng).build()))
                        .id(0).name(address == null ? MapUtils.formatCoords(lat, lng) : address).type(EntityType.ADDRESS).json("")
                        .build();

                presenter.shareEntity(ShareTypes.Place, lPoint);
            }
        });
    }

    @Override
    public void addressShareClick(final EntityWithId point) {
        EntityWithId lPoint = ImmutableEntityWithId.builder().points(Arrays.asList(station.pos()))
                .id(0).name(station.name())
                .type(EntityType.STATION).json("")
                .build();
        presenter.shareEntity(ShareTypes.Finish, lPoint);
    }

    private void findCurrentLocation(final LocationCallback callback) {
        // Works only after the settings check in GoogleApiConnectionListener has succeeded. Before
        // that, or if it never succeeds, the user sees the location-unavailable message.
        if (lastLocationCanBeRequested) {
            if (callback != null) {
                try {
                    // A fresh fix is saved to preferences as JSON and used. With no fix, the last
                    // saved position is read back instead.
                    Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    double lat = -1;
                    double lon = -1;
                    if (lastLocation == null) {
                        // no current location: fall back to the last stored one
                        Coords lastLoc = dataProvider.serialization().toCoords(dataProvider.localStateInteractor().preferences().lastLocation());
                        if (lastLoc != null) {
                            lat = lastLoc.lat();
                            lon = lastLoc.lon();
                        }
                    } else {
                        lat = lastLocation.getLatitude();
                        lon = lastLocation.getLongitude();

                        // store newly received location at local storage
                        Coords coords = ImmutableCoords.builder().lat(lat).lon(lon).build();
                        dataProvider.localStateInteractor().preferences().setLastLocation(dataProvider.serialization().toJson(coords));
                    }

                    // lat starts at -1 and keeps that value when neither source gave a position,
                    // so this check shows the unavailable message and stops.
                    if (lat < 0) {
                        Snackbar.make(rootView, R.string.text_location_is_not_available, Snackbar.LENGTH_LONG).show();
                        return;
                    }

                    final double finalLat = lat;
                    final double finalLon = lon;

                    // Reverse geocoding runs on the io scheduler and delivers on the main thread,
                    // so the callback and the error snackbar run on the UI thread. The callback
                    // takes longitude first, matching the parameter order in shareLocation.
                    presenter.getGeocoding().reverseGeocode(ImmutableCoords.builder().lat(lat).lon(lon).build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(addressAndRegion -> {
                                        callback.onLocation(finalLon, finalLat, addressAndRegion == null ? null : addressAndRegion.address());
                                    },
                                    error -> {
                                        Timber.e(error, "Error getting address");
                                        Snackbar.make(rootView, error.getMessage(), Snackbar.LENGTH_LONG).show();
                                    }
                            );

                } catch (SecurityException e) {
                    LogUtils.error(LOG_TAG, "On location.", e);
                }
            }
        } else if (rootView != null)
            Snackbar.make(rootView, R.string.text_location_is_not_available, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void openCreateReminderView(ISerialization serialization) {
        // The reminder screen receives the current station together with every route held by the
        // adapter.
        AlarmActivity.startActivity(this, station, routeInfoAdapter.getRoutes(), serialization, 2);
    }

    @OnClick(R.id.btn_reload_schedule)
    public void onReloadButtonClicked() {
        if (routeInfoAdapter.getSelected() != null) {
            presenter.onReloadScheduleButtonClicked(station, routeInfoAdapter.getSelected());
        } else if (station != null) {
            presenter.getEstimate(station.station_id(), station.region());
        } else {
            Intent intent = getIntent();
            presenter.searchStationById(intent.getIntExtra(ARG_STATION_ID, -1), intent.getIntExtra(ARG_REGION_ID, 45000000));
        }
    }

    @Override
    public void showScheduleLoadingError() {
        showProgressBar(false);
        scheduleLoadingErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Connection callbacks for the location client. Once connected, it asks whether the device's
     * location settings meet a high-accuracy request. Only a SUCCESS answer sets
     * lastLocationCanBeRequested, which findCurrentLocation checks.
     */
    class GoogleApiConnectionListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
        private static final int REQUEST_FIX_LOCATION_SETTINGS = 42;

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            // The request uses a 10 s interval, a 5 s fastest interval and high accuracy, and
            // serves only to test the settings; no updates are requested with it.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequestBuilder.build());

            result.setResultCallback(locationSettingsResult -> {
                Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        LogUtils.debug(LOG_TAG, "Location Settings Ok.");
                        lastLocationCanBeRequested = true;
                        break;
                    // Resolution-required and unavailable answers are only logged, so location
                    // sharing stays disabled for this client.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        LogUtils.debug(LOG_TAG, "Location Settings Resolution Required.");
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        LogUtils.debug(LOG_TAG, "Location Settings Change Unavailable.");
                        break;
                }
            });
        }

        @Override
        public void onConnectionSuspended(int i) {
            LogUtils.debug(LOG_TAG, "Google API Connection Suspended.");
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            LogUtils.debug(LOG_TAG, "Google API Connection Failed.");
        }
    }

}
