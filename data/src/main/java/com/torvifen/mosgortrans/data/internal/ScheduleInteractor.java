/*
 * Fetches a route's schedule for one station and day from the thrift client, converting the Java
 * date to the integer seconds the client call takes.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IScheduleInteractor;
import com.torvifen.mosgortrans.data.model.Schedule;
import com.torvifen.mosgortrans.data.model.SchedulePart;

import java.util.Date;

import rx.Observable;

public class ScheduleInteractor implements IScheduleInteractor {
    private IThriftClient client;

    public ScheduleInteractor(IThriftClient client) {
        this.client = client;
    }

    /**
     * The date must be non-null because getTime is called on it directly; the milliseconds are
     * truncated, so 1500000000999 ms becomes 1500000000 s.
     */
    @Override
    public Observable<Schedule> getRouteSchedule(int region_id, int station_id, int route_id, int route_type, Date date) {
        // the service takes the date as unix time in seconds
        return client.get_route_schedule(region_id, station_id, route_id, route_type, (int) (date.getTime() / 1000));
    }

    @Override
    public SchedulePart getSchedulePartForDay(int nextHours) {
        return null;
    }

    @Override
    public String getPartListString(Schedule schedule) {
        return null;
    }
}
