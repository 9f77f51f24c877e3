/*
 * Shows one planned route as a header of transport icons, price, transfer count, travel time and
 * requested time above an expandable list of route parts, and can push the route to a paired
 * wearable. newInstance stores the route as JSON strings in the arguments. initViews runs from
 * onCreateView after view binding, parses those strings through the injected DataProvider and
 * fills every view. The host activity must implement IRoutePlannedActivity, which owns the bottom
 * sheet the arrow button toggles. A Wearable-API GoogleApiClient is built in onCreate, connected
 * in onResume and disconnected in onPause.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.routeplanningresult.RouteTransportIconAdapter;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePlanHelper;
import com.torvifen.mosgortrans.util.DateFormatUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.NetworkUtils;
import com.torvifen.mosgortrans.util.UnitUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class RouteStationListFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and initViews, which reads them.
     */
    public static final String ROUTE_PLAN = "routePlan";
    public static final String ROUTE_PLANNING = "routePlanning2";
    public static final String PLAN_TYPE_COLOR = "planTypeColor";
    public static final String ARG_PLAN_TYPE_NAME = "planTypeName";
    /**
     * Used by initViews to turn the JSON arguments into model objects, so it must be injected
     * before onCreateView runs.
     */
    @Inject
    @NonNull
    private DataProvider dataProvider;

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and stay null until
     * then.
     */
    @Bind(R.id.transport_icon_list)
    RecyclerView transportIconList;
    @Bind(R.id.cost)
    TextView cost;
    @Bind(R.id.rubleIcon)
    ImageView rubleIcon;
    @Bind(R.id.across_figures)
    TextView acrossFigures;
    @Bind(R.id.across_text)
    TextView acrossText;
    @Bind(R.id.img_more)
    ImageView imgMore;
    @Bind(R.id.total_hours)
    TextView totalHours;
    @Bind(R.id.time_text)
    TextView hourSign;
    @Bind(R.id.total_minutes)
    TextView totalMinutes;
    @Bind(R.id.minutes_text)
    TextView minutesSign;
    @Bind(R.id.route_details_list)
    RecyclerView routeDetailsList;
    @Bind(R.id.rl_routPlan)
    RelativeLayout transfersTabLayout;
    @Bind(R.id.route_type)
    TextView tvRouteType;
    @Bind(R.id.time_label)
    TextView timeLabel;
    @Bind(R.id.btn_send_wearable)
    ImageButton mBtnSendWearable;

    /**
     * Created once and kept across view recreation; on later passes the freshly computed items are
     * not used.
     */
    private RoutePartAdapter routePartAdapter;
    private RoutePlan routePlan;
    private RoutePlanning2 routePlanning2;
    /**
     * The host, cast in onAttach(Context); initViews relies on it for the bottom-sheet state.
     */
    private RoutePlannedFragment.IRoutePlannedActivity routePlannedActivity;
    /**
     * Stored in onAttach(Activity); onCreate needs it to build the client, which works because
     * attachment precedes creation.
     */
    private Activity mActivity;
    /**
     * Connected only while the fragment is resumed; the wearable button checks its state before
     * sending.
     */
    private GoogleApiClient mClient;

    /**
     * Both route models travel as JSON strings; the plan colour is a colour int used as the header
     * background, and the type name is shown as text.
     */
    static RouteStationListFragment newInstance(String mRoutePlanning2Json, String routePlanJson, int planColor, String routeTypeName) {
        RouteStationListFragment fragment = new RouteStationListFragment();
        Bundle args = new Bundle();
        args.putString(ROUTE_PLANNING, mRoutePlanning2Json);
        args.putString(ROUTE_PLAN, routePlanJson);
        args.putInt(PLAN_TYPE_COLOR, planColor);
        args.putString(ARG_PLAN_TYPE_NAME, routeTypeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the disconnect in onPause, so the client is connected only while the fragment
        // is visible.
        mClient.connect();
    }

    @Override
    public void onPause() {
        mClient.disconnect();
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three callbacks only log; nothing waits for the connection, and the send button
        // handles the not-yet-connected case itself.
        mClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        LogUtils.error(App.LOG_TAG, "GoogleApiClient connected");
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        LogUtils.error(App.LOG_TAG, "GoogleApiClient onConnectionSuspended");
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        LogUtils.error(App.LOG_TAG, "GoogleApiClient connection failed. " + connectionResult.getErrorMessage());
                    }
                })
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding must precede initViews, which writes to the bound fields.
        View parentLayout = inflater.inflate(R.layout.fragment_route_parts, container, false);
        ButterKnife.bind(this, parentLayout);
        initViews();
        return parentLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here with a message naming the
        // requirement, rather than later in initViews.
        try {
            routePlannedActivity = (RoutePlannedFragment.IRoutePlannedActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement IRoutePlannedActivity");
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return null;
    }

    private void initViews() {
        // The raw JSON strings are kept as locals as well as parsed, because the wearable button
        // resends them unchanged.
        final String routePlanJson = getArguments().getString(ROUTE_PLAN);
        routePlan = dataProvider.serialization().toRoutePlan(routePlanJson);
        final String routePlanningJson = getArguments().getString(ROUTE_PLANNING);
        routePlanning2 = dataProvider.serialization().toRoutePlanning2(routePlanningJson);
        // Sets the arrow from the sheet state at creation; later changes arrive through
        // bottomSheetCollapsed and bottomSheetExpanded.
        if (routePlannedActivity.isBottomSheetCollapsed()) {
            imgMore.setImageResource(R.drawable.arrow_down);
        } else {
            imgMore.setImageResource(R.drawable.arrow_up);
        }
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sheet; the arrow image itself is updated through those two
                // callbacks, not here.
                if (routePlannedActivity.isBottomSheetCollapsed()) {
                    routePlannedActivity.expandBottomSheet();
                } else {
                    routePlannedActivity.collapseBottomSheet();
                }
            }
        });
        // A horizontal strip; nested scrolling is off so its scrolling is not passed to the
        // enclosing scrolling parent.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        transportIconList.setLayoutManager(layoutManager);
        transportIconList.setNestedScrollingEnabled(false);
        // One icon per transport leg; its size also drives the transfer count below.
        List<Integer> routesIcon = RoutePlanHelper.getTransportIcons(routePlan);
        transportIconList.setAdapter(new RouteTransportIconAdapter(routesIcon, null));
        transfersTabLayout.setBackgroundColor(getArguments().getInt(PLAN_TYPE_COLOR));
        tvRouteType.setText(getArguments().getString(ARG_PLAN_TYPE_NAME));
        final List<? extends ParentListItem> items = RoutePartAdapter.convertRouteDataIntoInternalFormat(routePlanning2, routePlan.parts(), getActivity());
        // Read once when the view is built; this flag goes to both the wearable payload and the
        // adapter, while initTimeViews checks connectivity again.
        final boolean showTime = NetworkUtils.isDeviceOnline(getContext());
        mBtnSendWearable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the client is not connected, a tap only starts connecting and the user must
                // tap again to send.
                if (mClient.isConnected()) {
                    PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/wear_transfer_planned_route_scheme");
                    DataMap mapRoutePlanning = new DataMap(),
                            mapRoutePlan = new DataMap(), mapTime = new DataMap(), mapShowTime = new DataMap(),
                            mapTimestamp = new DataMap();
                    mapRoutePlanning.putString("/wear_transfer_route_planning_2_json", routePlanningJson);
                    // The current time makes each request's content differ, so the data layer sees
                    // a repeat send of the same route as a change.
                    mapTimestamp.putString("/timestamp", "" + System.currentTimeMillis());
                    mapTime.putInt("/wear_transfer_route_planning_time", routePlan.time());
                    mapRoutePlan.putString("/wear_transfer_route_plan", routePlanJson);
                    // The boolean is sent as 1 or 0 in an int entry.
                    if (showTime) {
                        mapShowTime.putInt("/wear_transfer_route_planning_show_time", 1);
                    } else {
                        mapShowTime.putInt("/wear_transfer_route_planning_show_time", 0);
                    }
                    // The five maps go into one list under the request's own path, in a fixed
                    // order; the capacity of 2 is only the initial size and the list grows.
                    ArrayList<DataMap> dataMapList = new ArrayList<>(2);
                    dataMapList.add(mapRoutePlanning);
                    dataMapList.add(mapTime);
                    dataMapList.add(mapTimestamp);
                    dataMapList.add(mapRoutePlan);
                    dataMapList.add(mapShowTime);
                    putDataMapRequest.getDataMap().putDataMapArrayList("/wear_transfer_planned_route_scheme", dataMapList);
                    PutDataRequest request = putDataMapRequest.asPutDataRequest();
                    // Asks the data layer to deliver the item without its usual delay.
                    request.setUrgent();
                    // The callback only logs whether the put succeeded; a failed send is not
                    // retried.
                    Wearable.DataApi.putDataItem(mClient, request).setResultCallback(new ResultCallback() {
                        @Override
                        public void onResult(Result result) {
                            LogUtils.error(App.LOG_TAG, "Success sending??? " + ((DataApi.DataItemResult) result).getStatus().isSuccess());
                        }
                    });
                }  else {
                    mClient.connect();
                }
            }
        });
        // Reusing the adapter keeps its existing items when the view is recreated.
        if (routePartAdapter == null) {
            routePartAdapter = new RoutePartAdapter(getActivity(), items, routePlanning2, routePlan.time(), showTime);
        }
        routeDetailsList.setAdapter(routePartAdapter);
        routeDetailsList.setNestedScrollingEnabled(false);
        // Price is hidden for walk-only routes and for handicapped-person planning; otherwise an
        // infinite, NaN or -1 price shows as 0, and other values round to whole numbers, e.g. 55.6
        // becomes "56".
        if (routePlanning2.walkPlanningType() == WalkPlanType.WALK_ONLY) {
            cost.setVisibility(View.GONE);
            rubleIcon.setVisibility(View.GONE);
        } else if (routePlanning2.handicappedPerson()) {
            cost.setVisibility(View.GONE);
            rubleIcon.setVisibility(View.GONE);
        } else {
            cost.setText(String.format("%.0f", !routePlan.price().isInfinite() && !routePlan.price().isNaN() && routePlan.price().doubleValue() != -1 ? routePlan.price().doubleValue() : 0));
        }
        // Any known walk planning type hides the transfer count; otherwise 3 icons give "2" with
        // the form chosen for 2, and a single icon shows the text_without string with the form
        // chosen for 5.
        if (routePlanning2.walkPlanningType() != WalkPlanType.UNKNOWN) {        // Если искали пеший путь
            acrossFigures.setVisibility(View.GONE);
            acrossText.setVisibility(View.GONE);
        } else if (routesIcon.size() > 1) {
            acrossFigures.setText(String.valueOf(routesIcon.size() - 1));
            acrossText.setText(UnitUtils.chooseTemplate(routesIcon.size() - 1, getAcrossStringsCase()));
        } else {
            acrossFigures.setText(getResources().getString(R.string.text_without));
            acrossText.setText(UnitUtils.chooseTemplate(5L, getAcrossStringsCase()));
        }
        initTimeViews();
    }

    private void initTimeViews() {
        // time() is treated as seconds: 5400 gives 90 minutes, 1 hour and 30 minutes; 3600 gives 1
        // hour and hides the minutes; anything under 60 hides both parts.
        int totalTime = routePlan.time() / 60;
        int hours = totalTime / 60;
        int minutes = totalTime % 60;
        // Offline, no travel time is shown at all, matching the showTime flag given to the
        // adapter.
        if (!NetworkUtils.isDeviceOnline(getContext())) {
            totalHours.setVisibility(View.GONE);
            hourSign.setVisibility(View.GONE);
            totalMinutes.setVisibility(View.GONE);
            minutesSign.setVisibility(View.GONE);
        } else {
            if (hours > 0) {
                totalHours.setText(String.valueOf(hours));
            } else {
                totalHours.setVisibility(View.GONE);
                hourSign.setVisibility(View.GONE);
            }
            if (minutes > 0) {
                totalMinutes.setText(String.valueOf(minutes));
            } else {
                totalMinutes.setVisibility(View.GONE);
                minutesSign.setVisibility(View.GONE);
            }
            // timeType 1 labels a departure time, 2 an arrival time, and any other value shows
            // "now".
            if (routePlanning2.timeType() == 1) {
                showTimeLabel(R.string.dialog_time_departure, routePlanning2.year(), routePlanning2.month(), routePlanning2.day(), routePlanning2.hour(), routePlanning2.minute());
            } else if (routePlanning2.timeType() == 2) {
                showTimeLabel(R.string.dialog_time_arrival, routePlanning2.year(), routePlanning2.month(), routePlanning2.day(), routePlanning2.hour(), routePlanning2.minute());
            } else {
                showTimeNow();
            }
        }
    }

    /**
     * month goes straight into Calendar.MONTH, so it must be zero-based; the format follows the
     * device's 12 or 24 hour setting, and the label joins the heading, the formatted date and this
     * time.
     */
    private void showTimeLabel(int stringResource, int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        SimpleDateFormat sdf;
        if (DateFormat.is24HourFormat(getContext())) {
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        }
        String timeString = sdf.format(c.getTime());
        timeLabel.setText(getString(stringResource) + ": " + getString(R.string.text_planning_result_time_template, DateFormatUtils.getFormattedDateString(getContext(), year, month, day, hour, minute), timeString));
    }

    private void showTimeNow() {
        timeLabel.setText(R.string.text_now);
    }

    /**
     * Null until initViews has parsed the arguments.
     */
    public RoutePlan getRoutePlan() {
        return routePlan;
    }

    /**
     * Holds the three plural forms in the order expected by UnitUtils.chooseTemplate: the forms
     * for 1, 2 and 5.
     */
    private String[] getAcrossStringsCase() {
        String[] acrossStringsCase = {
                getResources().getString(R.string.text_1_across),
                getResources().getString(R.string.text_2_across),
                getResources().getString(R.string.text_5_across)
        };
        return acrossStringsCase;
    }

    /**
     * Keeps the arrow in step when the host changes the sheet state after creation.
     */
    void bottomSheetCollapsed() {
        imgMore.setImageResource(R.drawable.arrow_down);
    }

    void bottomSheetExpanded() {
        imgMore.setImageResource(R.drawable.arrow_up);
    }

    /**
     * Holds the list's animator between beforeScreenshot and afterScreenshot so it can be
     * restored.
     */
    RecyclerView.ItemAnimator routeDetailsListItemAnimator;

    /**
     * Removes the animator so the expansion takes effect at once, then opens every part; failures
     * are logged and not rethrown.
     */
    void beforeScreenshot() {
        if (routePartAdapter != null) {
            try {
                routeDetailsListItemAnimator = routeDetailsList.getItemAnimator();
                routeDetailsList.setItemAnimator(null);
                routePartAdapter.expandAllParents();
            } catch (Exception e) {
                Timber.e(e, "Exception while trying to expand route");
            }
        }
    }

    /**
     * Collapses and re-expands every part, so all parts end up expanded; then the saved animator
     * is restored and the reference cleared. Errors are logged only.
     */
    void afterScreenshot() {
        if (routePartAdapter != null) {
            try {
                routePartAdapter.collapseAllParents();
                routePartAdapter.expandAllParents();
                routeDetailsList.setItemAnimator(routeDetailsListItemAnimator);
                routeDetailsListItemAnimator = null;
            } catch (Exception e) {
                Timber.e(e, "Exception while trying to collapse route");
            }
        }
    }
}
