/*
 * Shows the stations of a route on a watch, but first hands the given station straight on to the
 * schedule screen. onCreate injects the presenter and reads the station JSON from the arguments.
 * onViewCreated binds the views and asks the presenter to deserialize that JSON. The presenter's
 * onDataDeserialized callback then re-serializes the station and its route, starts
 * ScheduleActivity and finishes the host. Message callbacks, run on the UI thread, fill the list
 * from a stations reply and push estimates into the adapter; they, and clicks, rely on
 * mStationModel already having been set by that deserialize step.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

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
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseFragment;
import com.torvifen.mosgortrans.wear.ui.route.schedule.ScheduleActivity;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.view.OffsettingLinearLayoutManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment to show list of stations for selected route
 */
public class StationDetailsFragment extends BaseFragment implements
        StationDetailsView, StationDetailsItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        MessageApi.MessageListener{

    private static final String LOG_TAG = LogUtils.makeLogTag(StationDetailsFragment.class);

    private static final String ARG_STATION = "arg_station";
    private static final String ARG_ROUTE = "arg_route";
    /**
     * The only argument key that newInstance writes and onCreate reads; it carries the station
     * JSON.
     */
    private static final String ARG_STATION_TEST = "arg_station_test";

    /**
     * Host activity captured in onAttach and used to start the schedule screen, build the adapter
     * and finish; it is set only when the attached context is an Activity.
     */
    private Activity mActivity;
    @Bind(R.id.stations_list)
    WearableRecyclerView mList;
    private OffsettingLinearLayoutManager mManager;
    @Bind(R.id.progress)
    ProgressBar mProgress;

    /**
     * Created on the first stations reply and reused for later replies and for estimates.
     */
    private StationDetailsAdapter mAdapter;

    /**
     * Set by onDataDeserialized; its route is the one the adapter and onStationSelected use.
     */
    private WearableStationModel mStationModel;
    private WearableRouteModel mRouteModel;
    /**
     * Raw station JSON from the arguments, passed to the presenter once the views exist.
     */
    private String mStationJson;

    @Inject
    StationDetailsPresenter mPresenter;

    /**
     * Creates new instance of {@link StationDetailsFragment} with given station
     * @param station selected station as JSON
     * @return new instance of fragment
     */
    public static StationDetailsFragment newInstance(String station) {
        StationDetailsFragment result = new StationDetailsFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle so that onCreate can read it back, including when the
        // fragment is recreated from its arguments.
        bundle.putString(ARG_STATION_TEST, station);
        result.setArguments(bundle);
        return result;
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
        // Without a component the presenter can't be injected, so the host is finished and
        // onCreate returns before attachView and before the arguments are read.
        if (getComponent() != null){
            getComponent().inject(this);
        }else {
            getActivity().finish();
            return;
        }
        // The presenter reports back through getMvpView(), so the view is attached here, before
        // onViewCreated triggers deserializeStation.
        mPresenter.attachView(this);
        mStationJson = getArguments().getString(ARG_STATION_TEST);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_details, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of mList or mProgress, which are set only here.
        ButterKnife.bind(this, view);
        // mPresenter stays null when onCreate returned early for lack of a component; in that case
        // nothing is deserialized.
        if (mPresenter != null) {
            mPresenter.deserializeStation(mStationJson);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Mirrors attachView in onCreate and is skipped when injection never happened.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * <p> Shows progress </p>
     */
    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * <p> Hides progress </p>
     */
    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onDataDeserialized(WearableStationModel station, WearableRouteModel routeModel) {
        mStationModel = station;
        mRouteModel = routeModel;
        // Station and route are turned back into JSON strings because ScheduleActivity receives
        // them as strings.
        String routeJson = new Gson().toJson(mStationModel.getRoute());
        String stationJson = new Gson().toJson(mStationModel);
        ScheduleActivity.startActivity(mActivity, this, stationJson, routeJson);
        // Finishing the host means the schedule screen replaces this one rather than stacking on
        // top of it.
        mActivity.finish();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LogUtils.error(LOG_TAG, "connected");
        // Progress stays visible until a stations reply calls hideProgress.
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
        // All view and adapter work is posted to the UI thread, because message callbacks are not
        // assumed to run there.
        mActivity.runOnUiThread(() -> {
            switch (messageEvent.getPath()) {
                case "/wear_transfer_stations_vehicles_response":
                    // The payload bytes are decoded with the platform default charset, then parsed
                    // through a TypeToken so that Gson keeps the element type of the station list.
                    String dataStationsResponse = new String(messageEvent.getData());
                    Type tStation =  new TypeToken<List<WearableStationModel>>(){}.getType();
                    List<WearableStationModel> models = new Gson().fromJson(dataStationsResponse, tStation);

                    // The adapter is built once, with the route from mStationModel; later replies
                    // only replace its items.
                    if (mAdapter == null) {
                        mAdapter = new StationDetailsAdapter(mActivity, mStationModel.getRoute());
                        mAdapter.setStationDetailsItemClickListener(this);
                    }
                    mAdapter.setItems(models);
                    mList.setAdapter(mAdapter);
                    hideProgress();
                    break;
                case "/wear_transfer_stations_estimate_for_route_response":
                    String data = new String(messageEvent.getData());
                    // The reply is a JSON object whose keys Gson converts to Integer, each mapped
                    // to a list of estimates; for example, a key "3" becomes the Integer 3.
                    Type tEstimates =  new TypeToken<Map<Integer, List<WearableEstimateModel>>>(){}.getType();
                    Map<Integer, List<WearableEstimateModel>> estimates = new Gson().fromJson(data, tEstimates);
                    // Estimates that arrive before the first stations reply are dropped, and so is
                    // a null result, which Gson returns for an empty payload.
                    if (mAdapter != null && estimates != null) {
                        mAdapter.setEstimates(estimates);
                    }
                    break;
            }
        });
    }

    /**
     * <p> Action on the list item click if it is a station {@link WearableStationModel} </p>
     * <p> Navigates to {@link ScheduleActivity} </p>
     * @param station - selected station
     */
    @Override
    public void onStationSelected(WearableStationModel station) {
        // Uses the route of the originally deserialized station rather than the clicked one, and,
        // unlike onDataDeserialized, leaves the host running.
        String routeJson = new Gson().toJson(mStationModel.getRoute());
        String stationJson = new Gson().toJson(station);
        ScheduleActivity.startActivity(mActivity, this, stationJson, routeJson);
    }

    @Override
    public void showError(Throwable e) {

    }
}
