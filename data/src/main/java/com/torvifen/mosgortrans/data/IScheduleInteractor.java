/*
 * Fetches a route's schedule at a station for a date and time offset. It also picks a schedule
 * part by day number, taking no schedule argument, and renders a schedule's parts as a string.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Schedule;
import com.torvifen.mosgortrans.data.model.SchedulePart;

import java.util.Date;

import rx.Observable;

/**
 * Расписание
 */
public interface IScheduleInteractor {

    Observable<Schedule> getRouteSchedule(int regionId, int stationId, int routeId, int timeoffset, Date date);

    SchedulePart getSchedulePartForDay(int day);

    String getPartListString(Schedule schedule);

}
