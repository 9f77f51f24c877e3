package com.torvifen.mosgortrans.data.internal.thrift7;

import com.google.common.base.Optional;
import com.torvifen.mosgortrans.data.model.ImmutableAlarm;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.OS;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The conversions between the server's structs and the app's model that the requests rest on.
 */
public class Mapper7Test {

    @Test
    public void coordsKeepLongitudeAndLatitudeApart() {
        Coords thrift = Mapper7.To.Thrift(ImmutableCoords.builder().lat(55.75).lon(37.62).build());
        assertEquals(37.62, thrift.lon, 0);
        assertEquals(55.75, thrift.lat, 0);
        com.torvifen.mosgortrans.data.model.Coords back = Mapper7.From.Thrift(thrift);
        assertEquals(55.75, back.lat(), 0);
        assertEquals(37.62, back.lon(), 0);
    }

    @Test
    public void alarmDaysTravelOnlyWhenSet() {
        com.torvifen.mosgortrans.data.model.Alarm alarm = ImmutableAlarm.builder()
                .uid(7).name("На работу").region_id(45000000).station_id(3)
                .routes(new ArrayList<>())
                .start_time(8 * 3600).end_time(9 * 3600).notification_time(600)
                .device_id("token").os(OS.Android)
                .days(Optional.of(1 | 4))
                .build();

        Alarm thrift = Mapper7.To.Thrift(alarm);
        assertTrue(thrift.isSetDays());
        assertFalse(thrift.isSetConcrete_day());
        assertEquals(1, thrift.os.getValue());

        com.torvifen.mosgortrans.data.model.Alarm back = Mapper7.From.Thrift(thrift);
        assertEquals(Integer.valueOf(5), back.days().get());
        assertFalse(back.concrete_day().isPresent());
        assertEquals(OS.Android, back.os());
    }

    @Test
    public void bikeLegOfAWalkPlanIsABikeRoute() {
        Route bus = new Route(45000000, 12, "м5", TransportTypes.BUS.getValue(), 0, "Речной вокзал");
        RoutePart ride = new RoutePart();
        ride.transport = bus;
        ride.points = new ArrayList<>();
        RoutePart walk = new RoutePart();
        walk.transport = bus;
        walk.points = new ArrayList<>();
        RoutePlan plan = new RoutePlan(Arrays.asList(ride, walk), 600, 0, 300, 0);

        com.torvifen.mosgortrans.data.model.Route mapped = Mapper7.From.Thrift2(plan).parts().get(0).transport();
        assertEquals(com.torvifen.mosgortrans.data.model.TransportTypes.BIKE.value, mapped.transport_type().intValue());
        assertFalse("м5".equals(mapped.name()));
    }
}
