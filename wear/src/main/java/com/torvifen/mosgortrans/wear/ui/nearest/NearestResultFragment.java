/*
 * Shows a watch screen of nearby search results passed in as entity models, grouping them into
 * sections for routes, addresses, stations and points of interest, and opens a detail or map
 * screen when an item is tapped. Entities arrive through the arguments bundle from newInstance and
 * are read in onCreate, which also builds a Wearable API client from the activity stored in
 * onAttach. onViewCreated binds views, fills the list through init and showResult, then connects
 * the client; onConnected registers this fragment for messages and onDestroy undoes that.
 */
package com.torvifen.mosgortrans.wear.ui.nearest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.Serialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.wearable.model.CoordsWear;
import com.torvifen.mosgortrans.data.wearable.model.DistrictModel;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseFragment;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationActivity;
import com.torvifen.mosgortrans.wear.ui.search.EntityWithIdAdapter;
import com.torvifen.mosgortrans.wear.ui.search.SearchAdapter;
import com.torvifen.mosgortrans.wear.ui.search.SearchResultInfoEntityWithId;
import com.torvifen.mosgortrans.wear.ui.search.SearchResultInfoRoutes;
import com.torvifen.mosgortrans.wear.ui.search.SearchResultMapActivity;
import com.torvifen.mosgortrans.wear.ui.search.SearchResultSection;
import com.torvifen.mosgortrans.util.AlphanumComparator;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.MapUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;

