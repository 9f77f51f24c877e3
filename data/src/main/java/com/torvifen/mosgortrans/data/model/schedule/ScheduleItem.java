/*
 * Pairs a day bitmask with the hours that apply on those days; ScheduleHolder tests the mask
 * against a requested day code with bitwise AND.
 */
package com.torvifen.mosgortrans.data.model.schedule;

import java.util.ArrayList;

public class ScheduleItem {
    public int day;
    public ArrayList<ScheduleHour> scheduleHours;

    public ScheduleItem(int day, ArrayList<ScheduleHour> scheduleHours) {
        this.day = day;
        this.scheduleHours = scheduleHours;
    }

    public int getDay() {
        return day;
    }

    public ArrayList<ScheduleHour> getScheduleHours() {
        return scheduleHours;
    }
}
