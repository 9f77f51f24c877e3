/*
 * Shows the stations of a selected route on the watch and fills in vehicle estimates by exchanging
 * messages with the phone over the Wearable MessageApi. onCreate injects dependencies and builds
 * the API client, onStart connects it, and onConnected sends the route entity as JSON. The
 * stations reply fills the adapter and triggers a second request for estimates at the first
 * station, and that reply updates the same adapter. Tapping a station opens its schedule. onStop
 * drops the listener and disconnects, and onDestroy unregisters callbacks and detaches the
 * presenter.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateRequestModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseFragment;
import com.torvifen.mosgortrans.wear.ui.route.schedule.ScheduleActivity;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;
import com.torvifen.mosgortrans.wear.view.OffsettingLinearLayoutManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VehicleRouteFragment extends BaseFragment
        implements VehicleRouteView, VehicleRouteItemClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener {
    private static final String LOG_TAG = LogUtils.makeLogTag(VehicleRouteFragment.class);

    private static final String ARG_ENTITY_WITH_ID = "arg_entity_with_id";

    @Inject
    VehicleRoutePresenter mPresenter;

    @Inject
    DataProvider dataProvider;

    @Bind(R.id.stations_list)
    WearableRecyclerView mStationsList;

    @Bind(R.id.progress)
    ProgressBar mProgress;

    /**
     * Created on the first stations message and reused for later ones; estimates are pushed into
     * it as well.
     */
    private VehicleRouteStationAdapter mRouteStationAdapter;
    private GoogleApiClient mClient;
    private EntityWithIdModel mEntityWithId;
    private OffsettingLinearLayoutManager mManager;
    /**
     * Set only when the host context is an Activity; onCreate, the message handler, item selection
     * and connection failure all use it.
     */
    private Activity mActivity;

    public static VehicleRouteFragment newInstance(EntityWithIdModel entityWithId) {
        VehicleRouteFragment fragment = new VehicleRouteFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ENTITY_WITH_ID, entityWithId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a component nothing can be injected, so the host is closed. The early return
        // leaves mClient and mPresenter null, which is why onStart, onStop and onDestroy check
        // them.
        if (getComponent() != null) {
            getComponent().inject(this);
        } else {
            mActivity.finish();
            return;
        }
        mPresenter.attachView(this);

        // This entity is sent to the phone as JSON on connect and is parsed into a Route when the
        // stations arrive.
        mEntityWithId = getArguments().getParcelable(ARG_ENTITY_WITH_ID);

        mClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects only when the client is idle, so a repeated onStart while a connection is live
        // or pending does nothing.
        if (mClient != null && !mClient.isConnected() && !mClient.isConnecting()) {
            mClient.connect();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_routes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills mStationsList and mProgress through the view binder; they must be bound before
        // onConnected or any message handling touches them.
        ButterKnife.bind(this, view);

        mManager = new OffsettingLinearLayoutManager(mActivity, OffsettingLinearLayoutManager.VERTICAL, false);
        mManager.attachRecyclerView(mStationsList);
        mStationsList.setLayoutManager(mManager);
    }


    @Override
    public void onStop() {
        // The message listener is removed before disconnecting, so no replies reach a stopped
        // fragment. The next onStart reconnects, and onConnected adds the listener again.
        if (null != mClient) {
            MessageApi messageApi = Wearable.MessageApi;
            messageApi.removeListener(mClient, this);

            if (mClient.isConnected() || mClient.isConnecting()) {
                mClient.disconnect();
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the client from calling back into this fragment. The presenter null
        // check covers the early return in onCreate.
        if (mClient != null) {
            mClient.unregisterConnectionCallbacks(this);
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onStationsLoaded(List<WearableStationModel> stations, WearableRouteModel route) {
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Gson gson = new Gson();
        String json = gson.toJson(mEntityWithId);
        LogUtils.error(LOG_TAG, "connected");
        // The listener is registered before the request is sent so the phone's reply is caught.
        // The progress bar stays visible until the stations arrive.
        Wearable.MessageApi.addListener(mClient, this);
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations_request", json);

        showProgress();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LogUtils.error(LOG_TAG, "connection failed");
        mActivity.finish();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        // Handling is moved to the UI thread because both branches change views or the adapter.
        mActivity.runOnUiThread(() -> {
            switch (messageEvent.getPath()) {

                // The stations reply is a JSON array of WearableStationModel. It is decoded with a
                // TypeToken so Gson keeps the element type.
                case "/wear_transfer_stations": {
                    String dataStationsResponse = new String(messageEvent.getData());
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<WearableStationModel>>() {}.getType();
                    List<WearableStationModel> stations = gson.fromJson(dataStationsResponse, type);

                    if (mRouteStationAdapter == null) {
                        mRouteStationAdapter = new VehicleRouteStationAdapter(mActivity);
                    }
                    // The listener and adapter are set on every stations message, so a repeated
                    // reply rebinds the same adapter with new data.
                    mRouteStationAdapter.setRouteItemClickListener(this);
                    mStationsList.setAdapter(mRouteStationAdapter);
                    // The Route comes from the entity JSON held since onCreate, not from the
                    // message. Its region, route id and direction feed the estimates request
                    // below, which reads stations.get(0) and so expects at least one station.
                    Route route = dataProvider.serialization().toRoute(mEntityWithId.getJson());
                    mRouteStationAdapter.setData(route, stations);
                    hideProgress();

                    // Ask the phone for vehicle estimates at the first station of the route
                    WearableEstimateRequestModel estimatesRequestModel =
                            new WearableEstimateRequestModel(route.region(), stations.get(0).getStationId(),
                                    route.route_id(), route.dir_id());
                    Gson estimatesRequestGson = new Gson();
                    String estimatesRequestJson = estimatesRequestGson.toJson(estimatesRequestModel);

                    WearableMessageUtils.sendMessageFromNewThread(mClient,
                            "/wear_transfer_stations_vehicle_estimates_request", estimatesRequestJson);
                    break;
                }
                // The estimates reply is a JSON object whose keys Gson converts to Integer, each
                // mapping to a list of estimates. This branch relies on the stations branch having
                // created the adapter first.
                case "/wear_transfer_stations_vehicle_estimates_response": {
                    String dataEstimatesResponse = new String(messageEvent.getData());
                    Gson gson = new Gson();
                    Type type = new TypeToken<Map<Integer, List<WearableEstimateModel>>>() {}.getType();
                    Map<Integer, List<WearableEstimateModel>> estimates = gson.fromJson(dataEstimatesResponse, type);

                    mRouteStationAdapter.setEstimates(estimates);
                    break;
                }
                // Messages on any other path are ignored.
                default:
                    break;
            }
        });
    }

    @Override
    public void onRouteItemSelected(WearableStationModel station, WearableRouteModel route) {
        // The station and route go to ScheduleActivity as JSON strings, and the activity is
        // started through this fragment.
        Gson routeGson = new Gson();
        String routeJson = routeGson.toJson(route);
        Gson stationGson = new Gson();
        String stationJson = stationGson.toJson(station);
        ScheduleActivity.startActivity(mActivity, this, stationJson, routeJson);
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

}
