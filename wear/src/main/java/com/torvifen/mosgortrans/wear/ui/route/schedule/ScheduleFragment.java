/*
 * Shows the schedule for one station on a route by asking the paired device over the Wearable
 * message API, then opening today's schedule. onCreate reads station and route JSON from the
 * arguments and hands them to SchedulePresenter. The presenter calls back onSourceDataDeserialized
 * with a combined model, whose JSON is sent on the schedule request path while the progress
 * overlay shows. The reply arrives in onMessageReceived and goes back to the presenter for
 * parsing, and onScheduleDeserilized then replaces the main content with a DayOfWeekFragment for
 * today. The GoogleApiClient is built in onCreate, connected from onCreate, onStart or onResume,
 * and disconnected in onStop after its message listener is removed.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHour;
import com.torvifen.mosgortrans.data.wearable.model.WearableComplexModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseFragment;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment for opening current day schedule
 */
public class ScheduleFragment extends BaseFragment implements
        ScheduleView,
        View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        MessageApi.MessageListener {

    private static final String LOG_TAG = LogUtils.makeLogTag(ScheduleFragment.class);

    /** Schedule fragment constants */
    private static final String ARG_STATION = "arg_station";
    private static final String ARG_ROUTE = "arg_route";
    /**
     * Name of the back stack entry for the day fragment, so the back gesture returns to this
     * screen.
     */
    private static final String TAG_BACK_STACK_DAY_OF_WEEK = "day_of_week";
    /**
     * One distinct power of two per day, indexed from Monday (index 0, value 1) to Sunday (index
     * 6, value 64); onScheduleDeserilized passes today's entry to
     * ScheduleHolder.getScheduleForDay.
     */
    private int[] mDays = {1, 2, 4, 8, 16, 32, 64};

    /** Deserialized models */
    private WearableComplexModel mComplexModel;
    private ScheduleHolder mSchedule;

    /** Station and route json for data serialization */
    private String mStationJson;
    private String mRouteJson;

    /** Complex model and schedule json data for data serialization */
    private String mComplexModelJson;
    /**
     * mScheduleJson keeps the last reply text as received, set just before it is parsed.
     */
    private String mScheduleJson;

    /** Api client for wear communication */
    private GoogleApiClient mClient;

    /**
     * Injected in onCreate; if no component is available it stays null and the activity is
     * finished.
     */
    @Inject SchedulePresenter mPresenter;

    /**
     * Set in onViewCreated through the view binder and null before the view exists.
     */
    @Bind(R.id.progress) FrameLayout mProgress;
    @Bind(R.id.text_monday) TextView mTextMonday;
    @Bind(R.id.text_tuesday) TextView mTextTuesday;
    @Bind(R.id.text_wednesday) TextView mTextWednesday;
    @Bind(R.id.text_thursday) TextView mTextThursday;
    @Bind(R.id.text_friday) TextView mTextFriday;
    @Bind(R.id.text_saturday) TextView mTextSaturday;
    @Bind(R.id.text_sunday) TextView mTextSunday;

    /** Activity for api client initialization */
    private Activity mActivity;

    /**
     * Both strings are JSON that onCreate reads back and the presenter parses into
     * WearableStationModel and WearableRouteModel.
     */
    public static ScheduleFragment newInstance(final String station, String route) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATION, station);
        args.putString(ARG_ROUTE, route);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is set only when the host is an Activity; the client builder, toasts, finish
        // calls and fragment manager all depend on it.
        if (context instanceof Activity) {
            mActivity = (Activity)context;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a component nothing is injected, so the activity is closed and setup stops
        // before mPresenter is touched.
        if (getComponent() != null) {
            getComponent().inject(this);
        } else {
            getActivity().finish();
            return;
        }

        mPresenter.attachView(this);

        /** Obtaining of station and route data from fragment arguments */
        mStationJson = getArguments().getString(ARG_STATION);
        mRouteJson = getArguments().getString(ARG_ROUTE);

        // Parsing runs off the main thread and its result is delivered on the main thread after
        // onCreate returns, so mClient, built next, exists by the time onSourceDataDeserialized
        // uses it.
        mPresenter.deserializeSourceData(mStationJson, mRouteJson);

        mClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // The guard keeps a connection that is already open or in progress from being started
        // again.
        if (!mClient.isConnected() && !mClient.isConnecting()) {
            mClient.connect();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reconnects the client that onStop disconnected; mClient is null only when onCreate
        // returned early.
        if (mClient != null && !mClient.isConnected() && !mClient.isConnecting()) {
            mClient.connect();
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onStop() {
        if (mClient != null) {
            // The listener is removed before disconnecting so that no message callback reaches a
            // stopped fragment.
            Wearable.MessageApi.removeListener(mClient, this);

            if (mClient.isConnected()) {
                mClient.disconnect();
            }
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the client is already connecting, the listener is added later by onConnected
        // instead.
        if (mClient != null && !mClient.isConnected() && !mClient.isConnecting()) {
            Wearable.MessageApi.addListener(mClient, this);
            mClient.connect();
        }
    }

    @Override
    public void onDestroy() {
        if (mClient != null) {
            // Unregistering stops a late onConnected from adding the listener after destruction;
            // the view is then detached from the presenter.
            mClient.unregisterConnectionCallbacks(this);
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        LogUtils.error(LOG_TAG, "connected");
        // Attaching the listener here lets replies to the schedule request reach
        // onMessageReceived.
        Wearable.MessageApi.addListener(mClient, this);
    }

    @Override
    public void onConnectionSuspended(final int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        LogUtils.error(LOG_TAG, "connection failed");
        // Without a connection no schedule can be requested, so the whole activity closes.
        mActivity.finish();
    }

    /**
     * Subscription method for handling of watch transmitter callback
     *
     * @param messageEvent data for handling
     */
    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        // Handling is posted to the UI thread because it shows toasts, finishes the activity and
        // starts work that ends in a fragment transaction.
        mActivity.runOnUiThread(() -> {
            String messagePath = messageEvent.getPath();

            // Paths other than the two cases below are ignored.
            switch (messagePath) {
                case "/wear_transfer_stations_schedule_response":
                    LogUtils.error(LOG_TAG, "Wearable.Message received: " + new String(messageEvent.getData()));

                    //obtaining schedule from watch transmitter and pass to presenter for handling
                    mScheduleJson = new String(messageEvent.getData());
                    // The parsed result comes back later through onScheduleDeserilized.
                    mPresenter.deserializeSchedule(mScheduleJson);
                    break;

                case "/wear_transfer_internet_connection_response":
                    // This path tells the screen that the paired side has no internet connection,
                    // so it shows a short toast and closes.
                    Toast.makeText(mActivity, R.string.text_no_internet_connection, Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                    break;
            }
        });
    }

    /* Progress bar implementation */

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Part of presenter callback, passes data model for further actions
     * @param complexModel - model for data transmission
     * @param complexModelJson - json model of above state
     */
    @Override
    public void onSourceDataDeserialized(WearableComplexModel complexModel, String complexModelJson) {
        // Keeps the combined model and its JSON, then sends that JSON as the request payload; the
        // answer returns on the response path handled in onMessageReceived.
        mComplexModel = complexModel;
        mComplexModelJson = complexModelJson;

        //checking client parameters
        if (!mClient.isConnected()) {
            mClient.connect();
        }

        //sending data for schedule retrieving to the watch transmitter
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_stations_schedule_request", mComplexModelJson);

        showProgress();
    }

    /**
     * Part of presenter callback, passes schedule data for further actions
     * @param schedule - deserialized schedule model, schedule json already in mScheduleJson string
     */
    @Override
    public void onScheduleDeserilized(ScheduleHolder schedule) {

        // mSchedule keeps every day, but only today's part is passed on.
        mSchedule = schedule;

        //opening schedule for current day of week
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                // currentSchedule is declared in this first case and reused by the later ones,
                // which works because all cases of a switch share one scope.
                List<ScheduleHour> currentSchedule = mSchedule.getScheduleForDay(mDays[6]);
                // The title is read from the bound label, so the views must already be bound when
                // this callback runs.
                openWeekFragment(currentSchedule, mTextSunday.getText().toString());
                break;

            case Calendar.MONDAY:
                currentSchedule = mSchedule.getScheduleForDay(mDays[0]);
                openWeekFragment(currentSchedule, mTextMonday.getText().toString());
                break;

            case Calendar.TUESDAY:
                currentSchedule = mSchedule.getScheduleForDay(mDays[1]);
                openWeekFragment(currentSchedule, mTextTuesday.getText().toString());
                break;

            case Calendar.WEDNESDAY:
                currentSchedule = mSchedule.getScheduleForDay(mDays[2]);
                openWeekFragment(currentSchedule, mTextWednesday.getText().toString());
                break;

            case Calendar.THURSDAY:
                currentSchedule = mSchedule.getScheduleForDay(mDays[3]);
                openWeekFragment(currentSchedule, mTextThursday.getText().toString());
                break;

            case Calendar.FRIDAY:
                currentSchedule = mSchedule.getScheduleForDay(mDays[4]);
                openWeekFragment(currentSchedule, mTextFriday.getText().toString());
                break;

            case Calendar.SATURDAY:
                currentSchedule = mSchedule.getScheduleForDay(mDays[5]);
                openWeekFragment(currentSchedule, mTextSaturday.getText().toString());
                break;
        }
    }

    @Override
    public void showError(Throwable e) {

    }

    /** ButterKnife implementation for click events */

    @Override
    @OnClick({R.id.text_monday, R.id.text_tuesday, R.id.text_wednesday, R.id.text_thursday, R.id.text_friday, R.id.text_saturday, R.id.text_sunday})
    public void onClick(View v) {

    }

    /**
     * Helper method for DayOfWeek fragment opening
     * @param currentSchedule - schedule for day of week
     * @param dayTitle - string title of day for fragment toolbar title
     */
    private void openWeekFragment(List<ScheduleHour> currentSchedule, String dayTitle) {
        // The day's hours are turned back into JSON so they can pass through
        // DayOfWeekFragment.newInstance as a string.
        String currentScheduleJson = new Gson().toJson(currentSchedule);

        // Replacing main_content and adding the transaction to the back stack lets the back
        // gesture return here instead of closing the activity.
        mActivity.getFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, DayOfWeekFragment.newInstance(currentScheduleJson, dayTitle))
                .addToBackStack(TAG_BACK_STACK_DAY_OF_WEEK)
                .commit();
    }

}
