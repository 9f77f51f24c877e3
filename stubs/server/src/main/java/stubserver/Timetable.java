/* Stand-in for the SIP backend: timetables, arrivals and the vehicles on the lines, computed from the data file and the clock. */
package stubserver;

import stubserver.StubData.DirD;
import stubserver.StubData.RouteD;
import stubserver.StubData.StationD;
import stubserver.thrift.Coords;
import stubserver.thrift.GeoObject;
import stubserver.thrift.GeoObjectState;
import stubserver.thrift.TransportTypes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A route direction runs from its first to its last stop; trip k leaves the first stop at a
 * departure minute and reaches stop i after i * stop_minutes. Departures run from first to last
 * every interval minutes, with the weekday or the weekend interval of the day they start on.
 * Local time is the JVM's default time zone.
 */
final class Timetable {
    static final int WEEKDAYS = 1 | 2 | 4 | 8 | 16;
    static final int WEEKEND = 32 | 64;
    /** Seconds ahead that GeoObject.nextPos looks (the app animates over 30 s). */
    static final int NEXT_SECONDS = 30;

    private final StubData data;

    Timetable(StubData data) {
        this.data = data;
    }

    /** DaysOfWeek bit of the day: MON=1 … SUN=64. */
    static int dayBit(Calendar c) {
        return 1 << ((c.get(Calendar.DAY_OF_WEEK) + 5) % 7);
    }

    static Calendar midnight(long unixSec, int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(unixSec * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return c;
    }

    static int minuteOfDay(long unixSec) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(unixSec * 1000);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    static List<Integer> departures(RouteD r, boolean weekend) {
        int step = Math.max(1, weekend ? r.interval_weekend : r.interval_weekday);
        List<Integer> out = new ArrayList<>();
        for (int m = r.first; m <= r.last; m += step) out.add(m);
        return out;
    }

    /** Times (minutes of day, wrapped past midnight) at stop index idx for one kind of day. */
    static List<Integer> stopTimes(RouteD r, int idx, boolean weekend) {
        List<Integer> out = new ArrayList<>();
        for (int dep : departures(r, weekend)) out.add((dep + idx * r.stop_minutes) % 1440);
        return out;
    }

    /** The next n arrivals (unix seconds) at stop index idx at or after fromSec. */
    static List<Long> arrivals(RouteD r, int idx, long fromSec, int n) {
        List<Long> out = new ArrayList<>();
        for (int off = -1; off <= 1; off++) {
            Calendar day = midnight(fromSec, off);
            long start = day.getTimeInMillis() / 1000;
            boolean weekend = (dayBit(day) & WEEKEND) != 0;
            for (int dep : departures(r, weekend)) {
                long t = start + (dep + (long) idx * r.stop_minutes) * 60;
                if (t >= fromSec) out.add(t);
            }
        }
        Collections.sort(out);
        return out.size() > n ? new ArrayList<>(out.subList(0, n)) : out;
    }

    double[][] points(DirD d) {
        double[][] pts = new double[d.stations.length][];
        for (int i = 0; i < pts.length; i++) {
            StationD s = data.station(d.stations[i]);
            pts[i] = s.pos;
        }
        return pts;
    }

    /** Vehicles running on the direction at nowSec, one per trip between its first and last stop. */
    List<GeoObject> vehicles(RouteD r, DirD d, long nowSec) {
        List<GeoObject> out = new ArrayList<>();
        int legs = d.stations.length - 1;
        if (legs < 1) return out;
        long legSec = r.stop_minutes * 60L;
        for (int off = -1; off <= 0; off++) {
            Calendar day = midnight(nowSec, off);
            long start = day.getTimeInMillis() / 1000;
            boolean weekend = (dayBit(day) & WEEKEND) != 0;
            for (int dep : departures(r, weekend)) {
                long tripStart = start + dep * 60L;
                if (tripStart <= nowSec && nowSec < tripStart + legs * legSec) {
                    out.add(vehicle(r, d, dep, nowSec - tripStart, legSec, nowSec));
                }
            }
        }
        return out;
    }

    static long devId(RouteD r, DirD d, int dep) {
        return r.id * 100000L + d.dir * 10000L + ((dep % 1440) + 1440) % 1440;
    }

    private GeoObject vehicle(RouteD r, DirD d, int dep, long elapsed, long legSec, long nowSec) {
        double[][] pts = points(d);
        double[] cum = new double[pts.length];
        for (int i = 1; i < pts.length; i++) cum[i] = cum[i - 1] + StubData.distance(pts[i - 1], pts[i]);
        int seg = (int) Math.min(pts.length - 2, elapsed / legSec);
        double frac = Math.min(1, (elapsed - seg * legSec) / (double) legSec);
        long nextElapsed = Math.min(elapsed + NEXT_SECONDS, (pts.length - 1) * legSec);
        int nextSeg = (int) Math.min(pts.length - 2, nextElapsed / legSec);
        double nextFrac = Math.min(1, (nextElapsed - nextSeg * legSec) / (double) legSec);
        double segLen = cum[seg + 1] - cum[seg];

        GeoObject g = new GeoObject(at(pts, seg, frac), (int) Math.round(segLen / legSec * 3.6),
                StubData.bearing(pts[seg], pts[seg + 1]), (int) nowSec, devId(r, d, dep), TransportTypes.findByValue(r.type));
        g.setHandicapped(r.handicapped);
        g.setName(r.name);
        g.setT1(0);
        g.setT2(NEXT_SECONDS);
        g.setRoute_id(r.id);
        g.setDir_id(d.dir);
        g.setIn_zone(false);
        g.setCurLinearPos(cum[seg] + frac * segLen);
        g.setCurRouteIdx(seg);
        g.setNextLinearPos(cum[nextSeg] + nextFrac * (cum[nextSeg + 1] - cum[nextSeg]));
        g.setNextPos(at(pts, nextSeg, nextFrac));
        g.setState(GeoObjectState.OK);
        return g;
    }

    private static Coords at(double[][] pts, int seg, double frac) {
        double[] a = pts[seg], b = pts[seg + 1];
        return new Coords(a[0] + (b[0] - a[0]) * frac, a[1] + (b[1] - a[1]) * frac);
    }
}
