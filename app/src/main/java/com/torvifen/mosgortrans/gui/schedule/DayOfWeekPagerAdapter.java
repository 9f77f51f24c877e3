/*
 * Builds a seven-page, Monday-to-Sunday pager of schedule lists and picks the page that opens
 * first from the current time. At construction the adapter decides whether the current moment
 * still falls in the previous day's late trips or whether today has nothing left, then stores the
 * chosen page. Only that page's fragment gets those flags; every page gets its day's hours
 * serialized as JSON. Each DayOfWeekFragment rebuilds its list from these arguments. The
 * current-day fragment highlights the next trip, records itself in static state so
 * scrollToNextTransport can jump to it, and refreshes that highlight every minute between onResume
 * and onPause.
 */
package com.torvifen.mosgortrans.gui.schedule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.DaysOfWeek;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHour;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleMinute;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.util.StringUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DayOfWeekPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * One distinct power-of-two value per page, Monday first, passed to ScheduleHolder to select a
     * day; the array length also fixes the page count.
     */
    private int[] days = {1, 2, 4, 8, 16, 32, 64};
    /**
     * True when the previous day's schedule still has trips at the current time counted past
     * midnight; when set, the previous day's page opens first.
     */
    private boolean scheduleInPreviousDay = false;

    private final ScheduleHolder scheduleHolder;
    /**
     * True when the holder reports no schedule for today at the current minute, so the opening
     * page moves to another day that has trips.
     */
    private final boolean scheduleInNextDay;
    private final boolean enableScrollHelper;
    /**
     * Only used to resolve localized day names for page titles.
     */
    private Context context;

    /**
     * Index of the page that opens first; only that page's fragment receives the current-day
     * flags.
     */
    private int currentPage;

    public DayOfWeekPagerAdapter(FragmentManager fm, ScheduleHolder scheduleHolder, Context context, boolean enableScrollHelper) {
        super(fm);
        this.scheduleHolder = scheduleHolder;
        this.enableScrollHelper = enableScrollHelper;

        // The time is read once here, so the opening page reflects the moment the adapter was
        // created.
        Calendar calendar = GregorianCalendar.getInstance();
        int currentDay = getCurrentDayNumber(calendar.get(Calendar.DAY_OF_WEEK));

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        int minutesOfDay = currentHour * 60 + currentMinute;
        // Monday is index 0, so its previous day wraps to Sunday, index 6.
        int previousDay = currentDay - 1;
        if (previousDay == -1) {
            previousDay = 6;
        }
        // The previous day is queried with the time shifted by 24 hours, so at 00:30 it asks about
        // minute (24 + 0) * 60 + 30 = 1470, which matches that day's trips listed after midnight.
        scheduleInPreviousDay = scheduleHolder.containsSchedule(days[previousDay], (24 + currentHour) * 60 + currentMinute);
        scheduleInNextDay = !scheduleHolder.containsSchedule(days[currentDay], minutesOfDay);

        currentPage = getCurrentPageNumber(currentDay, minutesOfDay, scheduleInPreviousDay, scheduleInNextDay);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new DayOfWeekFragment();
        // The day's hours travel as a JSON string in the arguments, so the fragment can be rebuilt
        // from its Bundle after the pager drops it.
        ArrayList<ScheduleHour> currentSchedule = scheduleHolder.getScheduleForDay(days[position]);

        Gson gson = new Gson();

        Bundle args = new Bundle();
        // Pages other than currentPage get no flags and read false for all three.
        if (currentPage == position) {
            args.putBoolean(DayOfWeekFragment.ARG_IS_CURRENT_DAY, true);
            args.putBoolean(DayOfWeekFragment.ARG_SCHEDULE_IN_PREVIOUS_DAY, scheduleInPreviousDay);
            args.putBoolean(DayOfWeekFragment.ARG_SCHEDULE_IN_NEXT_DAY, scheduleInNextDay);
        }
        args.putString(DayOfWeekFragment.ARG_CURRENT_SCHEDULE, gson.toJson(currentSchedule));
        args.putInt(DayOfWeekFragment.ARG_OPENED_PAGE, position);
        args.putBoolean(DayOfWeekFragment.ARG_ENABLE_SCROLL_HELPER, enableScrollHelper);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return StringUtils.getDayOfWeekName(DaysOfWeek.findByValue(days[position]), context);
    }

    /**
     * Use current day only if there is a schedule option now and next
     *
     * @param currentDay currentDay
     * @param minutesOfDay current time
     * @param containsScheduleInPreviousDay is there a schedule for previous days?
     * @param scheduleInNextDay is there a schedule for next days?
     * @return correct page number
     */
    private int getCurrentPageNumber(int currentDay, int minutesOfDay, boolean containsScheduleInPreviousDay, boolean scheduleInNextDay) {
        // Example: on Saturday (5) with nothing left today, nothing on Sunday and trips on Monday,
        // the first loop checks 6 and fails, then the second loop checks 0 and returns 0. If no
        // day has a schedule, the current day is kept.
        int currentPage = currentDay;
        if (containsScheduleInPreviousDay) {
            // Late trips of the previous day take priority: step back one page, wrapping Monday to
            // Sunday.
            if (--currentPage == -1)
                currentPage = 6;
        } else if (scheduleInNextDay) {
            // find next day that has a schedule
            int i;
            for (i = currentPage + 1; i < days.length; i++)
                if (scheduleHolder.containsScheduleOnDay(days[i])) {
                    currentPage = i;
                    return currentPage;
                }

            // find first earliest day that has a schedule
            for (i = 0; i <= currentPage; i++)
                if (scheduleHolder.containsScheduleOnDay(days[i])) {
                    // Reached only after the forward search fails; this search ends at the current
                    // day inclusive, so today is the last candidate.
                    currentPage = i;
                    return currentPage;
                }
        }
        return currentPage;
    }

    //Convert java.util.calendar day to our day number
    private static int getCurrentDayNumber(final int currentDay) {
        // Maps Calendar's Sunday-first constants to Monday-first indexes 0 to 6; any other value
        // falls back to 0, Monday.
        int currentDayNumber = 0;
        switch (currentDay) {
            case Calendar.SUNDAY:
                currentDayNumber = 6;
                break;
            case Calendar.MONDAY:
                currentDayNumber = 0;
                break;
            case Calendar.TUESDAY:
                currentDayNumber = 1;
                break;
            case Calendar.WEDNESDAY:
                currentDayNumber = 2;
                break;
            case Calendar.THURSDAY:
                currentDayNumber = 3;
                break;
            case Calendar.FRIDAY:
                currentDayNumber = 4;
                break;
            case Calendar.SATURDAY:
                currentDayNumber = 5;
                break;
        }
        return currentDayNumber;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Delegates to the fragment's static state, so it scrolls whichever fragment last marked an
     * upcoming trip, if that fragment is still reachable.
     */
    public void scrollToNextTransport() {
        DayOfWeekFragment.scrollToNextTransport();
    }

    public static class DayOfWeekFragment extends BaseFragment {
        public static final String ARG_SCHEDULE_IN_PREVIOUS_DAY = "com.torvifen.mosgortrans.gui.schedule.DayOfWeekPagerAdapter.DayOfWeekFragment.ARG_SCHEDULE_IN_PREVIOUS_DAY";
        public static final String ARG_SCHEDULE_IN_NEXT_DAY = "com.torvifen.mosgortrans.gui.schedule.DayOfWeekPagerAdapter.DayOfWeekFragment.ARG_SCHEDULE_IN_NEXT_DAY";
        public static final String ARG_CURRENT_SCHEDULE = "com.torvifen.mosgortrans.gui.schedule.DayOfWeekPagerAdapter.DayOfWeekFragment.ARG_CURRENT_SCHEDULE";
        public static final String ARG_IS_CURRENT_DAY = "com.torvifen.mosgortrans.gui.schedule.DayOfWeekPagerAdapter.DayOfWeekFragment.ARG_IS_CURRENT_DAY";
        public static final String ARG_OPENED_PAGE = "com.torvifen.mosgortrans.gui.schedule.DayOfWeekPagerAdapter.DayOfWeekFragment.ARG_OPENED_PAGE";
        public static final String ARG_ENABLE_SCROLL_HELPER = "com.torvifen.mosgortrans.gui.schedule.DayOfWeekPagerAdapter.DayOfWeekFragment.ARG_ENABLE_SCROLL_HELPER";

        @Bind(R.id.schedule_list)
        RecyclerView scheduleRecycler;
        @Bind(R.id.tv_schedule_placeholder)
        TextView tvPlaceholder;

        /**
         * Points to the fragment that most recently marked an upcoming trip. It is weak so a
         * destroyed page can be collected, and it is shared by all fragments, so the last marking
         * wins.
         */
        private static WeakReference<DayOfWeekFragment> nextTransportDayFragment = new WeakReference<>(null);

        /**
         * This page's day index, compared with the current day to detect the previous day's page.
         */
        private int openedPage;

        /**
         * Hour row of the marked trip in the list of nextTransportDayFragment; it is set together
         * with that reference.
         */
        private static int nextTransportHourPosition;
        /**
         * Created anew by startTimer on each onResume and cancelled in onPause.
         */
        private Timer timer;
        /**
         * Set only for the current day's page. It starts the minute refresh; onResume runs it.
         */
        private Runnable startTimer;

        /**
         * Does nothing until some fragment has marked a trip, or after that fragment has been
         * collected.
         */
        static void scrollToNextTransport() {
            DayOfWeekFragment fragment = nextTransportDayFragment.get();
            if (fragment != null)
                fragment.scheduleRecycler.scrollToPosition(nextTransportHourPosition);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
            ButterKnife.bind(this, rootView);

            Bundle args = getArguments();

            // The arguments must come from getItem. The JSON is turned back into a list of
            // ScheduleHour through a TypeToken, because the generic type is erased at runtime.
            String scheduleJson = args.getString(ARG_CURRENT_SCHEDULE);
            Type itemsListType = new TypeToken<List<ScheduleHour>>() {
            }.getType();
            final List<ScheduleHour> scheduleHourList = new Gson().fromJson(scheduleJson, itemsListType);

            final boolean isCurrentDay = args.getBoolean(ARG_IS_CURRENT_DAY, false);
            final boolean scheduleInPreviousDay = args.getBoolean(ARG_SCHEDULE_IN_PREVIOUS_DAY, false);
            final boolean scheduleInNextDay = args.getBoolean(ARG_SCHEDULE_IN_NEXT_DAY, false);
            openedPage = args.getInt(ARG_OPENED_PAGE);

            final ScheduleAdapter scheduleAdapter = new ScheduleAdapter(scheduleHourList);
            scheduleRecycler.setNestedScrollingEnabled(true);

            if (args.getBoolean(ARG_ENABLE_SCROLL_HELPER, false)) {
                // On any move gesture the list asks its parent not to intercept, so drags stay
                // with the list instead of the surrounding container. Returning false leaves
                // normal handling to the RecyclerView.
                RecyclerView.OnItemTouchListener mScrollTouchListener = new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        int action = e.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_MOVE:
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                        }

                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }
                };
                scheduleRecycler.addOnItemTouchListener(mScrollTouchListener);
            }

            scheduleRecycler.setAdapter(scheduleAdapter);

            // Only the current-day page highlights the next trip and scrolls to it. The refresh
            // runs before notifyDataSetChanged so the adapter draws the new flags.
            if (isCurrentDay) {
                refreshNearestSchedule(scheduleHourList, scheduleInPreviousDay, scheduleInNextDay);
                scheduleAdapter.notifyDataSetChanged();
                scrollToNextTransport();

                // The first refresh lands on the next whole minute and then repeats every minute.
                // For example, at second 42 the first delay is (60 - 42) * 1000 = 18000 ms.
                // Started in onResume and cancelled in onPause, so the refresh runs only while
                // the page is shown.
                startTimer = () -> {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThreadIfFragmentAlive(new Runnable() {
                                @Override
                                public void run() {
                                    refreshNearestSchedule(scheduleHourList, scheduleInPreviousDay, scheduleInNextDay);
                                    scheduleAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                    }, (60 - getCurrentSecond()) * 1000, 60 * 1000);
                };
            }
            // A null or empty day shows the placeholder text in place of the list.
            if (scheduleHourList == null || scheduleHourList.size() == 0) {
                tvPlaceholder.setVisibility(View.VISIBLE);
                scheduleRecycler.setVisibility(View.GONE);
            } else {
                tvPlaceholder.setVisibility(View.GONE);
                scheduleRecycler.setVisibility(View.VISIBLE);
            }
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Only the current-day page has startTimer set, so other pages never start a timer.
            if (startTimer != null)
                startTimer.run();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (timer != null)
                timer.cancel();
        }

        /**
         * Recomputes the highlight from the current time in minutes since midnight. That time is
         * shifted by 1440 when the previous day's trips are shown, because those after-midnight
         * trips are counted past 24 hours.
         */
        final void refreshNearestSchedule(List<ScheduleHour> scheduleHours, boolean scheduleInPreviousDay, boolean scheduleInNextDay) {
            Calendar calendar = GregorianCalendar.getInstance();
            final int currentDay = getCurrentDayNumber(calendar.get(Calendar.DAY_OF_WEEK));

            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);

            int currentMinuteOfDay = currentHour * 60 + currentMinute;
            // While today still has trips, the first trip at or after now is marked; once none
            // remain, the day's first trip is marked instead.
            if (!scheduleInNextDay) {
                if (scheduleInPreviousDay) currentMinuteOfDay += 24 * 60;
                boolean marked = markCurrentSchedule(scheduleHours, currentMinuteOfDay);
                if (!marked)
                    markFirstTrip(scheduleHours);
            } else {
                // (currentDay + 6) % 7 is the previous day's index; for example Monday 0 gives
                // Sunday 6. Any other page just marks its first trip.
                if (openedPage != (currentDay + 6) % 7) {
                    markFirstTrip(scheduleHours);
                } else {
                    markCurrentSchedule(scheduleHours, scheduleInPreviousDay ? currentMinuteOfDay + 24 * 60 : currentMinuteOfDay);
                }
            }
        }

        /**
         * An empty list leaves nothing marked. Otherwise the first hour and its first minute are
         * flagged, which expects that hour to hold at least one minute.
         */
        private void markFirstTrip(List<ScheduleHour> scheduleHours) {
            if (scheduleHours.size() > 0) {
                scheduleHours.get(0).setRed(true);
                scheduleHours.get(0).getMinutes().get(0).setRed(true);
            }
        }

        /**
         * Example: at 10:15 the target is 615. With hours [9:50] and [10:05, 10:20], 9:50 and
         * 10:05 are cleared and 10:20 (620) is marked in hour index 1, which becomes the scroll
         * position. Returns false after clearing every minute when all trips are earlier.
         */
        private boolean markCurrentSchedule(List<ScheduleHour> scheduleHours, int currentMinuteOfDay) {
            int hourIndex = 0;
            for (ScheduleHour scheduleHour : scheduleHours) {
                scheduleHour.setRed(false);
                for (ScheduleMinute scheduleMinute : scheduleHour.getMinutes()) {
                    if (scheduleMinute.getMinuteOfDay() >= currentMinuteOfDay) {
                        scheduleHour.setRed(true);
                        scheduleMinute.setRed(true);
                        nextTransportDayFragment = new WeakReference<>(this);
                        nextTransportHourPosition = hourIndex;
                        return true;
                    } else {
                        scheduleMinute.setRed(false);
                    }
                }
                hourIndex++;
            }
            return false;
        }

        /**
         * Second of the current minute, 0 to 59; at second 0 the first refresh waits the full
         * 60000 ms.
         */
        private int getCurrentSecond() {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(new Date());
            return calendar.get(Calendar.SECOND);
        }

        @Override
        protected String getAnalyticScreenName() {
            return null;
        }
    }
}
