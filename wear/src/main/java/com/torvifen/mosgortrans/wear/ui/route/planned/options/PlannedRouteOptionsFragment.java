/*
 * Shows a watch screen of route choices for a planned trip and asks the paired device for fresh
 * plans over the Wearable message API. When the view is created, the presenter decodes the entity
 * passed in the arguments and calls onRouteDeserialized. That callback stores the plans, keeps the
 * planning as JSON and connects the GoogleApiClient. onConnected then registers the message
 * listener and sends the request. onMessageReceived either fills the list with three labelled
 * groups or swaps in a single-route fragment. The stop button and the error replies fall back to
 * grouping the locally decoded plans. mPlans, mRoutePlanning2 and mRoutePlanning2Json are shared
 * by these callbacks and by the click handler.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.RouteGroup;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseFragment;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRouteActivity;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRouteFragment;
import com.torvifen.mosgortrans.wear.utils.Common;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;
import com.torvifen.mosgortrans.wear.view.OffsettingLinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class PlannedRouteOptionsFragment extends BaseFragment implements PlannedRouteOptionsView, PlannedRouteOptionsAdapter.OnPlannedRouteOptionClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener {

    /**
     * Key under which newInstance stores the entity model and onCreate reads it back.
     */
    private static final String ARG_ENTITY_WITH_ID_MODEL = "arg_entity_with_id_model";
    private static final String LOG_TAG = LogUtils.makeLogTag(PlannedRouteOptionsFragment.class);

    private EntityWithIdModel mEntityWithIdModel;
    @Bind(R.id.list_planned_route_options)
    WearableRecyclerView mListOptions;
    @Bind(R.id.progress_container)
    RelativeLayout mProgress;
    @Bind(R.id.btn_stop_search)
    Button mBtnStopSearch;
    @Bind(R.id.simplified_options_container)
    ScrollView mSimplifiedContainer;
    @Bind(R.id.text_option_fastest)
    TextView mTextOptionFastest;
    @Bind(R.id.text_option_min_transfer)
    TextView mTextOptionMinTransfer;
    @Bind(R.id.text_option_cheapest)
    TextView mTextOptionCheapest;

    private Activity mActivity;
    private PlannedRouteOptionsAdapter mAdapter;
    private GoogleApiClient mClient;
    private List<RoutePlan> mPlans;
    private RoutePlanning2 mRoutePlanning2;
    /**
     * Stays null until onRouteDeserialized runs. onStart treats a non-null value as the sign that
     * a request can be sent, and onConnected sends it as the message body.
     */
    private String mRoutePlanning2Json = null;

    @Inject
    PlannedRouteOptionsPresenter mPresenter;
    @Inject
    DataProvider dataProvider;

    /**
     * Passes the entity through the arguments Bundle as a Parcelable, so it is still there when
     * the system re-creates the fragment.
     */
    public static PlannedRouteOptionsFragment newInstance(EntityWithIdModel entityWithIdModel) {
        PlannedRouteOptionsFragment fragment = new PlannedRouteOptionsFragment();
        Bundle args = new Bundle();

        args.putParcelable(ARG_ENTITY_WITH_ID_MODEL, entityWithIdModel);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Keeps only an Activity context. mActivity is later used to build the client, show errors
        // and toasts, and post work to the UI thread.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a component nothing is injected, so the host is finished and the client is never
        // built. mPresenter then stays null, which onViewCreated checks. mClient also stays null,
        // which onStart, onStop and onDestroy check.
        if (getComponent() != null) {
            getComponent().inject(this);
        } else {
            mActivity.finish();
            return;
        }
        // Attaching before any request lets the presenter's callback reach this view.
        mPresenter.attachView(this);

        if (getArguments() != null) {
            mEntityWithIdModel = getArguments().getParcelable(ARG_ENTITY_WITH_ID_MODEL);
        }

        // The client is built here but connected only after the plans are decoded, so onConnected
        // always has a JSON body to send.
        mClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_planned_route_options, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be bound before the presenter call, because the callback chain ends in code
        // that touches mProgress and the list.
        ButterKnife.bind(this, view);
        if (mPresenter == null) {
            return;
        }

        // Decoding in the presenter is synchronous. onRouteDeserialized therefore runs, and the
        // client starts connecting, before this method returns.
        mPresenter.getRoutePlans(mEntityWithIdModel);

        mBtnStopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping works only while connected. It drops the connection and both callback
                // registrations, then shows groups built from the local plans instead of waiting
                // for a reply.
                if (mClient.isConnected()) {
                    mClient.disconnect();
                    mClient.unregisterConnectionCallbacks(PlannedRouteOptionsFragment.this);
                    mClient.unregisterConnectionFailedListener(PlannedRouteOptionsFragment.this);
                    showSimplifiedRouteOptions(true);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reconnects after a stop/start cycle, but only once a request body exists; the first
        // connection is made by onRouteDeserialized instead.
        if (mClient != null && mRoutePlanning2Json != null && !mClient.isConnected()) {
            mClient.connect();
        }
    }

    @Override
    public void onStop() {
        if (mClient != null) {
            // The listener is removed while the client is still connected. onConnected adds it
            // again on the next connection.
            Wearable.MessageApi.removeListener(mClient, this);
            if (mClient.isConnected()) {
                mClient.disconnect();
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Only the connection callbacks are unregistered here; the failure listener stays
        // registered on the client.
        if (mClient != null) {
            mClient.unregisterConnectionCallbacks(this);
        }
        super.onDestroy();
        // Skipped when injection failed in onCreate, since mPresenter is then null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    //region PlannedRouteOptionsView implementation

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable error) {
        Common.showError(mActivity, error);
    }

    @Override
    public void onRouteDeserialized(RoutePlanning2 routePlanning2, List<RoutePlan> plans) {
        // Stores the decoded plans for the click and fallback paths, and keeps the planning as
        // JSON, which onConnected sends as the request body.
        mRoutePlanning2 = routePlanning2;
        mPlans = plans;

        mRoutePlanning2Json = dataProvider.serialization().toJson(routePlanning2);

        mClient.connect();
    }

    //endregion

    //region GoogleApiClient.ConnectionCallbacks and GoogleApiClient.OnConnectionFailedListener implementation

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LogUtils.error(LOG_TAG, "onConnected");
        Wearable.MessageApi.addListener(mClient, this);

        showProgress();
        // The send runs on a new thread, so this callback returns at once; the answer arrives
        // later in onMessageReceived.
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_route_plans_request", mRoutePlanning2Json);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Do nothing
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LogUtils.error(LOG_TAG, "Connection failed: " + connectionResult.getErrorMessage());
    }

    //endregion

    //region MessageApi.MessageListener implementation

    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        // Message callbacks arrive off the UI thread, so all handling is posted to the activity's
        // UI thread before it touches any view.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();

                switch (messageEvent.getPath()) {
                    case "/wear_transfer_route_plans_response":
                        // The payload bytes are decoded with the platform default charset before
                        // parsing.
                        String routePlansJson = new String(messageEvent.getData());
                        RoutePlans plans = dataProvider.serialization().toRoutePlans(routePlansJson);

                        // Stamps the planning with the current year, month, day, hour and minute,
                        // converts it back and serializes it again. Later screens and clicks then
                        // get the updated time through mRoutePlanning2Json.
                        Calendar calendar = Calendar.getInstance();
                        RoutePlanning routePlanning = RoutePlanning.create(mRoutePlanning2);
                        routePlanning.setTime(
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DATE),
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE)
                        );
                        mRoutePlanning2 = routePlanning.toRoutePlanning2();

                        // Serialize the updated data
                        mRoutePlanning2Json = dataProvider.serialization().toJson(mRoutePlanning2);

                        // The branch is chosen by the count of locally decoded plans, while the
                        // reply supplies the three indices into that local list. For example, a
                        // fastest_index of 2 picks mPlans.get(2).
                        if (mPlans.size() > 1) {
                            List<RouteGroup> data = new ArrayList<>(3);

                            data.add(new RouteGroup(getString(R.string.text_fastest_route), mPlans.get(plans.fastest_index())));
                            data.add(new RouteGroup(getString(R.string.text_routes_with_minimum_transfers), mPlans.get(plans.less_transfers_index())));
                            data.add(new RouteGroup(getString(R.string.text_cheapest_route), mPlans.get(plans.cheapest_index())));

                            // Sets a new adapter and layout manager each time, replacing any
                            // earlier list, and passes the planning's handicapped flag to the
                            // adapter.
                            mAdapter = new PlannedRouteOptionsAdapter(mActivity, mRoutePlanning2.handicappedPerson());
                            mAdapter.setOnPlannedRouteOptionClickListener(PlannedRouteOptionsFragment.this);
                            mListOptions.setLayoutManager(new OffsettingLinearLayoutManager(mActivity));
                            mListOptions.setAdapter(mAdapter);
                            mAdapter.addAll(data);
                        } else {
                            // With one local plan, the first plan of the reply is shown directly
                            // and its time is passed as the total time.
                            String routePlanning2Json = dataProvider.serialization().toJson(mRoutePlanning2);
                            String routePlanJson = dataProvider.serialization().toJson(plans.plans().get(0));
                            int plansTotalTime = plans.plans().get(0).time();

                            getFragmentManager().beginTransaction().replace(R.id.main_content,
                                    PlannedRouteFragment.newInstance(routePlanJson, routePlanning2Json, plansTotalTime, true)).commit();
                        }
                        break;
                    // The other side reported no internet connection, so the local plans are
                    // grouped and a short toast explains why.
                    case "/wear_transfer_internet_connection_response":
                        showSimplifiedRouteOptions(false);
                        Toast.makeText(mActivity, R.string.text_no_internet_connection, Toast.LENGTH_SHORT).show();
                        break;
                    // Shows the error body unchanged as the toast text, after the local fallback
                    // has been displayed.
                    case "/wear_transfer_route_plans_error_response":
                        showSimplifiedRouteOptions(true);
                        Toast.makeText(mActivity, new String(messageEvent.getData()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //endregion


    //region PlannedRouteOptionsAdapter.OnPlannedRouteOptionClickListener implementation

    @Override
    public void OnPlannedRouteOptionClick(RoutePlan plan, int position) {
        String routePlanJson = dataProvider.serialization().toJson(plan);

        PlannedRouteActivity.startActivity(mActivity, this, routePlanJson, mRoutePlanning2Json, plan.time(), true);
    }

    //endregion

    private void showSimplifiedRouteOptions(boolean addOptions) {
        // Makes the list visible and hides the spinner first, because this path runs without a
        // reply that would hide them.
        mListOptions.setVisibility(View.VISIBLE);
        hideProgress();

        if (mPlans != null && mPlans.size() > 1) {
            List<RouteGroup> data = new ArrayList<>(3);

            // Fixed positions are used for the three categories here: plans 0, 1 and 2, with the
            // cheapest index capped at the last plan. With two plans, min(2, 1) = 1, so the second
            // plan fills both the minimum-transfers row and the cheapest row.
            data.add(new RouteGroup(getString(R.string.text_fastest_route), mPlans.get(0)));
            data.add(new RouteGroup(getString(R.string.text_routes_with_minimum_transfers), mPlans.get(1)));
            data.add(new RouteGroup(getString(R.string.text_cheapest_route), mPlans.get(Math.min(2, mPlans.size() - 1))));

            mAdapter = new PlannedRouteOptionsAdapter(mActivity, mRoutePlanning2.handicappedPerson());
            mAdapter.setOnPlannedRouteOptionClickListener(this);
            mListOptions.setLayoutManager(new OffsettingLinearLayoutManager(mActivity));
            mListOptions.setAdapter(mAdapter);
            mAdapter.addAll(data);
        } else {
            // A single plan is shown directly in PlannedRouteFragment, the same way as in the
            // reply path.
            String routePlanning2Json = dataProvider.serialization().toJson(mRoutePlanning2);
            String routePlanJson = dataProvider.serialization().toJson(mPlans.get(0));
            int plansTotalTime = mPlans.get(0).time();

            getFragmentManager().beginTransaction().replace(R.id.main_content,
                    PlannedRouteFragment.newInstance(routePlanJson, routePlanning2Json, plansTotalTime, true)).commit();
        }
    }
}
