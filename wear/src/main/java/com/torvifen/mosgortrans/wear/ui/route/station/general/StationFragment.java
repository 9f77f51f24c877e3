/*
 * Shows, on the watch, the routes that serve one station and opens the details screen for the
 * route the user taps. The station comes from JSON already in the entity, which the presenter
 * parses. When that JSON is empty, a request by id goes out over the Wearable message API and the
 * reply arrives in onMessageReceived. Either way, showResult fills the adapter and
 * getEstimateModels sends a second request whose reply supplies arrival estimates. The
 * GoogleApiClient is built in onCreate and connected in onCreate or onStart; onConnected adds the
 * message listener and onStop removes it.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationRequestModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseFragment;
import com.torvifen.mosgortrans.wear.ui.route.station.details.StationDetailsActivity;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;
import com.torvifen.mosgortrans.wear.view.OffsettingLinearLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class StationFragment extends BaseFragment implements StationView, StationItemSelected, MessageApi.MessageListener,
        GoogleApiClient.ConnectionCallbacks {
    public static final String LOG_TAG = LogUtils.makeLogTag(StationFragment.class);
    private static final String ARG_ENTITY_WITH_ID = "arg_entity_with_id";
    @Inject StationPresenter mPresenter;
    @Bind(R.id.stations_list) WearableRecyclerView mStationsList;
    @Bind(R.id.progress) FrameLayout mProgress;
    private StationsAdapter mAdapter;
    private OffsettingLinearLayoutManager mManager;
    private List<Route> mRoutes;
    /**
     * Set by showResult. onStationItemSelected attaches the chosen route to it and passes it on as
     * JSON.
     */
    private WearableStationModel mStation;
    EntityWithIdModel mEntityWithId;
    private GoogleApiClient mClient;
    /**
     * Holds at most one station request that is waiting for the client to connect. A later request
     * overwrites an earlier one.
     */
    private EntityWithIdModel mPendingStationRequest;
    /**
     * Set in onAttach only when the context is an Activity. Used for the adapter, the client,
     * toasts and finishing.
     */
    private Activity mActivity;

    //region Overrides
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity){
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a component the presenter cannot be injected, so the activity is finished and
        // setup stops. Because of this early return, onResume and onDestroy check mPresenter for
        // null and onStop checks mClient.
        if (getComponent() != null) {
            getComponent().inject(this);
        } else {
            getActivity().finish();
            return;
        }
        // The view is attached before any getStation call, so the presenter's results reach this
        // fragment.
        mPresenter.attachView(this);

        // The adapter is created once per fragment in onCreate and set on each new list in
        // onCreateView.
        mAdapter = new StationsAdapter(mActivity, null);
        mAdapter.setStationItemSelected(this);
        mRoutes = new ArrayList<>();

        if (getArguments() != null) {
            mEntityWithId = getArguments().getParcelable(ARG_ENTITY_WITH_ID);
        }

        mClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Timber.tag(LOG_TAG).v(
                                "GoogleApiClient connection failed. %s",
                                connectionResult.getErrorMessage()
                        );
                        mActivity.finish();
                    }
                })
                .build();

        // The isConnected/isConnecting guard keeps this call and the one in onStart from starting
        // a second connection.
        if (mClient != null && !(mClient.isConnected() || mClient.isConnecting())) {
            mClient.connect();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reconnects after onStop; onConnected registers the listener again.
        if (mClient != null && !(mClient.isConnected() || mClient.isConnecting())) {
            mClient.connect();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_station, container, false);
        ButterKnife.bind(this, rootView);

        mManager = new OffsettingLinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        mManager.attachRecyclerView(mStationsList);

        mStationsList.setLayoutManager(mManager);
        mStationsList.setAdapter(mAdapter);

        // Only STATION entities load anything. Null or empty JSON means the station must be
        // fetched by id over messaging; otherwise the presenter parses the JSON. Because this runs
        // in onCreateView, each new view starts the load again.
        if (mEntityWithId != null && mEntityWithId.getType() == EntityType.STATION) {
            if (mEntityWithId.getJson() == null || mEntityWithId.getJson().equals("")) {
                requestStationById(mEntityWithId);
            } else {
                mPresenter.getStation(mEntityWithId);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter is null only when onCreate returned early.
        if (mPresenter == null) {
            return;
        }

        // Undoes what onStationItemSelected set, so the list accepts taps again after returning
        // from the details screen.
        mAdapter.setClickable(true);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        // The listener is removed while the client is still connected, before disconnect.
        if (mClient != null && mClient.isConnected()) {
            Wearable.MessageApi.removeListener(mClient, this);
            mClient.disconnect();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
    //endregion Overrides

    //region Public methods
    @Override
    public void showResult(WearableStationModel station) {
        // Replaces the adapter's routes and keeps the station so a later tap can build the details
        // payload.
        mAdapter.clear();
        mAdapter.addAll(station.getRoutes());
        mStation = station;
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void getEstimateModels(WearableStationModel model) {
        // Sends the whole station as JSON on the estimates request path. The adapter is updated
        // when the matching response reaches onMessageReceived.
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations_estimates_request",
                new Gson().toJson(model));
    }

    @Override
    public void onStationItemSelected(Route item) {
        // Taps stay blocked and progress stays visible until onResume resets them, so a second tap
        // cannot launch details again while the first launch is opening.
        mAdapter.setClickable(false);
        mProgress.setVisibility(View.VISIBLE);

        LogUtils.error(LOG_TAG, item.toString());

        // The tapped route, with its direction id, is set on the stored station, and the whole
        // station goes to the details screen as JSON.
        WearableRouteModel route = new WearableRouteModel(item);
        route.setDirId(item.dir_id());
        mStation.setRoute(route);

        String json = new Gson().toJson(mStation);

        StationDetailsActivity.startActivity(mActivity, null, json);
    }

    @Override
    public void showError(Throwable e) {
        // Any load error shows its message and then ends the screen.
        Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        getActivity().finish();
    }
    //endregion Public methods

    //region Interface methods
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Dispatches on the message path. Paths not listed here are ignored.
        switch (messageEvent.getPath()) {
            case "/wear_transfer_stations_estimates_response":
                // new String(byte[]) decodes with the platform default charset. An empty payload
                // leaves the current estimates unchanged.
                String response = new String(messageEvent.getData());
                if (!response.equals("")) {
                    // The TypeToken carries the generic list type, so Gson builds
                    // WearableEstimateModel elements rather than generic maps.
                    Type type = new TypeToken<List<WearableEstimateModel>>() {
                    }.getType();

                    List<WearableEstimateModel> estimates =
                            new Gson().fromJson(response, type);

                    mAdapter.setEstimates(estimates);
                }
                break;
            case "/wear_transfer_station_by_id_response":
                response = new String(messageEvent.getData());
                // Follows the same order as the presenter's JSON path: show the routes, request
                // estimates, then hide the progress that requestStationById showed.
                WearableStationModel station = new Gson().fromJson(response, WearableStationModel.class);

                showResult(station);
                getEstimateModels(station);

                mProgress.setVisibility(View.GONE);
                break;
            // A not-found reply, like the no-internet reply below, closes the screen after a short
            // toast.
            case "/wear_transfer_station_by_id_error_response":
                mProgress.setVisibility(View.GONE);

                Toast.makeText(mActivity, R.string.text_station_not_found, Toast.LENGTH_SHORT)
                        .show();
                mActivity.finish();
                break;
            case "/wear_transfer_internet_connection_response":
                Toast.makeText(mActivity, R.string.text_no_internet_connection, Toast.LENGTH_SHORT)
                        .show();
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The listener is added on every connect because onStop removes it.
        Wearable.MessageApi.addListener(mClient, this);

        // A station request made before the client connected is sent now.
        if (mPendingStationRequest != null) {
            EntityWithIdModel pending = mPendingStationRequest;
            // The field is cleared before the call so that requestStationById can park a new
            // request if the client has dropped again.
            mPendingStationRequest = null;
            requestStationById(pending);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }
    //endregion Interface methods

    //region Private methods
    private void requestStationById(EntityWithIdModel entityWithId) {
        // Progress appears at once, even when the send has to wait for the connection.
        mProgress.setVisibility(View.VISIBLE);
        // While disconnected, the request is parked and a connect is started unless one is in
        // progress. onConnected then sends it.
        if (!mClient.isConnected()) {
            mPendingStationRequest = entityWithId;
            if (!mClient.isConnecting()) {
                mClient.connect();
            }
            return;
        }
        int stationId = entityWithId.getId();
        int regionId = entityWithId.getRegionId();
        // Only the station and region ids are sent. The by-id response carries the full station as
        // JSON.
        WearableStationRequestModel requestModel = new WearableStationRequestModel(stationId, regionId);

        String json = new Gson().toJson(requestModel);
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_station_by_id_request", json);
    }
    //endregion Private methods

    //region Factory methods
    public static StationFragment newInstance(EntityWithIdModel entityWithId) {
        // The entity travels in the arguments so a fragment recreated by the system gets the same
        // entity, which onCreate reads back.
        StationFragment fragment = new StationFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ENTITY_WITH_ID, entityWithId);
        fragment.setArguments(args);

        return fragment;
    }
    //endregion Factory methods
}
