/*
 * Shows a planned route on the watch as a vertically snapping list of route parts with forward and
 * backward buttons. Arguments arrive either as two JSON strings plus time and flag, or as a
 * parcelable entity; onViewCreated asks the injected presenter to load one of these, and the
 * presenter answers through onRoutesDeserialize, which builds the adapter and layout manager and
 * attaches the scroll listener. The presenter is attached in onCreate and detached in onDestroy,
 * and the buttons scroll to the first or last part.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseFragment;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.view.OffsettingLinearLayoutManager;
import com.torvifen.mosgortrans.wear.view.PartialPagerIndicator;
import com.torvifen.mosgortrans.wear.view.ScrollEventListener;
import com.torvifen.mosgortrans.wear.view.SnappyRecyclerView;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class PlannedRouteFragment extends BaseFragment implements PlannedRouteView, OnPageChangedListener, PartialPagerIndicator.OnPagerControlClickListener {

    /**
     * Argument keys; the entity key is filled only by the entity factory and the others only by
     * the string factory.
     */
    private static final String ARG_ROUTE_TIME = "arg_route_time";
    private static final String ARG_ROUTE_PLANNING_2_JSON = "arg_route_planning_2_json";
    private static final String ARG_ROUTE_SHOW_TIME = "arg_route_show_time";
    private static final String ARG_ROUTE_PLAN = "arg_route_plan";
    private static final String ARG_ROUTE_PLAN_ENTITY_OBJECT = "arg_route_plan_entity_object";

    @Inject
    PlannedRoutePresenter mPresenter;

    public static PlannedRouteFragment newInstance(String routePlan, String planningData, int time, boolean showTime) {
        PlannedRouteFragment fragment = new PlannedRouteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ROUTE_PLANNING_2_JSON, planningData);
        bundle.putInt(ARG_ROUTE_TIME, time);
        bundle.putBoolean(ARG_ROUTE_SHOW_TIME, showTime);
        bundle.putString(ARG_ROUTE_PLAN, routePlan);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Entity-based factory; leaves the string, time and flag arguments unset, so routeTime reads
     * as 0.
     */
    public static PlannedRouteFragment newInstance(EntityWithIdModel entityWithId) {
        PlannedRouteFragment fragment = new PlannedRouteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_ROUTE_PLAN_ENTITY_OBJECT, entityWithId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String LOG_TAG = LogUtils.makeLogTag(PlannedRouteActivity.class);

    /**
     * Context for the adapter and the layout manager, and the activity finished when no stations
     * remain; assigned only when attached to an Activity.
     */
    private Activity mActivity;

    private String routePlanningJson;
    private String routePlanJson;
    private int routeTime;
    private boolean showTime = false;
    private EntityWithIdModel entityWithId;

    @Bind(R.id.route_details_list)
    SnappyRecyclerView routeDetailsList;
    @Bind(R.id.btn_backward)
    ImageButton mBtnBackward;
    @Bind(R.id.btn_forward)
    ImageButton mBtnForward;

    private PlannedRoutePartAdapter routePartAdapter;
    private OffsettingLinearLayoutManager mManager;
    private ScrollEventListener mScrollEvent;

    /**
     * Index of the last route part, used as the forward scroll target; 0 until routes are
     * deserialized.
     */
    private int mPageCount = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.mActivity =(Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a component the presenter cannot be injected, so the host closes and the rest of
        // setup is skipped.
        if (getComponent() != null) {
            getComponent().inject(this);
        } else {
            getActivity().finish();
            return;
        }
        mPresenter.attachView(this);

        if (getArguments() != null) {
            Bundle bundle = getArguments();

            routePlanningJson = bundle.getString(ARG_ROUTE_PLANNING_2_JSON);
            routeTime = bundle.getInt(ARG_ROUTE_TIME);
            showTime = bundle.getBoolean(ARG_ROUTE_SHOW_TIME);
            routePlanJson = bundle.getString(ARG_ROUTE_PLAN);
            // getParcelable yields null when the string factory was used, which selects the JSON
            // path in onViewCreated.
            entityWithId = bundle.getParcelable(ARG_ROUTE_PLAN_ENTITY_OBJECT);
        }

        // The listener reports page changes back to this fragment; it is attached to the list only
        // once routes arrive.
        mScrollEvent = new ScrollEventListener();
        mScrollEvent.setOnPageChangedListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_details, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the presenter check, so the view fields are set even when setup
        // stops early.
        ButterKnife.bind(this, view);
        // A null presenter means onCreate bailed out; no data is requested and the buttons keep no
        // listeners.
        if (mPresenter == null) {
            return;
        }

        if (entityWithId != null) {
            mPresenter.getRoutePlans(entityWithId);
        } else {
            mPresenter.deserializeRoutesData(routePlanJson, routePlanningJson);
        }

        mBtnForward.setOnClickListener(v -> {
            // mManager is null until onRoutesDeserialize runs, so clicks before that do nothing.
            if (mManager != null) {
                mManager.smoothScrollToPosition(routeDetailsList, null, mPageCount);
            }
        });
        mBtnBackward.setOnClickListener(v -> {
            if (mManager != null) {
                mManager.smoothScrollToPosition(routeDetailsList, null, 0);
            }
        });
    }

    @Override
    public void onRoutesDeserialize(RoutePlan routePlan, RoutePlanning2 routePlanning2) {
        if (routePlan != null && routePlanning2 != null) {
            List<? extends ParentListItem> routeParts = PlannedRoutePartAdapter.convertRouteDataIntoInternalFormat(routePlanning2, routePlan.parts(), mActivity);

            // The adapter is built once; later deliveries keep the first adapter and its parts,
            // while the layout manager and mPageCount are rebuilt from the new data.
            if (routePartAdapter == null) {
                // The computed flag replaces the showTime argument read in onCreate.
                showTime = doesShowTime(routePlanning2);
                routePartAdapter = new PlannedRoutePartAdapter(mActivity, routeParts, routePlanning2, routeTime, showTime);
            }
            mManager = new OffsettingLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            mManager.attachRecyclerView(routeDetailsList);

            routeDetailsList.setLayoutManager(mManager);
            routeDetailsList.setOnScrollListener(mScrollEvent);

            routeDetailsList.setAdapter(routePartAdapter);

            // For five parts this gives 4, the last position; an empty list gives -1.
            mPageCount = routeParts.size() - 1;
        }
    }

    @Override
    public void onStationsEmpty() {
        mActivity.finish();
    }

    @Override
    public void onPageChanged(int page) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onForwardClick() {
        // Unlike the button listeners this does not check mManager, so it relies on
        // onRoutesDeserialize having run first.
        mManager.smoothScrollToPosition(routeDetailsList, null, mPageCount);
    }

    @Override
    public void onBackwardClick() {
        mManager.smoothScrollToPosition(routeDetailsList, null, 0);
    }

    @Override
    public void showError(Throwable e) {
    }

    /**
     * Returns true while the route has not yet ended in time-of-day terms: the condition holds
     * exactly when the current second of the day is at or before the arrival second. Example:
     * start 14:30 is 52200 s and routeTime 1800 gives arrival 54000; at 14:45 (53100) it returns
     * true, at 15:10 (54600) false.
     */
    private boolean doesShowTime(RoutePlanning2 routePlanning2) {
        long curTimeMillis = System.currentTimeMillis();

        int routeBeginHour = routePlanning2.hour();
        int routeBeginMinute = routePlanning2.minute();
        int routeStartTime = routeBeginHour * 3600 + routeBeginMinute * 60;
        int routeArrivalTime = routeStartTime + routeTime; //in seconds

        Calendar curCal = Calendar.getInstance();

        int curHour = curCal.get(Calendar.HOUR_OF_DAY);
        int curMinute = curCal.get(Calendar.MINUTE);
        // Seconds are dropped, so the current time has minute resolution, matching the start time
        // built from hour and minute.
        int curSecondsOfTheDay = curHour * 3600 + curMinute * 60;

        if ((curSecondsOfTheDay >= routeStartTime && curSecondsOfTheDay <= routeArrivalTime) || curSecondsOfTheDay < routeStartTime) {
            return true;
        } else {
            return false;
        }
    }
}