public class NearestResultFragment extends BaseFragment implements EntityWithIdAdapter.ClickListener,
        SearchResultInfoRoutes.ClickListener, SearchResultInfoEntityWithId.ClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener  {
    private static final String LOG_TAG = LogUtils.makeLogTag(NearestResultFragment.class);

    /**
     * Bundle key under which newInstance stores the entity list and onCreate reads it back.
     */
    private static final String ARG_ENTITIES = "arg_entities";


    @Bind(R.id.rv_search_results)
    RecyclerView rvSearchResults;
    @Bind(R.id.no_result)
    TextView noResultText;
    @Bind(R.id.text_no_internet)
    TextView noInternet;

    /**
     * Null when the fragment was created without arguments, in which case init shows the no-result
     * view.
     */
    private List<EntityWithIdModel> entities;

    /**
     * Created in init before showResult adds sections to it; each non-empty group becomes one
     * section.
     */
    private SectionedRecyclerViewAdapter resultsAdapter;

    /**
     * Set in onAttach and used as the context for the API client, adapters, preferences and
     * started activities, so onCreate relies on onAttach having run first.
     */
    private Activity mActivity;
    private SearchAdapter adapter;
    /**
     * Built in onCreate, connected in onViewCreated and torn down in onDestroy; street taps send
     * messages only while it is connected.
     */
    private GoogleApiClient mClient;

    private Subscription subscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            mActivity=(Activity) context;
        }
    }

    /**
     * The list goes into the arguments bundle rather than a field, so the entities are restored
     * when the system recreates the fragment.
     */
    public static NearestResultFragment newInstance(ArrayList<EntityWithIdModel> entities) {
        NearestResultFragment instance = new NearestResultFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ENTITIES, entities);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entities=getArguments().getParcelableArrayList(ARG_ENTITIES);
        }
        mClient=new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
        // Connecting only when the client is neither connected nor connecting avoids a second
        // connect call if the view is recreated while the client from onCreate is still alive.
        if (mClient!=null&&!mClient.isConnected()&&!mClient.isConnecting()){
            mClient.connect();
        }
    }

    /**
     * Leaves the no-result text as the only visible one of the three views.
     */
    private void showNoResult() {
        rvSearchResults.setVisibility(View.GONE);
        noResultText.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
    }

    /**
     * Splits entities by type into four groups, sorts routes and stations, and adds one section
     * per non-empty group in the order routes, addresses, stations, points of interest. An empty
     * entity list leaves the list visible with no sections.
     */
    private void showResult() {
        rvSearchResults.setVisibility(View.VISIBLE);
        noResultText.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);

        final AlphanumComparator alphanumComparator = new AlphanumComparator();

        ISerialization serialization=new Serialization(new Gson());

        // address and building
        final List<EntityWithIdModel> addresses = new ArrayList<>();
        // station
        final List<EntityWithIdModel> stations = new ArrayList<>();
        // routes
        final List<Pair<EntityWithIdModel, WearableRouteModel>> routes = new ArrayList<>();
        final List<EntityWithIdModel> poi = new ArrayList<>();


        // Types not named in the switch are dropped; buildings and addresses share one group.
        for (EntityWithIdModel e : entities) {
            switch (e.getType()) {
                case BUILDING:
                    addresses.add(e);
                    break;
                case ADDRESS:
                    addresses.add(e);
                    break;
                case STATION:
                    stations.add(e);
                    break;
                case ROUTE:
                    // Each route entity carries its route details as JSON, parsed here so the sort
                    // below can read transport type, name and direction.
                    routes.add(new Pair<>(e, new Gson().fromJson(e.getJson(), WearableRouteModel.class)));
                    break;
                case STREET:
                    // A street with no districts is listed once; otherwise it is listed once per
                    // district. For example, a street in districts A and B yields two copies named
                    // "<street>, A" and "<street>, B", and the original entity is left unchanged.
                    if (e.getDistricts() == null || e.getDistricts().isEmpty()) {
                        addresses.add(e);
                    } else {
                        for (DistrictModel d : e.getDistricts()) {
                            String newName = e.getName() + ", " + d.getName();
                            EntityWithIdModel newE = new EntityWithIdModel(e);
                            newE.setName(newName);
                            addresses.add(newE);
                        }
                    }
                    break;
                case POI:
                    poi.add(e);
                    break;
            }
        }

        List<EntityWithIdModel> routesList = new ArrayList<>();
        if (routes.size() > 0) {
            // Orders routes by transport type priority, then by name using AlphanumComparator,
            // then by direction ID, then by direction name. For example, a bus route sorts before
            // any tram route whatever their names.
            Collections.sort(routes, (l, r) -> {
                WearableRouteModel leftRoute = l.second;
                WearableRouteModel rightRoute = r.second;
                int result = transportTypeComparator.compare(leftRoute.getTransportType(), rightRoute.getTransportType());
                if (result == 0) {
                    result = alphanumComparator.compare(leftRoute.getName(), rightRoute.getName());
                    if (result == 0) {
                        result = leftRoute.getDirId().compareTo(rightRoute.getDirId());
                        result = result != 0 ? result : leftRoute.getDirName().compareTo(rightRoute.getDirName());
                    }
                }
                return result;
            });

            // Only the entity half of each pair is kept, now in sorted order, for the section
            // adapter.
            for (Pair<EntityWithIdModel,WearableRouteModel> i:routes){
                routesList.add(i.first);
            }
        }


        if (routes.size() > 0) {
            resultsAdapter.addSection(new SearchResultSection(routesList,
                    new SearchResultInfoEntityWithId(mActivity, R.string.text_routes, this, "",serialization), null));
        }
        if (addresses.size() > 0) {
            resultsAdapter.addSection(new SearchResultSection(addresses,
                    new SearchResultInfoEntityWithId(mActivity, R.string.text_addresses, this, "",serialization), null));
        }
        if (stations.size() > 0) {
            SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(mActivity);
            // The last known location is read as JSON from the default shared preferences; the
            // station sort measures distances to it.
            LatLng location=new Gson().fromJson(prefs.getString("PREFS_LAST_LOCATION",""),LatLng.class);
            // Stations with points come first, ordered by the distance from their first point to
            // the last location. Stations without points follow, ordered by name.
            Collections.sort(stations, (o1, o2) -> {
                int result;
                boolean leftHasPoints = o1.getPoints()!=null&&o1.getPoints().size()>0;
                boolean rightHasPoints = o2.getPoints()!=null&&o2.getPoints().size()>0;
                if (leftHasPoints != rightHasPoints) {
                    // Returning -1 when only the left station has points places stations with
                    // points ahead of those without.
                    result = leftHasPoints ? -1 : 1;
                } else if (leftHasPoints) {
                    CoordsWear geometry_left = o1.getPoints().get(0);
                    CoordsWear geometry_right = o2.getPoints().get(0);
                    // Only the first point of each station is used for its distance.
                    Double distance_left = MapUtils.getDistance(new LatLng(geometry_left.lat().doubleValue(), geometry_left.lon().doubleValue()), location);
                    Double distance_right = MapUtils.getDistance(new LatLng(geometry_right.lat().doubleValue(), geometry_right.lon().doubleValue()), location);
                    result=distance_left.compareTo(distance_right);
                }else{
                    // Plain String comparison, so this ordering is case-sensitive and not
                    // alphanumeric.
                    result=o1.getName().compareTo(o2.getName());
                }
                return result;
            });
            resultsAdapter.addSection(new SearchResultSection(stations,
                    new SearchResultInfoEntityWithId(mActivity, R.string.stations, this, "",serialization), null));
        }
        if (poi.size() > 0) {
            resultsAdapter.addSection(new SearchResultSection(poi,
                    new SearchResultInfoEntityWithId(mActivity, R.string.text_poi, this, "",serialization), null));
        }
    }

    private void showMapResult(EntityWithIdModel entity) {
    }

    @Override
    public void onRoutesGroupClicked(String search, List<Route> routes) {
        //do nothing
    }

    @Override
    public void onShowAllClicked(List<Route> routes) {
        //do nothing
    }

    @Override
    public void onEntityWithIdClicked(EntityWithId entity) {
        //do nothing
    }

    /**
     * Dispatches on the tapped entity's type. Stations open the station screen, points of
     * interest, addresses and buildings open a map screen, streets are sent to the paired device,
     * and routes do nothing.
     */
    @Override
    public void onEntityWithIdClicked(View view, EntityWithIdModel entity) {
        if (entity.getType() == EntityType.STATION) {
            Intent i = new Intent();
            // The result is set on the host activity before the station screen starts, so the
            // extra is returned whenever the host finishes.
            i.putExtra("EXTRA_REMOVE_POI_FROM_MAP", true);
            mActivity.setResult(Activity.RESULT_OK, i);
            StationActivity.startActivity(mActivity, this, entity);
        } else if (entity.getType() == EntityType.ROUTE) {
            //do nothing
        }else if (entity.getType() == EntityType.POI||entity.getType() == EntityType.ADDRESS||entity.getType() == EntityType.BUILDING) {
            Intent intent = SearchResultMapActivity.getCallingIntent(mActivity, entity);
            startActivity(intent);
        }else if (entity.getType() == EntityType.STREET) {
            // If the client is not connected the tap has no effect; otherwise the street is sent
            // as JSON under the house-request path.
            if (mClient.isConnected()) {
                WearableMessageUtils.sendMessageFromNewThread(mClient, "/WEAR_TRANSFER_HOUSES_REQUEST", new Gson().toJson(entity));
            }
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound list view; the section adapter is
     * created and set before showResult fills it.
     */
    private void init() {
        SnapHelper snapHelper = new LinearSnapHelper();
        // After a fling, the list settles with the item nearest the center centered.
        snapHelper.attachToRecyclerView(rvSearchResults);

        adapter = new SearchAdapter(rvSearchResults);
        this.resultsAdapter = new SectionedRecyclerViewAdapter();
        rvSearchResults.setAdapter(resultsAdapter);
        if (entities==null){
            showNoResult();
        }else{
            showResult();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the message listener and both callbacks before disconnecting keeps the client
        // from calling back into a destroyed fragment.
        if (mClient!=null){
            Wearable.MessageApi.removeListener(mClient, this);
            mClient.unregisterConnectionCallbacks(this);
            mClient.unregisterConnectionFailedListener(this);
            mClient.disconnect();
        }
        super.onDestroy();

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Messages are listened for only once connected, and the listener is removed in onDestroy.
        Wearable.MessageApi.addListener(mClient, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        //ignore
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed connection closes the host activity right after the toast.
        Toast.makeText(mActivity, "Could not connect to google services", Toast.LENGTH_SHORT).show();
        mActivity.finish();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        //ignore
    }

    /**
     * Ranks transport type codes as bus 1, tram 2, trolley 3, metro 4, suburban train 5,
     * aeroexpress 6, and any other type 100. Unknown types therefore sort after all named ones and
     * compare equal to each other.
     */
    private static Comparator<Integer> transportTypeComparator = new Comparator<Integer>() {
        private Integer priority(Integer v) {
            switch (TransportTypes.findByValue(v)) {
                case BUS:           return 1;
                case TRAM:          return 2;
                case TROLLEY:       return 3;
                case METRO:         return 4;
                case SUBURBANTRAIN: return 5;
                case AEROEXPRESS:   return 6;
                default:            return 100;
            }
        }

        @Override
        public int compare(Integer l, Integer r) {
            // Compares the priorities, not the raw codes, so the order follows the table above
            // rather than the numeric type values.
            return priority(l).compareTo(priority(r));
        }
    };

}
