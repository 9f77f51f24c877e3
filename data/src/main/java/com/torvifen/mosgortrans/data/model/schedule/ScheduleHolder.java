/*
 * Turns a Schedule into day-mask groups of hours and minutes, and answers whether a day has
 * departures at all or any at or after a given minute. The constructor copies the current
 * schedule, time and message. Then, for each SchedulePart, it groups the part's times by hour,
 * wraps those hours with the part's day mask in a ScheduleItem and appends it. Lookups go through
 * getScheduleForDay, which returns the hours of the first item whose mask holds every bit of the
 * requested code, so item order decides which part wins.
 */
package com.torvifen.mosgortrans.data.model.schedule;

import android.support.v4.util.Pair;

import com.torvifen.mosgortrans.data.model.Schedule;
import com.torvifen.mosgortrans.data.model.SchedulePart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleHolder {

    private Integer currSchedule;
    private Integer currTime;
    private String message;

    /**
     * Holds one item per SchedulePart, in the order schedule.all() returns them, plus any added
     * later through addInScheduleItemAndDays.
     */
    private List<ScheduleItem> scheduleItems = new ArrayList<>();


    public ScheduleHolder(Schedule schedule) {

        currSchedule = schedule.curr_schedule();
        currTime = schedule.curr_time();
        message = schedule.message();

        List<SchedulePart> scheduleParts = schedule.all();
        for (int i = 0; i < scheduleParts.size(); i++) {
            SchedulePart schedulePart = scheduleParts.get(i);
            List<Integer> timesList = schedulePart.times();
            Map<Integer, List<Pair<Integer, Integer>>> sortedScheduleByDay = sortHoursAndMinutes(timesList);
            ArrayList<ScheduleHour> scheduleHours = scheduleItemsListMap(sortedScheduleByDay);
            ScheduleItem scheduleItem = new ScheduleItem(schedulePart.days(), scheduleHours);
            addInScheduleItemAndDays(scheduleItem);
        }
    }

    /**
     * Groups times by hour in input order and does not reorder them; the LinkedHashMap keeps hours
     * in the order they first appear. Each pair holds the minute of hour and the minute of day.
     * Example: [1380, 1410, 10] gives {23: [(0, 1380), (30, 1410)], 0: [(10, 1450)]}. An empty
     * list gives an empty map.
     */
    private Map<Integer, List<Pair<Integer, Integer>>> sortHoursAndMinutes(List<Integer> timesList) {
        Map<Integer, List<Pair<Integer, Integer>>> scheduleItems = new LinkedHashMap<>();

        boolean nextDay = false;
        for (int i = 0; i < timesList.size(); i++) {
            int currentTime = timesList.get(i);
            // Hour and minute come from the raw value, before the day shift below, so hours stay
            // in 0 to 23 for input below 1440.
            int currentHour = currentTime / 60;
            int currentMinute = currentTime % 60;
            // once times wrap past midnight, the minute of day keeps counting into the next day
            if (i != 0 && currentTime < timesList.get(i - 1)) {
                nextDay = true;
            }
            // nextDay never resets, so every time after the first drop gets exactly one 1440
            // added, however many drops follow.
            currentTime = nextDay ? currentTime += 1440 : currentTime;
            if (!scheduleItems.containsKey(currentHour)) {
                scheduleItems.put(currentHour, new ArrayList<>());
            }

            scheduleItems.get(currentHour).add(Pair.create(currentMinute, currentTime));
        }
        return scheduleItems;
    }

    public static ScheduleHolder mapToScheduleHolder(Schedule schedule) {
        return new ScheduleHolder(schedule);
    }

    /**
     * Map entries become ScheduleHour objects in the map's iteration order; pair.first is stored
     * as the minute of hour and pair.second as the minute of day.
     */
    private ArrayList<ScheduleHour> scheduleItemsListMap(Map<Integer, List<Pair<Integer, Integer>>> sortedScheduleByDay) {
        ArrayList<ScheduleHour> result = new ArrayList<>(sortedScheduleByDay.size());

        for (Map.Entry<Integer, List<Pair<Integer, Integer>>> hourAndMinutesList : sortedScheduleByDay.entrySet()) {
            List<ScheduleMinute> scheduleMinutes = new ArrayList<>(hourAndMinutesList.getValue().size());

            for (Pair<Integer, Integer> integerPair : hourAndMinutesList.getValue()) {
                scheduleMinutes.add(new ScheduleMinute(integerPair.first, integerPair.second));
            }

            result.add(new ScheduleHour(hourAndMinutesList.getKey(), scheduleMinutes));
        }

        return result;
    }

    public void addInScheduleItemAndDays(ScheduleItem scheduleItem) {
        scheduleItems.add(scheduleItem);
    }

    public Integer getCurrSchedule() {
        return currSchedule;
    }

    public Integer getCurrTime() {
        return currTime;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the live list, so changes made through it affect later lookups.
     */
    public List<ScheduleItem> getScheduleItems() {
        return scheduleItems;
    }

    /**
     * Matches when every bit of binaryDayCode is set in the item's day. Example: day 31 and code 4
     * give 31 & 4 = 4, a match; code 96 gives 0, no match. Code 0 matches the first item. No match
     * returns a new empty list.
     */
    public ArrayList<ScheduleHour> getScheduleForDay(int binaryDayCode) {

        for (ScheduleItem scheduleItem : scheduleItems) {
            if ((scheduleItem.day & binaryDayCode) == binaryDayCode) {
                return scheduleItem.getScheduleHours();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns true once any minute of day reaches minutesOfDay. Because times after midnight carry
     * the extra 1440, a query of 1420 finds a departure stored as 1450.
     */
    public boolean containsSchedule(int binaryDayCode, int minutesOfDay) {
        ArrayList<ScheduleHour> scheduleForDay = getScheduleForDay(binaryDayCode);

        for (ScheduleHour scheduleHour : scheduleForDay) {
            for (ScheduleMinute scheduleMinute : scheduleHour.getMinutes()) {
                if (scheduleMinute.getMinuteOfDay() >= minutesOfDay) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false both when no item matches and when the matching item has no hours.
     */
    public boolean containsScheduleOnDay(int binaryDayCode) {
        return getScheduleForDay(binaryDayCode).size() > 0;
    }
}
