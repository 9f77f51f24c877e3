/*
 * Shows a transport and address search screen: grouped route results, entity sections (addresses,
 * routes, stations, points of interest), search history, a house-number list for a chosen street,
 * and a search near the user's current location. Text input and clicks go to the presenter, which
 * answers through the show* methods; these rebuild either the sectioned results list or the houses
 * list. The host activity must implement OnFragmentInteractionListener, which onAttach checks, and
 * it receives the selected entity or route group. A GoogleApiClient built in onAttach connects in
 * onStart and disconnects in onStop. Nearby search works only between a successful location
 * settings check and the next onStop.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.util.Pair;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.District;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.framework.BaseActivityWithLocation;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.framework.adapter.EntityWithIdAdapter;
import com.torvifen.mosgortrans.util.AlphanumComparator;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class SearchEntityFragment extends BaseFragment implements ISearchEntityView, Searchable,
        EntityWithIdAdapter.ClickListener,
        SearchResultInfoRoutes.ClickListener, SearchResultInfoEntityWithId.ClickListener {

    private static final String LOG_TAG = LogUtils.makeLogTag("SEF");

    /**
     * Ranks transport type codes by a fixed priority: bus 1, tram 2, trolley 3, metro 4, suburban
     * train 5, aeroexpress 6, and any other type 100. For example, compare(tram, bus) compares 2
     * with 1 and is positive, so bus sorts first. As a TreeMap comparator, two codes with equal
     * priority count as the same key.
     */
    private static Comparator<Integer> transportTypeComparator = new Comparator<Integer>() {
        private Integer priority(Integer left) {
            Integer leftPriority;
            switch (TransportTypes.findByValue(left)) {
                case BUS:
                    leftPriority = 1;
                    break;
                case TRAM:
                    leftPriority = 2;
                    break;
                case TROLLEY:
                    leftPriority = 3;
                    break;
                case METRO:
                    leftPriority = 4;
                    break;
                case SUBURBANTRAIN:
                    leftPriority = 5;
                    break;
                case AEROEXPRESS:
                    leftPriority = 6;
                    break;
                default:
                    leftPriority = 100;
                    break;
            }
            return leftPriority;
        }

        @Override
        public int compare(Integer l, Integer r) {
            return priority(l).compareTo(priority(r));
        }
    };

    /**
     * Callbacks into the host activity: set the search text, show or hide its search view, and
     * open a selected entity or route group.
     */
    public interface OnFragmentInteractionListener {
        void setSearchText(String s);

        void makeSearchViewVisible();

        void makeSearchViewInvisible();

        void onEntitySelected(EntityWithId entity);

        void onRoutesSelected(String insitute, List<Route> routes);
    }

    /**
     * Injected, and used from onViewCreated on; it must be set before the view is created.
     */
    @Inject
    private SearchEntityPresenter presenter;

    /**
     * Must be injected before onCreate, which reads serialization() from it.
     */
    @Inject
    private DataProvider dataProvider;

    @Bind(R.id.progressbar)
    ContentLoadingProgressBar progressBar;

    @Bind(R.id.error_search_message)
    TextView errorMessage;

    @Bind(R.id.houses_list_scroll)
    NestedScrollView housesListScrollView;

    @Bind(R.id.houses_list_divider)
    View housesListDivider;

    @Bind(R.id.houses_list)
    RecyclerView housesList;

    @Bind(R.id.results_list)
    RecyclerView resultsList;

    /**
     * Rebuilt from scratch on every showEntities call; setAllListVisibility(GONE) also empties it.
     */
    private SectionedRecyclerViewAdapter resultsAdapter;

    /**
     * Filtered locally by searchAddress, without a new presenter request.
     */
    private EntityWithIdAdapter housesAdapter;

    private OnFragmentInteractionListener listener;

    /**
     * Last text the user entered. It is used to highlight matches in both lists, and as the
     * section search text when the presenter passes none.
     */
    private String entered;
    /**
     * True only after showInsertedRoutes; every other search entry point sets it back to false,
     * and isRoutesListVisible reports it.
     */
    private boolean showRouteList = false;

    public SearchEntityFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings("UnusedDeclaration")
    public static SearchEntityFragment newInstance() {
        return new SearchEntityFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both adapters are created once per fragment instance, so they outlive a view recreation;
        // onCreateView attaches them to the new RecyclerViews.
        ISerialization serialization = dataProvider.serialization();
        housesAdapter = new EntityWithIdAdapter(this, serialization, getContext(), true);
        resultsAdapter = new SectionedRecyclerViewAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_entity, container, false);
        // Must run before the bound fields are used below.
        ButterKnife.bind(this, view);

        // Reset because a new view starts on the plain results list, not on an inserted route
        // list.
        showRouteList = false;

        housesList.setAdapter(housesAdapter);
        // The houses list scrolls inside its NestedScrollView, so its own nested scrolling is
        // turned off.
        housesList.setNestedScrollingEnabled(false);
        resultsList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultsList.setAdapter(resultsAdapter);

        // Оптимизация
        resultsList.setHasFixedSize(true);
        // Keeps up to 200 off-screen rows built, which uses more memory but avoids rebinding when
        // the user scrolls back.
        resultsList.setItemViewCacheSize(200);
        resultsList.setDrawingCacheEnabled(true);
        resultsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is bound before loadHistory so the presenter has somewhere to deliver the
        // history.
        presenter.bindView(this);

        presenter.loadHistory();
    }

    @Override
    public void onDestroyView() {
        // Unbound before super so a house search still running cannot reach the torn-down views.
        presenter.unbindView(this);
        super.onDestroyView();
    }

    @OnClick(R.id.item_search_nearby)
    public void searchNearby() {
        // Set only after the location settings check in onConnected reports SUCCESS. onStop sets it
        // back to false.
        if (lastLocationCanBeRequested) {
            try {
                // The fused provider can return null when it has no known location; in that case
                // the tap does nothing. A SecurityException, thrown when location permission is
                // missing, is swallowed with no message.
                Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                if (lastLocation != null) {
                    // Longitude comes before latitude in this call.
                    presenter.searchEntitiesNearby(lastLocation.getLongitude(), lastLocation.getLatitude(), 1000);
                }
            } catch (SecurityException e) {
                //ignore
            }
        } else {
            // getView is null once the view is destroyed, so the message is skipped then.
            View rootView = getView();
            if (rootView != null) {
                Snackbar.make(rootView, "Местоположение недоступно", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot take the callbacks used by clearSearchView,
        // showEntityWithId and showRoutes.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
            listener.makeSearchViewVisible();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // The client is built once per fragment instance and kept across detach and re-attach. Its
        // connection callbacks and failure callbacks both go to one inner listener.
        if (googleApiClient == null) {
            GoogleApiConnectionListener googleApiConnectionListener = new GoogleApiConnectionListener();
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
        // listener is never null here, because onAttach either set it or threw.
        listener.makeSearchViewInvisible();
        listener = null;
    }

    private GoogleApiClient googleApiClient;

    class GoogleApiConnectionListener implements
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {

        private static final int REQUEST_FIX_LOCATION_SETTINGS = 42;

        private GoogleApiConnectionListener() {
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            // This high-accuracy request (10 s interval, 5 s fastest) is only passed to the
            // settings check, which asks whether the device settings can satisfy it.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            // Only SUCCESS enables nearby search. RESOLUTION_REQUIRED and
            // SETTINGS_CHANGE_UNAVAILABLE only log, and any other status code does nothing, so the
            // flag stays false until a later connection succeeds.
            result.setResultCallback(r -> {
                final Status status = r.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        LogUtils.debug(LOG_TAG, "Location Settings Ok.");
                        lastLocationCanBeRequested = true;
                        break;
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

    /**
     * Written from the settings callback and onStop, read by searchNearby.
     */
    private boolean lastLocationCanBeRequested;

    @Override
    public void onStart() {
        // A successful connection leads to onConnected, which starts the settings check.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Cleared before disconnecting, so a tap after stop shows the unavailable message instead
        // of querying a disconnected client.
        lastLocationCanBeRequested = false;
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "search_entity_fragment";
    }

    /**
     * Also reached through the clear-history button that showEntities attaches to the first
     * history section.
     */
    public void clearHistory() {
        presenter.clearHistory();
    }

    @Override
    public void showSearchHistory(List<EntityWithId> entities) {
        progressBar.setVisibility(View.GONE);
        // History is passed with showHistory true, which keeps route entities in their stored
        // order and puts addresses first.
        showEntities(null, entities, null, true);
    }

    @Override
    public void showSearchResults(List<EntityWithId> entities) {
        progressBar.setVisibility(View.GONE);
        showEntities(null, entities, null);
    }

    @Override
    public void showSearchResults(String search, List<EntityWithId> entities) {
        progressBar.setVisibility(View.GONE);
        showEntities(null, entities, search);
    }

    @Override
    public void showQuickSearchResults(List<Route> routes, List<EntityWithId> entities) {
        progressBar.setVisibility(View.GONE);
        showEntities(routes, entities, null);
    }

    @Override
    public void showSearchHousesResults(List<EntityWithId> entities) {
        progressBar.setVisibility(View.GONE);
        showHouses(entities);
    }

    @Override
    public void searchAddress(String s, String currentStreet) {
        // parse number house or address of building
        String search = StringUtils.getBuildingNumber(s, currentStreet);
        entered = search;

        showRouteList = false;

        housesAdapter.setHighlightText(search);
        housesAdapter.setFilter(search);
    }

    @Override
    public void searchEntity(CharSequence filter) {
        entered = String.valueOf(filter);

        showRouteList = false;

        // Casts the host to BaseActivityWithLocation for its last known location; a host of
        // another type throws ClassCastException here.
        presenter.searchEntities(filter, ((BaseActivityWithLocation)getActivity()).getLastLocation());
    }

    @Override
    public void searchEntityQuick(CharSequence filter) {
        entered = String.valueOf(filter);

        showRouteList = false;

        presenter.searchEntitiesQuick(filter, ((BaseActivityWithLocation)getActivity()).getLastLocation());
    }

    @Override
    public boolean isAddressVisible() {
        // Reflects whether a house list is on screen; setHousesListVisibility keeps its scroll
        // view and divider in the same state.
        return housesList.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isRoutesListVisible() {
        return showRouteList;
    }

    @Override
    public void searchHouses(EntityWithId street) {
        showRouteList = false;

        presenter.searchHouses(street);
    }

    @Override
    public void showInsertedRoutes(String institute, List<Route> routes) {
        showRouteList = true;
        presenter.showRoutes(institute, routes);
    }

    @Override
    public void clearSearchView() {
        if (listener != null) {
            listener.setSearchText(null);
        }
    }

    @Override
    public void clearSearchClicked() {
        presenter.clearSearchClicked();
    }

    @Override
    public void showLoading() {
        // Wrapped in runOnUiThread so the presenter may call it from any thread. It hides both
        // lists and any error, then shows the spinner.
        getActivity().runOnUiThread(() -> {
            setAllListVisibility(View.GONE);
            errorMessage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showEmpty() {
        // Only the spinner is hidden; the lists stay as showLoading left them, hidden and emptied.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onEntityWithIdClicked(EntityWithId entity) {
        presenter.entityWithIdClicked(entity);
    }

    @Override
    public void onRoutesGroupClicked(String institute, List<Route> routes) {
        presenter.routesGroupClicked(institute, routes);
    }

    @Override
    public void onShowAllClicked(List<Route> entities) {
        presenter.showAllClicked(entities);
    }

    @Override
    public void showError(String message) {
        final View rootView = getView();
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showFatalError(String message) {
        // Unlike showError, this also stops the spinner, since no result will follow.
        progressBar.setVisibility(View.GONE);

        final View rootView = getView();
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showEntityWithId(EntityWithId entity) {
        if (listener != null) {
            listener.onEntitySelected(entity);
        }
    }

    @Override
    public void showRoutes(String institute, List<Route> routes) {
        if (listener != null) {
            listener.onRoutesSelected(institute, routes);
        }
    }

    private void setAllListVisibility(int visibility) {
        setHousesListVisibility(visibility);
        // Hiding also removes every result section and redraws, but resultsList itself keeps its
        // visibility and is simply empty.
        if (visibility == View.GONE) {
            resultsAdapter.removeAllSections();
            resultsAdapter.notifyDataSetChanged();
        }
    }

    private void setHousesListVisibility(int visibility) {
        housesListScrollView.setVisibility(visibility);
        housesListDivider.setVisibility(visibility);
        housesList.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Each newly shown house list starts scrolled to the top.
            housesListScrollView.smoothScrollTo(0, 0);
        }
    }

    private void showHouses(List<EntityWithId> entities) {
        // A null or empty list hides everything and clears the results; otherwise houses replace
        // the results list.
        if (entities != null && entities.size() > 0) {
            if (entities.size() > 0) {
                // sort house numbers with digits
                final AlphanumComparator alphanum = new AlphanumComparator();
                // Sorts houses by building number with the alphanumeric comparator; an entity with
                // no building number compares as the empty string.
                Collections.sort(entities,
                        (lhs, rhs) -> alphanum.compare(
                                lhs.buildingNumber().isPresent() ? lhs.buildingNumber().get() : "",
                                rhs.buildingNumber().isPresent() ? rhs.buildingNumber().get() : ""));

                housesAdapter.clear();
                housesAdapter.setHighlightText(entered);
                // Requires the host to be a SearchEntityActivity, a narrower type than the one
                // searchEntity casts to.
                housesAdapter.setLocation(((SearchEntityActivity)getActivity()).getLastLocation());
                housesAdapter.addAll(entities);

                setHousesListVisibility(View.VISIBLE);
            } else {
                setHousesListVisibility(View.GONE);
            }

            // The results are cleared and hidden so that only the houses list is visible.
            resultsAdapter.removeAllSections();
            resultsList.setVisibility(View.GONE);
        } else {
            setAllListVisibility(View.GONE);
        }
    }

    private void showEntities(@Nullable List<Route> routes, List<EntityWithId> entities, @Nullable String search) {
        showEntities(routes, entities, search, false);
    }

    private void showEntities(@Nullable List<Route> routes, List<EntityWithId> entities, @Nullable String search, final boolean showHistory) {
        // The houses list is hidden first, so results and houses are never shown together.
        if (housesList.getVisibility() != View.GONE) {
            setHousesListVisibility(View.GONE);
        }

        resultsList.setVisibility(View.VISIBLE);
        resultsAdapter.removeAllSections();

        final AlphanumComparator alphanum = new AlphanumComparator();

        if (routes != null && routes.size() > 0) {
            // Outer map keyed by transport type in comparator priority order; each inner map is
            // keyed by route name, sorted alphanumerically. Only the five seeded types are kept,
            // and a route of any other type is dropped.
            Map<Integer, Map<String, List<Route>>> grouped = new TreeMap<>(transportTypeComparator);
            grouped.put(com.torvifen.mosgortrans.data.internal.thrift7.TransportTypes.BUS.getValue(),
                    new TreeMap<>(alphanum));
            grouped.put(com.torvifen.mosgortrans.data.internal.thrift7.TransportTypes.TRAM.getValue(),
                    new TreeMap<>(alphanum));
            grouped.put(com.torvifen.mosgortrans.data.internal.thrift7.TransportTypes.TROLLEY.getValue(),
                    new TreeMap<>(alphanum));
            grouped.put(com.torvifen.mosgortrans.data.internal.thrift7.TransportTypes.ELECTROTRAIN.getValue(),
                    new TreeMap<>(alphanum));
            grouped.put(com.torvifen.mosgortrans.data.internal.thrift7.TransportTypes.AEROEXPRESS.getValue(),
                    new TreeMap<>(alphanum));

            for (Route route : routes) {
                if (grouped.containsKey(route.transport_type())) {
                    // Stripping "*" merges variants, so routes "15" and "15*" of one type share
                    // one list under key "15".
                    String key = route.name().replace("*", "");
                    Map<String, List<Route>> group = grouped.get(route.transport_type());
                    if (!group.containsKey(key)) {
                        group.put(key, new ArrayList<>());
                    }
                    group.get(key).add(route);
                }
            }

            List<Pair<Integer, Map<String, List<Route>>>> groups = new ArrayList<>();
            for (Integer type : grouped.keySet()) {
                // Types with no matching routes are left out, so the section lists only types that
                // have routes.
                if (grouped.get(type).size() != 0) {
                    groups.add(new Pair<>(type, grouped.get(type)));
                }
            }

            if (groups.size() > 0) {
                // All route groups form a single first section; it never gets a clear-history
                // button.
                resultsAdapter.addSection(new SearchResultSection<>(groups,
                        new SearchResultInfoRoutes(getResources(), entered, this), null));
            }
        }

        if (entities != null && entities.size() > 0) {
            ISerialization serialization = dataProvider.serialization();

            List<EntityWithId> addresses = new ArrayList<>();
            List<EntityWithId> stations = new ArrayList<>();
            List<Pair<EntityWithId, Route>> routesEntities = new ArrayList<>();
            List<EntityWithId> pois = new ArrayList<>();

            // Buildings, addresses and streets all go to addresses. Route entities are parsed into
            // Route objects, which are used for sorting. Any type without a case here is dropped.
            for (EntityWithId entity : entities) {
                switch (entity.type()) {
                    case BUILDING:
                        addresses.add(entity);
                        break;
                    case ADDRESS:
                        addresses.add(entity);
                        break;
                    case STATION:
                        stations.add(entity);
                        break;
                    case ROUTE:
                        routesEntities.add(new Pair<>(entity, serialization.toRoute(entity.json())));
                        break;
                    case STREET:
                        if (entity.districts().isPresent()) {
                            // A street in several districts becomes one entry per district. For
                            // example, "Main St" in districts A and B yields "Main St, A" and
                            // "Main St, B", each with address "Main St" and that single district.
                            for (District district : entity.districts().get()) {
                                final String newName = entity.name() + ", " + district.name();
                                final EntityWithId newEntity = ImmutableEntityWithId.copyOf(entity)
                                        .withName(newName)
                                        .withAddress(entity.name())
                                        .withDistricts(Arrays.asList(district));
                                addresses.add(newEntity);
                            }
                        } else {
                            addresses.add(entity);
                        }
                        break;
                    case POI:
                        pois.add(entity);
                        break;
                }
            }

            // An explicit search string from the presenter wins over the last entered text.
            final String searchText = (search == null ? entered : search);

            final List<EntityWithId> routesEnt = new ArrayList<>();
            if (routesEntities.size() > 0) {
                // History keeps its stored order. Search results are sorted by transport priority,
                // then by name alphanumerically, then by dir_id, then by dir_name.
                if (!showHistory) {
                    Collections.sort(routesEntities,
                            (l, r) -> {
                                Route rl = l.second;
                                Route rr = r.second;

                                int result = transportTypeComparator.compare(rl.transport_type(), rr.transport_type());
                                if (result == 0) {
                                    result = alphanum.compare(rl.name(), rr.name());
                                    if (result == 0) {
                                        result = rl.dir_id().compareTo(rr.dir_id());
                                        result = result != 0 ? result : rl.dir_name().compareTo(rr.dir_name());
                                    }
                                }
                                return result;
                            });
                }
                for (Pair<EntityWithId, Route> entityRouteAndStop : routesEntities) {
                    EntityWithId entity = entityRouteAndStop.first;
                    routesEnt.add(entity);
                }
            }

            // POIs are sorted only when at least one has a distance. Those with a distance come
            // first, nearest first, and the rest follow by name; if none has a distance, the
            // original order is kept.
            boolean distanceNotEmpty = false;
            for (EntityWithId e: pois) {
                if (e.distance_from_user().isPresent()) {
                    distanceNotEmpty = true;
                    break;
                }
            }
            if (distanceNotEmpty) {
                Collections.sort(pois,
                        (e1, e2) -> e1.distance_from_user().isPresent() && e2.distance_from_user().isPresent() ?
                                e1.distance_from_user().get().compareTo(e2.distance_from_user().get()) :
                                    (e1.distance_from_user().isPresent() ? -1 : (e2.distance_from_user().isPresent() ? 1 : e1.name().compareTo(e2.name()))));
            }
            // History sections run addresses, routes, stations, POIs; search sections run routes,
            // addresses, stations, POIs. Empty categories get no section.
            if (showHistory) {
                SearchResultSection.OnClearHistoryListener clearHistoryListener = () -> clearHistory();
                if (addresses.size() > 0) {
                    resultsAdapter.addSection(new SearchResultSection<>(addresses,
                            new SearchResultInfoEntityWithId(getContext(), R.string.text_addresses, this, searchText, serialization), clearHistoryListener));
                    clearHistoryListener = null; // кнопку очистки получает только первая секция
                }
                if (routesEnt.size() > 0) {
                    resultsAdapter.addSection(new SearchResultSection<>(routesEnt,
                            new SearchResultInfoEntityWithId(getContext(), R.string.text_routes, this, searchText, serialization), clearHistoryListener));
                    clearHistoryListener = null; // кнопку очистки получает только первая секция
                }
                if (stations.size() > 0) {
                    resultsAdapter.addSection(new SearchResultSection<>(stations,
                            new SearchResultInfoEntityWithId(getContext(), R.string.stations, this, searchText, serialization), clearHistoryListener));
                    clearHistoryListener = null; // кнопку очистки получает только первая секция
                }
                if (pois.size() > 0) {
                    resultsAdapter.addSection(new SearchResultSection<>(pois,
                            new SearchResultInfoEntityWithId(getContext(), R.string.text_poi, this, searchText, serialization), clearHistoryListener));
                }
            } else {
                if (routesEnt.size() > 0) {
                    resultsAdapter.addSection(new SearchResultSection<>(routesEnt,
                            new SearchResultInfoEntityWithId(getContext(), R.string.text_routes, this, searchText, serialization), null));
                }
                if (addresses.size() > 0) {
                    resultsAdapter.addSection(new SearchResultSection<>(addresses,
                            new SearchResultInfoEntityWithId(getContext(), R.string.text_addresses, this, searchText, serialization), null));
                }
                if (stations.size() > 0) {
                    resultsAdapter.addSection(new SearchResultSection<>(stations,
                            new SearchResultInfoEntityWithId(getContext(), R.string.stations, this, searchText, serialization), null));
                }
                if (pois.size() > 0) {
                    resultsAdapter.addSection(new SearchResultSection<>(pois,
                            new SearchResultInfoEntityWithId(getContext(), R.string.text_poi, this, searchText, serialization), null));
                }
            }
        }

        // A single refresh after the rebuild. It runs even when nothing was added, which leaves an
        // empty results list on screen.
        resultsAdapter.notifyDataSetChanged();
    }
}
