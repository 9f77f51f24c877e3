/*
 * Shows one transit station with its routes and live arrival estimates. The station comes either
 * as JSON in the intent, which is shown at once and only needs estimates, or as an id that the
 * presenter looks up. The presenter then drives the screen through the IStationView callbacks.
 * Most actions read the shared station field, which is null until showResult: favorites,
 * reminders, reversing direction, the map, sharing and a Timer that re-requests estimates. A
 * GoogleApiClient is connected in onStart and disconnected in onStop. Its location settings check
 * sets the flag that allows the current-location lookup used for sharing.
 */
package com.torvifen.mosgortrans.gui.station;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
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
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.dialogs.ShareDialog;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.gui.framework.LocationCallback;
import com.torvifen.mosgortrans.gui.framework.adapter.RouteAdapter;
import com.torvifen.mosgortrans.gui.map.MapActivity;
import com.torvifen.mosgortrans.gui.route.RouteActivity;
import com.torvifen.mosgortrans.util.AndroidUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import io.jaldenia.debugdrawer.DebugDrawer;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class StationActivity extends BaseActivity implements IStationView, ShareDialog.AddressShareListener, ShareDialog.CurrentLocationShareListener {

    /**
     * Intent extra keys. A launch carries either the station JSON, or the station id with an
     * optional region id, and onCreate tries the JSON key first.
     */
    private static final String ARG_REGION_ID = "com.torvifen.mosgortrans.gui.station.StationActivity.ARG_REGION_ID";
    private static final String ARG_STATION_ID = "com.torvifen.mosgortrans.gui.station.StationActivity.ARG_STATION_ID";
    private static final String ARG_STATION_JSON = "com.torvifen.mosgortrans.gui.station.StationActivity.ARG_STATION_JSON";
    /**
     * Request code for the fine-location permission asked in currentLocationShareClick, matched
     * again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_MY_LOCATION = 42;
    private static final String LOG_TAG = LogUtils.makeLogTag(StationActivity.class);

    @Bind(R.id.rootLayout)
    CoordinatorLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.station_name)
    TextView stationName;
    @Bind(R.id.textStation)
    TextView txtStation;
    @Bind(R.id.bus_list)
    RecyclerView busList;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.btn_create_reminder)
    Button createReminderButton;
    @Bind(R.id.change_direction)
    RelativeLayout changeDirection;
    @Bind(R.id.text_change_direction)
    TextView textChangeDirection;
    @Bind(R.id.image_change_direction)
    ImageView imageChangeDirection;
    @Bind(R.id.view_on_map)
    LinearLayout viewOnMap;

    @Inject
    StationPresenter presenter;
    private RouteAdapter routeAdapter;

    /**
     * Null until showResult receives a station. The refresh timer, options menu, reminder,
     * direction, map and share actions all read it.
     */
    Station station;
    private GoogleApiClient googleApiClient;
    /**
     * Becomes true only when the Google API client has connected and the location settings check
     * returns SUCCESS, and onStop clears it. While it is false, findCurrentLocation shows the
     * not-available message and does no lookup.
     */
    private boolean lastLocationCanBeRequested;
    /**
     * At most one refresh timer is kept: createTimer replaces it and stopTimer cancels it.
     */
    private Timer timer;
    private DebugDrawer debugDrawer;
    /**
     * Saved by onCreateOptionsMenu so the favorite item can be retitled later. The favorite
     * setters dereference it, so they need the menu to exist first.
     */
    private Menu menu;

    @Override
    protected String getAnalyticScreenName() {
        return "station";
    }

    /**
     * Prefers the entity's stored JSON, so the screen can show the station without a lookup.
     * Without JSON it opens by id, passing the region only when present. Example: JSON null, id 7
     * and no region open the screen with station id 7 and a null region.
     */
    public static void startActivity(Activity activity, EntityWithId entityWithId) {
        String stationJson = entityWithId.json();
        if (stationJson != null && !stationJson.isEmpty()) {
            startActivity(activity, stationJson);
        } else {
            Integer regionId = null;
            if (entityWithId.regionId().isPresent()) {
                regionId = entityWithId.regionId().get();
            }
            startActivity(activity, entityWithId.id(), regionId);
        }
    }

    /**
     * Launches the JSON path, where onCreate shows the station immediately and fetches only
     * estimates.
     */
    public static void startActivity(Activity activity, String stationJson) {
        Intent intent = new Intent(activity, StationActivity.class);
        intent.putExtra(ARG_STATION_JSON, stationJson);
        activity.startActivity(intent);
    }

    /**
     * When regionId is null, no int is readable under the region key, so onCreate falls back to
     * its fixed default region.
     */
    public static void startActivity(Activity activity, int stationId, Integer regionId) {
        Intent intent = new Intent(activity, StationActivity.class);
        intent.putExtra(ARG_STATION_ID, stationId);
        intent.putExtra(ARG_REGION_ID, regionId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must already be injected at this point, since every path below calls it.
        Preconditions.checkNotNull(presenter);

        setContentView(R.layout.activity_station);
        // Binding has to follow setContentView so the view fields exist before the toolbar and
        // list are used.
        ButterKnife.bind(this);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        dataProvider.localStateInteractor().preferences();

        // The view is attached before searchStationById or getEstimate is called below, so results
        // from those calls have a screen to reach.
        presenter.bindView(this);

        final Intent intent = getIntent();

        // The adapter starts without data (the null list argument). Route taps are forwarded to
        // presenter.onItemClick with this activity.
        routeAdapter = new RouteAdapter(this, null, new RouteAdapter.OnClickListener() {
            @Override
            public void onRouteClick(Route route) {
                presenter.onItemClick(StationActivity.this, route);
            }
        });

        if (intent != null) {
            // Without JSON, the station is searched by id; missing extras give id -1 and the fixed
            // default region.
            String stationJson = intent.getStringExtra(ARG_STATION_JSON);
            if (stationJson != null && !stationJson.isEmpty()) {
                Station station = presenter.toStation(stationJson);
                showResult(station);
                presenter.getEstimate(station.station_id(), station.region());
                // Zero turns auto-refresh off, and any other value is the period in seconds. The
                // timer can be created here because showResult has just set station, which
                // createTimer requires.
                int secondsBetweeenUpdates = presenter.getAutoUpdateTimeInSeconds();
                if (secondsBetweeenUpdates != 0)
                    createTimer(secondsBetweeenUpdates);
            } else {
                presenter.searchStationById(intent.getIntExtra(ARG_STATION_ID, -1),
                        intent.getIntExtra(ARG_REGION_ID, 45000000));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client is built only the first time this screen starts, and connected on every start.
        if (googleApiClient == null) {
            GoogleApiConnectionListener googleApiConnectionListener = new GoogleApiConnectionListener();
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(googleApiConnectionListener)
                    .addOnConnectionFailedListener(googleApiConnectionListener)
                    .addApi(LocationServices.API)
                    .build();
        }
        // A connect on every start pairs with the disconnect in onStop. Each successful connect
        // re-runs the settings check that re-enables location lookups.
        googleApiClient.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Estimate refreshes stop while the screen is not in the foreground.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This method creates no timer itself; resuming is left entirely to
        // presenter.onActivityResumed.
        presenter.onActivityResumed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_station, menu);
        this.menu = menu;
        // The favorite state can only be checked once a station exists. showResult calls
        // invalidateOptionsMenu, so this method runs again after loading and shows the remove
        // state if needed.
        if (station != null)
            if (presenter.isStationInFavorite(presenter.getImmutableEntityWithIdFromStation(station))) {
                setRemoveFromFavoriteButton();
            }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                presenter.onShareClicked(this);
                return true;
            case R.id.action_create_reminder:
                presenter.createReminderIconClicked(this);
                return true;
            case R.id.action_add_to_favorite:
                // Ignored until a station has loaded.
                if (station != null)
                    presenter.addToFavoriteClicked(station);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showProgressBar(boolean s) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(s ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadingStarted() {
        showProgressBar(true);
    }

    @Override
    public void loadingFinished() {
        showProgressBar(false);
    }

    @Override
    public void showResult(Station station) {
        showProgressBar(false);
        // A null station only hides the progress bar and leaves the current display unchanged.
        if (station != null) {
            this.station = station;
            stationName.setText(StringUtils.tr(station.name()));
            // The label depends on the first route alone, so get(0) requires at least one route.
            // For metro, aeroexpress or suburban train it switches to the station wording.
            final TransportTypes transportType =
                    TransportTypes.findByValue(station.routes().get(0).transport_type());
            if (transportType == TransportTypes.METRO || transportType == TransportTypes.AEROEXPRESS
                    || transportType == TransportTypes.SUBURBANTRAIN) {
                txtStation.setText(getResources().getString(R.string.text_station));
            }

            // Clearing before addAll replaces the contents, so a second result, such as after a
            // direction change, does not append to the old list.
            routeAdapter.clear();
            routeAdapter.addAll(station.routes());
            busList.setItemAnimator(new DefaultItemAnimator());
            busList.setAdapter(routeAdapter);

            // Rebuilds the options menu so onCreateOptionsMenu can reflect this station's favorite
            // state.
            invalidateOptionsMenu();

            // Changing direction is disabled when every route is metro, suburban train or aeroexpress
            boolean isSetDisabled = true;
            for (Route route : station.routes()) {
                TransportTypes routeTransportType = TransportTypes.findByValue(route.transport_type());
                if (routeTransportType != TransportTypes.METRO && routeTransportType != TransportTypes.SUBURBANTRAIN &&
                        routeTransportType != TransportTypes.AEROEXPRESS) {
                    isSetDisabled = false;
                    break;
                }
            }

            // Disables the control and greys its text and icon together, so the look matches the
            // state.
            if (isSetDisabled) {
                changeDirection.setEnabled(false);
                textChangeDirection.setTextColor(getResources().getColor(R.color.gray_light));
                imageChangeDirection.setColorFilter(getResources().getColor(R.color.gray_light));
            }
        }
    }

    @Override
    public void createTimer(final int updateInterval) {
        if (station != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A timer from an earlier call is cancelled, so only one refresh runs at a time.
                    stopTimer();
                    timer = new Timer();
                    // The interval is converted from seconds to milliseconds for both the first
                    // delay and the period. Example: 30 gives a first refresh after 30000 ms and
                    // then one every 30000 ms.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (station != null)
                                        presenter.getEstimate(station.station_id(), station.region());
                                }
                            });
                        }
                    }, updateInterval * 1000, updateInterval * 1000);
                }
            });
            LogUtils.debug(LOG_TAG, "createTimer: timer created");
        } else
            LogUtils.debug(LOG_TAG, "createTimer: timer NOT created, station is null");
    }

    @Override
    public void stopTimer() {
        // Further calls do nothing once the field is null. A cancelled Timer cannot schedule
        // again, which is why createTimer always builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is cleared before disconnecting, so location requests get the not-available
        // message until the next connect passes the settings check.
        lastLocationCanBeRequested = false;
        googleApiClient.disconnect();
    }

    @Override
    public void showEstimates(List<Estimate> estimates) {
        routeAdapter.setEstimates(estimates);
    }

    @Override
    public void showShareDialog() {
        final ShareDialog shareDlg = new ShareDialog();
        // This screen handles address sharing and current-location sharing; the other two listener
        // slots are left null.
        shareDlg.setListeners(this, this, null, null);
        shareDlg.show(getSupportFragmentManager(), "share");
    }

    @Override
    public void showMessage(String url, final int messageResID) {
        // The message resource is a format string filled with url, and the finished text goes to
        // AndroidUtils.share.
        AndroidUtils.share(this, getString(messageResID, url));
    }

    @Override
    public void showMessage(String text) {
        // Shown on the CoordinatorLayout root so the Snackbar sits within the coordinated layout.
        Snackbar.make(rootView, text, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(int resID) {
        Snackbar.make(rootView, resID, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Uses the fused provider's last fix, or else the coordinates saved in preferences from an
     * earlier fix. It then reverse-geocodes on the io scheduler and delivers the result on the
     * main thread. A fresh fix is saved as JSON for later fallback. A null callback does nothing.
     */
    private void findCurrentLocation(final LocationCallback callback) {
        if (lastLocationCanBeRequested) {
            if (callback != null) {
                try {
                    final Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    // -1 marks "no position" and remains only when there is neither a fix nor a
                    // saved location.
                    double lat = -1;
                    double lon = -1;
                    if (lastLocation == null) {
                        Coords prevLocation = dataProvider.serialization().toCoords(dataProvider.localStateInteractor().preferences().lastLocation());
                        if (prevLocation != null) {
                            lat = prevLocation.lat();
                            lon = prevLocation.lon();
                        }
                    } else {
                        lat = lastLocation.getLatitude();
                        lon = lastLocation.getLongitude();

                        Coords currentLocation = ImmutableCoords.builder().lat(lat).lon(lon).build();
                        dataProvider.localStateInteractor().preferences().setLastLocation(dataProvider.serialization().toJson(currentLocation));
                    }
                    // Any negative latitude, the -1 marker included, shows the not-available
                    // message and skips geocoding.
                    if (lat < 0) {
                        Snackbar.make(rootView, R.string.text_location_is_not_available, Snackbar.LENGTH_LONG).show();
                    } else {
                        // Final copies are needed so the anonymous subscriber can capture the
                        // coordinates.
                        final double resolvedLat = lat;
                        final double resolvedLon = lon;
                        presenter.getGeocoding().reverseGeocode(ImmutableCoords.builder().lat(lat).lon(lon).build())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<AddressAndRegion>() {
                                               @Override
                                               public void call(AddressAndRegion result) {
                                                   // When the geocoder yields null, the callback is not
                                                   // called, so nothing is shared.
                                                   if (result != null) {
                                                       // Longitude comes first, matching the (lng, lat,
                                                       // geoData) order that shareLocation's onLocation
                                                       // expects.
                                                       callback.onLocation(resolvedLon,
                                                               resolvedLat,
                                                               result == null ? null : result.address());
                                                   }
                                               }
                                           },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                Timber.e(throwable, "Error getting address");
                                                // Geocoding errors are logged and shown to the user;
                                                // the callback is not invoked.
                                                Snackbar.make(rootView, throwable.getMessage(), Snackbar.LENGTH_LONG).show();
                                            }
                                        });
                    }
                } catch (SecurityException ex) {
                    LogUtils.error(LOG_TAG, "On location.", ex);
                }
            }
        } else if (rootView != null) {
            // Reached when the location settings have not been confirmed since the last start.
            Snackbar.make(rootView, R.string.text_location_is_not_available, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void loadingFailed(String message) {
        showProgressBar(false);
        // Hides the progress bar first, so a failed load does not leave the spinner showing.
        if (rootView != null)
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onItemClicked(Route route) {
        Preconditions.checkNotNull(dataProvider);
        Preconditions.checkNotNull(dataProvider.localStateInteractor());
        Preconditions.checkNotNull(dataProvider.serialization());
        EntityWithId routeEntity = getImmutableEntityWithIdFromRoute(route);
        // The route is recorded in history before navigating. RouteActivity then receives both the
        // current station and the route as JSON.
        dataProvider.localStateInteractor().history().addToHistory(routeEntity);
        ISerialization serialization = presenter.getSerialization();
        RouteActivity.startActivity(this, serialization.toJson(station), serialization.toJson(route));
    }

    private EntityWithId getImmutableEntityWithIdFromRoute(Route route) {
        // The id comes from Route.PK.getUniqueKey, and the route's JSON is stored in the entity as
        // well.
        return ImmutableEntityWithId.builder()
                .id(Route.PK.getUniqueKey(route))
                .name(route.name())
                .type(EntityType.ROUTE)
                .json(dataProvider.serialization().toJson(route))
                .build();
    }

    @Override
    public void toggleRoutesSelectable() {
        // Flips the adapter between single and multi-select, which createReminderClick relies on
        // for checked routes.
        routeAdapter.setMultiSelect(!routeAdapter.isMultiSelect());
    }

    @Override
    public void toggleCreateReminderButton() {
        int buttonVisibility = createReminderButton.getVisibility();
        // Toggles between GONE and VISIBLE; a button that is INVISIBLE becomes GONE.
        createReminderButton.setVisibility((buttonVisibility == View.GONE ? View.VISIBLE : View.GONE));
    }

    @OnClick(R.id.btn_create_reminder)
    public void createReminderClick() {
        // Needs at least one route in the adapter. The routes passed are those checked in the
        // adapter.
        if (routeAdapter.getItemCount() > 0) {
            presenter.createReminder(this, station, routeAdapter.getCheckedRoutes());
        }
    }

    @Override
    public void setRemoveFromFavoriteButton() {
        // Switches the favorite item's title and icon to the remove state. It is also called from
        // onCreateOptionsMenu once the station is known.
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

    @OnClick(R.id.change_direction)
    public void changeRouteDirection() {
        if (station != null) {
            // reverse_id names the station for the opposite direction. Null or -1 means there is
            // none, and a Snackbar on the content view says so. Otherwise the station is searched
            // again with the same region.
            Integer reverseStationId = station.reverse_id();
            if (reverseStationId != null && reverseStationId != -1) {
                presenter.searchStationById(reverseStationId, station.region());
            } else {
                View rootView = findViewById(android.R.id.content);
                if (rootView != null)
                    Snackbar.make(rootView, R.string.text_no_reverse_route, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @OnTouch(R.id.change_direction)
    public boolean changeDirectionPress(MotionEvent motionEvent) {
        // The background turns light gray on press and white again on move or release. Returning
        // true marks every event on this view as consumed. The release branch therefore runs the
        // same reverse-direction lookup as changeRouteDirection itself.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeDirection.setBackgroundColor(getResources().getColor(R.color.light_gray));
                break;
            case MotionEvent.ACTION_MOVE:
                changeDirection.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case MotionEvent.ACTION_UP:
                changeDirection.setBackgroundColor(getResources().getColor(R.color.white));
                if (station != null) {
                    Integer reverseStationId = station.reverse_id();
                    if (reverseStationId != null && reverseStationId != -1) {
                        presenter.searchStationById(reverseStationId, station.region());
                    } else {
                        View rootView = findViewById(android.R.id.content);
                        if (rootView != null)
                            Snackbar.make(rootView, R.string.text_no_reverse_route, Snackbar.LENGTH_LONG).show();
                    }
                }
                break;
        }
        return true;
    }

    @OnTouch(R.id.view_on_map)
    public boolean viewRouteOnMap(MotionEvent motionEvent) {
        // Gray while pressed and very light blue on move or release, and true is returned for
        // every event. Only the release opens the map.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                viewOnMap.setBackgroundColor(getResources().getColor(R.color.gray_light));
                break;
            case MotionEvent.ACTION_MOVE:
                viewOnMap.setBackgroundColor(getResources().getColor(R.color.very_light_blue));
                break;
            case MotionEvent.ACTION_UP:
                viewOnMap.setBackgroundColor(getResources().getColor(R.color.very_light_blue));
                if (station != null) {
                    // Passes the translated station name, the station and the serializer to
                    // MapActivity.
                    MapActivity.startActivity(this, StringUtils.tr(station.name()), station, dataProvider.serialization());
                } else {
                    // With no station loaded, a no-connection message is shown instead of opening
                    // the map.
                    showMessage(R.string.no_connection_with_server);
                }
                break;
        }
        return true;
    }

    @Override
    public void addressShareClick(final EntityWithId point) {
        // The shared entity is built from the loaded station's position and name, with id 0, empty
        // JSON and STATION type, then shared as ShareTypes.Finish. station must not be null.
        final EntityWithId lPoint = ImmutableEntityWithId.builder().
                points(Arrays.asList(station.pos())).id(0)
                .name(station.name())
                .type(EntityType.STATION)
                .json("").build();
        presenter.shareEntity(ShareTypes.Finish, lPoint);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After the permission dialog, the permission is read again instead of using grantResults,
        // and sharing runs only if fine location is now granted. Other request codes go to the
        // superclass.
        if (requestCode == PERMISSION_REQUEST_MY_LOCATION) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                shareLocation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void currentLocationShareClick() {
        // Without fine-location permission it asks first, and sharing continues in
        // onRequestPermissionsResult; otherwise it shares at once.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_MY_LOCATION);
        } else {
            shareLocation();
        }
    }

    private void shareLocation() {
        findCurrentLocation(new LocationCallback() {
            @Override
            public void onLocation(double lng, double lat, String geoData) {
                // The name is the geocoded address or, when that is null,
                // MapUtils.formatCoords(lat, lng). The entity gets id 0, empty JSON and ADDRESS
                // type, and is shared as ShareTypes.Place.
                final EntityWithId lPoint = ImmutableEntityWithId.builder()
                        .points(Arrays.asList(ImmutableCoords.builder().lat(lat).lon(lng).build())).id(0)
                        .name(geoData == null ? MapUtils.formatCoords(lat, lng) : geoData)
                        .type(EntityType.ADDRESS)
                        .json("").build();
                presenter.shareEntity(ShareTypes.Place, lPoint);
            }
        });
    }


    /**
     * Callbacks for googleApiClient. Only a successful connection leads to the settings check that
     * can set lastLocationCanBeRequested.
     */
    class GoogleApiConnectionListener implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {

        private static final int REQUEST_FIX_LOCATION_SETTINGS = 42;

        private GoogleApiConnectionListener() {
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            // Built only to ask whether the device settings allow high-accuracy updates every
            // 10000 ms (5000 ms fastest). No updates are requested with it.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult result) {
                    final Status status = result.getStatus();

                    // Only SUCCESS enables lookups. The other two codes are just logged, which
                    // leaves the flag false, and no settings dialog is offered.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            LogUtils.debug(LOG_TAG, "Location Settings Ok.");
                            lastLocationCanBeRequested = true;
                            break;

                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            LogUtils.debug(LOG_TAG, "Location Settings Change Unavailable.");
                            break;

                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            LogUtils.debug(LOG_TAG, "Location Settings Resolution Required.");
                            break;
                    }
                }
            });
        }

        @Override
        public void onConnectionSuspended(int i) {
            // Logging only; the flag keeps whatever value the last settings check gave.
            LogUtils.debug(LOG_TAG, "Google API Connection Suspended.");
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // Logging only, so after a failed connect the flag stays as onStop or the initial
            // state left it, false.
            LogUtils.debug(LOG_TAG, "Google API Connection Failed.");
        }
    }

}
