/*
 * Shows the schedule for one day of the week as a short list of hours around the current clock
 * hour. newInstance stores the schedule as a JSON string and a day title in the fragment
 * arguments. onCreate parses that JSON with Gson and keeps up to four ScheduleHour entries near
 * the current hour, then builds the adapter with the activity saved in onAttach. onViewCreated
 * binds the views and either sets up the list with the offsetting layout manager or, when nothing
 * was kept, hides the list and shows the no-schedule text.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHour;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseFragment;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.view.OffsettingLinearLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayOfWeekFragment extends BaseFragment {

    private static final String LOG_TAG = LogUtils.makeLogTag(DayOfWeekFragment.class);

    private static final String ARG_CURRENT_SCHEDULE = "arg_current_schedule";
    private static final String ARG_DAY_TITLE = "arg_day_title";

    @Bind(R.id.text_day_of_week)
    TextView mTextDayOfWeek;
    @Bind(R.id.list_schedule)
    WearableRecyclerView mListSchedule;
    @Bind(R.id.text_no_schedule)
    TextView mTextNoSchedule;

    /**
     * Stays null when the attached context is not an Activity, and the adapter then receives null.
     */
    private Activity mActivity;
    private OffsettingLinearLayoutManager mManager;
    private ScheduleAdapter mAdapter;
    private List<ScheduleHour> mScheduleHourList;
    private String mTextDay;
    /**
     * Holds only the hours kept around the current hour; onViewCreated checks it to choose between
     * the list and the no-schedule text.
     */
    List<ScheduleHour> schedule;

    /**
     * The schedule argument is expected to be a JSON array of ScheduleHour objects, because
     * onCreate parses it as exactly that type.
     */
    public static DayOfWeekFragment newInstance(String schedule, String textDay) {
        DayOfWeekFragment fragment = new DayOfWeekFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CURRENT_SCHEDULE, schedule);
        args.putString(ARG_DAY_TITLE, textDay);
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

        Gson gson = new Gson();
        String json = getArguments().getString(ARG_CURRENT_SCHEDULE);
        mTextDay = getArguments().getString(ARG_DAY_TITLE);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ScheduleHour objects instead of untyped maps.
        Type itemsListType = new TypeToken<List<ScheduleHour>>(){}.getType();
        mScheduleHourList = gson.fromJson(json, itemsListType);
        schedule = new ArrayList<>();
        // Keep the previous hour, the current hour and the two following hours
        for (int i = 0; i < mScheduleHourList.size(); i++) {
            // Example: with hours 5 to 10 and the clock at 7, index 2 matches and hours 6, 7, 8
            // and 9 are kept. At the last index only the previous hour and the matching hour are
            // kept. If no hour matches, schedule stays empty.
            if(mScheduleHourList.get(i).getHour() == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                if(i > 0 && mScheduleHourList.get(i-1) != null) {
                    schedule.add(mScheduleHourList.get(i-1));
                }
                if(mScheduleHourList.get(i) != null) {
                    schedule.add(mScheduleHourList.get(i));
                }
                if(i+1 < mScheduleHourList.size()) {
                    if (mScheduleHourList.get(i + 1) != null) {
                        schedule.add(mScheduleHourList.get(i + 1));
                    }
                }
                if(i+2 < mScheduleHourList.size()) {
                    if (mScheduleHourList.get(i + 2) != null) {
                        schedule.add(mScheduleHourList.get(i + 2));
                    }
                }
                // Only the first entry matching the current hour is used.
                break;
            }
        }
        // The adapter is built here before any views exist, so onViewCreated only has to attach
        // it.
        mAdapter = new ScheduleAdapter(mActivity, schedule);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_day_of_week, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mTextDayOfWeek.setText(mTextDay);
        if(!schedule.isEmpty()) {
            mManager = new OffsettingLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            mManager.attachRecyclerView(mListSchedule);
            mListSchedule.setLayoutManager(mManager);
            mListSchedule.setAdapter(mAdapter);
        }
        else {
            mListSchedule.setVisibility(View.GONE);
            mTextNoSchedule.setVisibility(View.VISIBLE);
        }
    }
}
