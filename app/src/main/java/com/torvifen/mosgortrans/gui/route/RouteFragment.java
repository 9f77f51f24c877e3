/*
 * Shows one transit route as a bottom sheet list of stations over a map, and acts as the view that
 * RoutePresenter drives. The route and an optional starting station arrive as JSON in the
 * arguments and are decoded in onCreate. inflateLayout then builds the adapter and asks the
 * presenter for the route's stations. The presenter answers with stations, map geometry, arrival
 * estimates and schedules, and most of these are applied on the UI thread only while the fragment
 * is alive. currentStation, reverseId and several flags carry the selected station across
 * direction changes, and a repeating timer refreshes estimates for the first station until onPause
 * stops it.
 */
package com.torvifen.mosgortrans.gui.route;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap;
import com.torvifen.mosgortrans.gui.map.Detalization;
import com.torvifen.mosgortrans.gui.schedule.ScheduleActivity;
import com.torvifen.mosgortrans.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RouteFragment extends FragmentWithMap
        implements IRouteView, StationAdapter.StationClickListener, StationAdapter.HeaderStationClickListener,
                   StationAdapter.ChangeRouteDirectionListener, StationAdapter.IGetRouteSchedule,
                   StationAdapter.RetryLoadStationScheduleListener {

    /**
     * Matched in onActivityResult to recognise the result of the schedule screen started by
     * showScheduleView.
     */
    private static final int REQUEST_CODE_SCHEDULE_ACTIVITY = 22;

    private static final String ARG_STATION = "com.torvifen.mosgortrans.gui.route.RouteFragment.ARG_STATION";

    private static final String ARG_ROUTE = "com.torvifen.mosgortrans.gui.route.RouteFragment.ARG_ROUTE";

    @Bind (R.id.stations_list)
    RecyclerView               stationRecycler;

    @Bind (R.id.progressBar)
    ProgressBar                progressBar;

    @Inject
    private DataProvider       dataProvider;

    @Inject
    private RoutePresenter     presenter;

    private StationAdapter      adapter;

    private LinearLayoutManager layoutManager;

    private BottomSheetBehavior behavior;

    private View                rootView;

    /** Выбранная станция маршрута. */
    private Station             currentStation;

    private Station             firstStation;

    private Route               route;

    private Menu                menu;

    /**
     * Id of the opposite-direction twin of currentStation, or -1 while no station is known;
     * showStations uses it to find the matching station after the direction is reversed.
     */
    private int                 reverseId            = -1;

    /**
     * Set by onChangeRouteDirectionClicked and read when the next station list arrives. It is
     * cleared only when that list arrives while the sheet is expanded.
     */
    private boolean             reverseStationRequested = false;

    /**
     * True only when a station was passed in the arguments; showStations consumes it once to open
     * the list and that station's schedule.
     */
    private boolean             expandStationsList   = false;

    /**
     * One-shot callback run from the layout listener after a bottom sheet state change;
     * showStations sets it and it clears itself once the sheet reaches STATE_EXPANDED.
     */
    private Action1<Integer>    onBottomSheetBehaviorStateChange = null;

    /**
     * Remembers whether a station schedule was open when the direction was reversed, so
     * showStations can reopen the schedule for the matched station.
     */
    private boolean             isExpandedBeforeStationReverse = false;

    public RouteFragment() {
    }

    /**
     * Создает новый фрагмент.
     *
     * @param routeJson JSON строка, маршрута
     * @return новый фрагмент
     */
    public static Fragment newInstance(@Nullable String stationJson, String routeJson) {
        RouteFragment fragment = new RouteFragment();
        Bundle args = new Bundle();

        if (stationJson != null) {
            args.putString(ARG_STATION, stationJson);
        }

        args.putString(ARG_ROUTE, routeJson);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // route is already set here, because the fragment lifecycle runs onCreate, which decodes
        // it, before the view is inflated; the adapter and the station search both read it.
        rootView = inflater.inflate(R.layout.fragment_route, container, false);
        ButterKnife.bind(this, rootView);

        adapter = new StationAdapter(getContext(), getActivity().getSupportFragmentManager(),
                this, this, this, this, route, this);

        layoutManager = new LinearLayoutManager(getContext());
        stationRecycler.setNestedScrollingEnabled(true);
        stationRecycler.setLayoutManager(layoutManager);
        stationRecycler.setAdapter(adapter);


        // The recycler itself is the bottom sheet, so its expanded or collapsed state is what
        // isRouteListViewExpanded and the expand and collapse methods read and set.
        behavior =  BottomSheetBehavior.from(stationRecycler);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Each state change adds a listener that removes itself after the next layout
                // pass. Scrolling and the pending callback therefore run only once the sheet has
                // been laid out in its new state.
                stationRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                            int oldTop, int oldRight, int oldBottom) {
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                layoutManager.scrollToPosition(0);
                                stationRecycler.scrollToPosition(0);
                            }
                        stationRecycler.removeOnLayoutChangeListener(this);


                            if (onBottomSheetBehaviorStateChange != null) {
                                onBottomSheetBehaviorStateChange.call(newState);
                            }
                    }
                });

                // The header mode follows the sheet: 1 when expanded and 0 when collapsed, with
                // the list also scrolled back to the top on collapse.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    adapter.setHeaderMode(1);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    adapter.setHeaderMode(0);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        presenter.bindView(this);

        // The final false here, against true in changeRoute, separates the first load from a
        // reload after switching direction.
        presenter.searchRouteStations(route.region(), route.route_id(),
                route.dir_id(), TransportTypes.findByValue(route.transport_type()), false);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.checkNotNull(presenter);

        // The map is set up for a single-route view before any data arrives, with layers,
        // transport popups and icon resizing turned off.
        map.setLayersVisible(false);
        map.setChangingSizeOfTransportIcon(false);

        map.setTransportPopupVisible(false);

        Bundle args = getArguments();

        if (args != null) {
            String stationJson = args.getString(ARG_STATION);

            if (stationJson != null) {
                currentStation = dataProvider.serialization().toStation(stationJson);
                // A station given in the arguments becomes the initial selection, and its reverse
                // id is kept for a later direction change.
                reverseId = currentStation.reverse_id();
                expandStationsList = true;
            }
            route = dataProvider.serialization().toRoute(args.getString(ARG_ROUTE));
        }

        setHasOptionsMenu(true);

        map.routeFragment = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.onViewCreated();
        map.updateAnimationUpdate();


    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapButtonPoi.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        presenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_route, menu);
        this.menu = menu;
        // The menu must be stored before checkFavoriteButton runs, because the favorite setters
        // look up their item in this field.
        checkFavoriteButton();
    }

    /**
     * Добавляет в меню название маршрута и иконку типа транспорта.
     */
    public void createLeftMenuPart(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_route_menu_right, menu);
        if(route != null) {
            MenuItem itemTitle = menu.findItem(R.id.title);
            itemTitle.setTitle(route.name());

            MenuItem item = menu.findItem(R.id.transport_icon);
            item.setIcon(getTransportIcon());
        }
    }

    public void checkFavoriteButton() {
        // The route is turned into the entity the presenter checks, and the favorite menu item is
        // switched to whichever action applies.
        if (presenter.isRouteInFavorite(presenter.getImmutableEntityWithIdFromRoute(route))) {
            setRemoveFromFavoriteButton();
        } else {
            setAddToFavoriteButton();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_create_reminder:
                List<Route> routes = new ArrayList<>(1);
                routes.add(route);
                // A reminder uses the selected station, falls back to the first station of the
                // route, and is not created when neither is known yet.
                if (currentStation != null) {
                    presenter.createReminder(getActivity(), currentStation, routes);
                } else if (firstStation != null) {
                    presenter.createReminder(getActivity(), firstStation, routes);
                }
                break;

            case R.id.action_add_to_favorite:
                presenter.addToFavoriteClicked(route);
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onMapReadyAfterDelay() {
        super.onMapReadyAfterDelay();

        presenter.onMapReady();

        // Location fixes are debounced for 3 seconds on Lollipop or later and 5 seconds otherwise.
        // They are delivered on the main thread to draw the current position with its accuracy
        // radius.
        Subscription locationSubscription = App.get(getContext()).lastLocation()
                .filter(location -> location != null)
                .debounce(AndroidUtils.isLollipopOrLater() ? 3 : 5, TimeUnit.SECONDS)
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    Coords coords = ImmutableCoords.builder().lon(location.getLongitude()).lat(location.getLatitude()).build();
                    float accuracy = location.getAccuracy();
                    map.showCurrentLocation(coords, accuracy, true, true);
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
        // Both subscriptions are handed to the base class so they end together with the view.
        unsubscribeOnDestroyView(locationSubscription);

        Subscription positionSubscription = map.position()
                .debounce(1L, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cameraPosition -> {
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
        unsubscribeOnDestroyView(positionSubscription);
    }

    @Override
    public void loadingStarted() {
        showProgressBar(true);
    }

    @Override
    public void loadingFinished() {
        showProgressBar(false);
    }

    private void showProgressBar(boolean visibility) {
        progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getRouteSchedule(int region_id, int station_id, int route_id, int dir, Date date, boolean forceScroll) {
        // Any open schedule is collapsed before a new one is requested, so at most one station
        // shows a schedule. The adapter's pending, placeholder and expanded states are then driven
        // by loadingRouteScheduleStarted, loadingRouteScheduleFailed and showRouteSchedule.
        adapter.collapseSchedule(stationRecycler);
        presenter.getRouteSchedule(region_id, station_id, route_id, dir, date, forceScroll);
    }

    @Override
    public void loadingRouteScheduleStarted(int stationId) {
        adapter.pendingExpandSchedule(stationRecycler, stationId);
    }

    @Override
    public void loadingRouteScheduleFailed(String message, int stationId) {
        Timber.e(message);
        adapter.showPlaceholder(stationRecycler, stationId);
    }

    @Override
    public void showRouteSchedule(int stationId, ScheduleHolder scheduleHolder, boolean forceScroll) {
        adapter.expandSchedule(stationRecycler, stationId, scheduleHolder, forceScroll);
    }

    @Override
    public void showMessage(int stringId) {
        Snackbar.make(rootView, stringId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void collapseRouteSchedule() {
        adapter.collapseSchedule(stationRecycler);
    }

    @Override
    public void showStations(List<Station> stations) {
        // The presenter may call this off the main thread, so the whole update is posted to the UI
        // thread and skipped if the fragment is no longer alive.
        runOnUiThreadIfFragmentAlive(() -> {

            adapter.setItems(stations);

            if (stations.size() > 0) {
                // The first station of the list is the one whose estimates are requested here and
                // refreshed by the timer.
                firstStation = stations.get(0);
                presenter.getEstimate(route.region(), firstStation.station_id(), route.route_id(), route.dir_id());
            }

            if (reverseStationRequested) {
                // если мы поменяли напрвление, нужно перейти к прежней станции.
                // ищем ее по идентификатору обратной станции.
                boolean stationFound = false;
                for (Station s : stations) {
                    // совпал идентификатор обратной станции либо самой станции
                    // значит нашли, выходим
                    if (s.station_id() == reverseId || s.station_id().equals(currentStation.station_id())) {
                        stationFound = true;
                        currentStation = s;
                        reverseId = currentStation.reverse_id();
                        break;
                    }
                }

                if (!stationFound) {
                    // если не нашли, перейдем к первой станции
                    if (!stations.isEmpty()) {
                        currentStation = stations.get(0);
                        reverseId = stations.get(0).reverse_id();
                    }
                    isExpandedBeforeStationReverse = false;
                }
            } else if (currentStation == null && firstStation != null) {
                currentStation = firstStation;
                reverseId = firstStation.reverse_id();
            }

            if (currentStation != null) {
                selectStation(currentStation.station_id());
            }
            adapter.notifyDataSetChanged();

            // The list is scrolled to the matched station and its schedule reopened only when the
            // sheet is expanded; otherwise reverseStationRequested stays set for the next list.
            if (reverseStationRequested && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                stationRecycler.scrollToPosition(adapter.getStationPositionById(currentStation.station_id()));
                reverseStationRequested = false;

                if (isExpandedBeforeStationReverse) {
                    getRouteSchedule(route.region(), currentStation.station_id(), route.route_id(),
                            route.dir_id(), new Date(), true);
                }
            }

            showProgressBar(false);

            if (currentStation != null && expandStationsList) {
                expandStationsList = false;
                // When the sheet is collapsed, the schedule request is deferred until the layout
                // listener reports STATE_EXPANDED. When the sheet is already expanded, neither the
                // expansion nor the schedule request happens here.
                if (!isRouteListViewExpanded()) {
                    onBottomSheetBehaviorStateChange = (state) -> {
                        if (state == BottomSheetBehavior.STATE_EXPANDED) {
                            getRouteSchedule(route.region(), currentStation.station_id(), route.route_id(),
                                    route.dir_id(), new Date(), true);

                            onBottomSheetBehaviorStateChange = null;
                        }
                    };
                    expandRouteListView();
                }
            }
        });
    }

    @Override
    public void showStationsOnMap(TransportTypes transportTypes, List<Station> stations) {
        showStationsOnMap(transportTypes, stations, false);
    }

    @Override
    public void showStationsOnMap(TransportTypes transportTypes, List<Station> stations, boolean showPopup) {
            // The map marks currentStation among the stations, so this depends on selection state
            // that showStations sets on the UI thread.
            runOnUiThreadIfFragmentAlive(() -> {
            map.showStations(transportTypes, stations, currentStation, route.name(), showPopup);
        });
    }

    @Override
    public void showRouteLine(TransportTypes transportTypes, List<Coords> coords) {
            runOnUiThreadIfFragmentAlive(() -> {
            map.showRouteLine(transportTypes, route.name(), coords);
        });
    }

    @Override
    public void adjustMap(List<Coords> coords, boolean animate) {
        runOnUiThreadIfFragmentAlive(() -> {
            map.adjustMap(coords, animate);
        });
    }

    @Override
    public void loadingFailed(String message) {
        showProgressBar(false);
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void loadingFailed(int stringId) {
        showProgressBar(false);
        Snackbar.make(rootView, stringId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void updateGeoObject(GeoObject geoObject, long updateTime){
        // Unlike updateGeoObjectsComplete, this calls the map directly without posting to the UI
        // thread.
        map.updateGeoObject(geoObject, updateTime, Detalization.AVERAGE, true);
    }

    @Override
    public void updateGeoObjectsComplete(long updateTime) {
        runOnUiThreadIfFragmentAlive(()-> map.updateGeoObjectsComplete(updateTime, Detalization.LOCAL, Collections.<GeoObject>emptyList()));
    }

    @Override
    public void setRemoveFromFavoriteButton() {
        // Both favorite setters need onCreateOptionsMenu to have run first, since menu is null
        // until then.
        MenuItem item = menu.findItem(R.id.action_add_to_favorite);
        item.setTitle(R.string.action_remove_from_favorite);
        item.setIcon(R.drawable.remove_fav_icon);
    }

    @Override
    public void setAddToFavoriteButton() {
        MenuItem item = menu.findItem(R.id.action_add_to_favorite);
        item.setTitle(R.string.action_add_to_favorite);
        item.setIcon(R.drawable.add_2_fav_icon);
    }

    @Override
    public void onStationClicked(Station station) {
        presenter.onItemClick(getContext(), route, station);
    }

    @Override
    public void onCollapsedStationClick(Station station) {
        presenter.onItemClick(getContext(), route, station);
    }

    @Override
    public void scrollToPosition(int position) {
        // Scrolling to a position is ignored while the sheet is collapsed, because collapsing
        // keeps the list at the top.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onHeaderClicked() {
        presenter.onHeaderClick();
    }

    @Override
    public void expandRouteListView() {
        // The header mode is set at once rather than waiting for the state callback, so the header
        // matches the sheet from the start of the expansion.
        adapter.setHeaderMode(1);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public boolean isRouteListViewExpanded() {
        return behavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    @Override
    public void collapseRouteListView() {
        // The list is moved to the top before collapsing, which matches the scroll done in the
        // state callback.
        layoutManager.scrollToPosition(0);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void showScheduleView(String routeJson, String stationJson) {
        ScheduleActivity.startActivityForResult(getActivity(), RouteFragment.this, REQUEST_CODE_SCHEDULE_ACTIVITY, routeJson, stationJson);
    }

    @Override
    public void showEstimates(Map<Integer, List<Estimate>> estimates) {
        adapter.setEstimates(estimates);
    }

    /**
     * Written by createTimer and stopTimer, and null whenever no refresh is running.
     */
    private Timer timer;

    @Override
    public void createTimer(int seconds) {
        // периодически обновляем прогнозы прибытия для первой станции маршрута
        // A timer left from an earlier call is cancelled, so only one runs; stopTimer ends it.
        stopTimer();
        // Seconds are converted to milliseconds, for example 30 gives 30000. The timer repeats at
        // that interval.
        final int delayMillis = seconds * 1000;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the estimate request is
                // posted to the UI thread and skipped once the fragment is gone.
                runOnUiThreadIfFragmentAlive(() -> {
                    if (firstStation != null) {
                        presenter.getEstimate(route.region(), firstStation.station_id(), route.route_id(), route.dir_id());
                    }
                });
            }
        }, delayMillis, delayMillis);
    }

    @Override
    public void stopTimer() {
        if (timer != null) {
            // cancel discards the pending runs, and nulling the field lets a repeated call do
            // nothing.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case REQUEST_CODE_SCHEDULE_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    // Only an OK result from the schedule screen is handled; its extra carries the
                    // chosen station as a string that the presenter resolves.
                    presenter.selectStationClicked(data.getStringExtra("com.torvifen.mosgortrans.gui.schedule.ScheduleActivity.KEY_SELECTED_STATION"));
                }
                break;
        }
    }

    @Override
    public void selectStation(int stationId) {
        // This overload only moves the highlight in the adapter, whereas the Station overload also
        // updates currentStation and reverseId.
        adapter.setCurrentStation(stationId);
    }

    @Override
    public void selectStation(Station station) {
        adapter.setCurrentStation(station.station_id());
        currentStation = station;
        reverseId = currentStation.reverse_id();
    }

    @Override
    public void adjustMap(Coords coords, int zoom) {
        map.adjustMap(coords, zoom);
    }

    @Override
    public void onChangeRouteDirectionClicked(boolean isAnyStationExpanded) {
        // The flags are recorded before the presenter reverses the route, because showStations
        // reads them when the reversed list arrives.
        reverseStationRequested = true;
        isExpandedBeforeStationReverse = isAnyStationExpanded;
        presenter.onChangeRouteDirectionClick(route);
    }

    @Override
    public void changeRoute(Route newRoute) {
        runOnUiThreadIfFragmentAlive(()-> {
            // Map objects of the old direction are removed before the new route is stored and its
            // stations are reloaded. The favorite button is then refreshed, because the reversed
            // route is checked as a separate entity.
            map.clearGeoObjects();
                route = newRoute;
                adapter.setRoute(route);
                presenter.searchRouteStations(route.region(), route.route_id(),
                        route.dir_id(), TransportTypes.findByValue(route.transport_type()), true);
                checkFavoriteButton();
        });
    }

    @Override
    public void showSelectItemDialog(String[] items, int titleResId, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(titleResId);
        alertDialogBuilder.setItems(items, clickListener);
        alertDialogBuilder.create().show();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "route_fragment";
    }

    @Override
    public void onRetryLoadStationScheduleClicked() {
        // The retry targets the adapter's currently selected station on the current route.
        presenter.retryLoadScheduleClicked(getContext(), adapter.getSelectedItem(), route);
    }

    private Drawable getTransportIcon() {
        int transportID = route.transport_type();
        Context context = getContext();
        Drawable d = null;
        // The transport type is matched case by case to a white icon, and any value not listed
        // falls back to the bus icon.
        switch (transportID) {
            case 1:
                d = context.getResources().getDrawable(R.drawable.bus_icon_white);
                break;
            case 2:
                d = context.getResources().getDrawable(R.drawable.troll_icon_white);
                break;
            case 4:
                d = context.getResources().getDrawable(R.drawable.tram_icon_white);
                break;
            case 8:
                // mutate gives this drawable its own state, so later changes to it do not affect
                // other users of the same resource.
                d = context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
                break;
            case 16:
                d = context.getResources().getDrawable(R.drawable.taxi_icon_white);
                break;
            case 32:
                d = context.getResources().getDrawable(R.drawable.aeroexpress_icon_white);
                break;
            case 64:
                d = context.getResources().getDrawable(R.drawable.suburban_train_icon_white);
                break;
            default:
                d = context.getResources().getDrawable(R.drawable.bus_icon_white);
        }
        return d;
    }
}
