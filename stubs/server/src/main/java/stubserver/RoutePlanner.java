/* Stand-in for the SIP backend: plain trip planning (walk, ride one line or two, walk; or walk / bike only) over the data file. */
package stubserver;

import stubserver.StubData.DirD;
import stubserver.StubData.PoiD;
import stubserver.StubData.RouteD;
import stubserver.StubData.StationD;
import stubserver.thrift.Coords;
import stubserver.thrift.Route;
import stubserver.thrift.RouteOptions;
import stubserver.thrift.RoutePart;
import stubserver.thrift.RoutePartFlag;
import stubserver.thrift.RoutePlan;
import stubserver.thrift.RoutePlans;
import stubserver.thrift.StationInfo;
import stubserver.thrift.TransportTypes;
import stubserver.thrift.WalkPlanOptions;
import stubserver.thrift.WalkPlanType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Candidates for a leg: every line direction (not excluded by restrict_transport, and step-free
 * when handicapped is asked) reachable on foot within max_walk from both ends, ridden directly or
 * with one change at the same or a nearby stop; the walk alone when it is within max_walk or
 * nothing else is found. The answer is the fastest, the one with fewest transfers and the cheapest
 * of them, in that order (a tie goes by time, then transfers, then price). Waiting uses the next
 * departure of the timetable. Times in seconds, distances in metres.
 */
final class RoutePlanner {
    static final double WALK_SPEED = 1.3;
    static final double BIKE_SPEED = 4.2;
    static final double CHANGE_RADIUS = 300;
    static final int DEFAULT_MAX_WALK = 1500;
    private static final Comparator<RoutePlan> TIME = (x, y) -> Integer.compare(x.time, y.time);
    private static final Comparator<RoutePlan> TRANSFERS = (x, y) -> Integer.compare(x.transfer_count, y.transfer_count);
    private static final Comparator<RoutePlan> PRICE = (x, y) -> Double.compare(x.price, y.price);

    private final StubData data;
    private final Timetable timetable;

    RoutePlanner(StubData data, Timetable timetable) {
        this.data = data;
        this.timetable = timetable;
    }

    /** One way of covering a leg: its parts, arrival time and totals. */
    private static final class Trip {
        final List<RoutePart> parts = new ArrayList<>();
        long arrive;
        double price;
        int walk;
        int rides;
        String key = "walk";

        Trip add(Trip other) {
            parts.addAll(other.parts);
            arrive = other.arrive;
            price += other.price;
            walk += other.walk;
            rides += other.rides;
            key += "+" + other.key;
            return this;
        }
    }

    private static final class Options {
        Set<Integer> banned = new HashSet<>();
        int maxWalk = DEFAULT_MAX_WALK;
        boolean handicapped;
        boolean points = true;
    }

    RoutePlans plan(Coords orig, Coords dest, RouteOptions o, long nowSec) {
        Options opt = new Options();
        if (o.restrict_transport != null) opt.banned.addAll(o.restrict_transport);
        if (o.max_walk > 0) opt.maxWalk = o.max_walk;
        opt.handicapped = o.isSetHandicapped() && o.handicapped;
        opt.points = o.need_points;
        long start = o.date > 0 ? o.date : nowSec;
        double[] a = xy(orig), b = xy(dest);

        List<Trip> trips;
        if (o.isSetIntermediate_point()) {
            double[] m = xy(o.intermediate_point);
            trips = new ArrayList<>();
            for (Trip first : leg(a, m, start, opt)) {
                markMidpoint(first);
                trips.add(first.add(leg(m, b, first.arrive, opt).get(0)));
            }
        } else {
            trips = leg(a, b, start, opt);
        }

        List<RoutePlan> all = new ArrayList<>();
        for (Trip t : trips) {
            all.add(new RoutePlan(t.parts, (int) (t.arrive - start), t.price, t.walk, Math.max(0, t.rides - 1)));
        }
        List<RoutePlan> plans = new ArrayList<>();
        plans.add(Collections.min(all, TIME.thenComparing(TRANSFERS).thenComparing(PRICE)));
        plans.add(Collections.min(all, TRANSFERS.thenComparing(TIME).thenComparing(PRICE)));
        plans.add(Collections.min(all, PRICE.thenComparing(TIME).thenComparing(TRANSFERS)));
        return new RoutePlans(plans, 0, 2, 1);
    }

    RoutePlan walkPlan(Coords orig, Coords dest, WalkPlanOptions o) {
        double[] a = xy(orig), b = xy(dest);
        List<RoutePart> parts = new ArrayList<>();
        if (o.isSetIntermediate_point()) {
            double[] m = xy(o.intermediate_point);
            parts.addAll(walkLeg(a, m, o));
            parts.get(parts.size() - 1).setFlags(RoutePartFlag.ENDS_WITH_MIDPOINT.getValue());
            parts.addAll(walkLeg(m, b, o));
        } else {
            parts.addAll(walkLeg(a, b, o));
        }
        int time = 0, walk = 0;
        for (RoutePart p : parts) {
            time += p.time;
            if (p.transport.transport_type == TransportTypes.UNKNOWN.getValue()) walk += p.distance;
        }
        return new RoutePlan(parts, time, 0, walk, 0);
    }

    private List<RoutePart> walkLeg(double[] a, double[] b, WalkPlanOptions o) {
        List<RoutePart> parts = new ArrayList<>();
        WalkPlanType type = o.type == null ? WalkPlanType.WalkOnly : o.type;
        if (type == WalkPlanType.OwnBike) {
            parts.add(bikePart(a, b, null, null));
        } else if (type == WalkPlanType.LeasedBike) {
            PoiD from = bikeStation(a, o.bike_radius, o.min_available, null);
            PoiD to = from == null ? null : bikeStation(b, o.bike_radius, 0, from);
            if (from != null && to != null) {
                addWalk(parts, a, null, from.pos, from.name, true);
                parts.add(bikePart(from.pos, to.pos, from, to));
                addWalk(parts, to.pos, to.name, b, null, true);
            } else {
                parts.add(walkPart(a, null, b, null, true));
            }
        } else {
            parts.add(walkPart(a, null, b, null, true));
        }
        return parts;
    }

    /** Nearest rental point (POI type 4) within radius with at least minAvailable bikes. */
    private PoiD bikeStation(double[] p, int radius, int minAvailable, PoiD not) {
        PoiD best = null;
        double bestD = radius > 0 ? radius : DEFAULT_MAX_WALK;
        for (PoiD poi : data.pois) {
            if (poi.type != 4 || poi == not) continue;
            if (poi.available != null && poi.available < minAvailable) continue;
            double d = StubData.distance(p, poi.pos);
            if (d <= bestD) {
                best = poi;
                bestD = d;
            }
        }
        return best;
    }

    private List<Trip> leg(double[] a, double[] b, long start, Options opt) {
        List<Trip> found = new ArrayList<>();
        List<RouteD> rs = new ArrayList<>();
        List<DirD> ds = new ArrayList<>();
        for (RouteD r : data.routes) {
            if (opt.banned.contains(r.type) || (opt.handicapped && !r.handicapped)) continue;
            for (DirD d : r.dirs) {
                rs.add(r);
                ds.add(d);
            }
        }
        for (int k = 0; k < rs.size(); k++) {
            Trip t = direct(rs.get(k), ds.get(k), a, b, start, opt);
            if (t != null) found.add(t);
        }
        for (int k = 0; k < rs.size(); k++) {
            for (int l = 0; l < rs.size(); l++) {
                if (rs.get(k).id == rs.get(l).id) continue;
                Trip t = withChange(rs.get(k), ds.get(k), rs.get(l), ds.get(l), a, b, start, opt);
                if (t != null) found.add(t);
            }
        }
        double walkOnly = StubData.distance(a, b);
        if (found.isEmpty() || walkOnly <= opt.maxWalk) {
            Trip w = new Trip();
            RoutePart p = walkPart(a, null, b, null, opt.points);
            w.parts.add(p);
            w.walk = p.distance;
            w.arrive = start + p.time;
            found.add(w);
        }
        Collections.sort(found, (x, y) -> Long.compare(x.arrive, y.arrive));
        return found;
    }

    private Trip direct(RouteD r, DirD d, double[] a, double[] b, long start, Options opt) {
        double[][] pts = timetable.points(d);
        Trip best = null;
        for (int i = 0; i < pts.length; i++) {
            double w1 = StubData.distance(a, pts[i]);
            if (w1 > opt.maxWalk) continue;
            for (int j = i + 1; j < pts.length; j++) {
                double w2 = StubData.distance(pts[j], b);
                if (w2 > opt.maxWalk) continue;
                Trip t = new Trip();
                addWalk(t, a, null, pts[i], data.station(d.stations[i]).name, start, opt);
                addRide(t, r, d, i, j, opt);
                addWalk(t, pts[j], data.station(d.stations[j]).name, b, null, t.arrive, opt);
                if (best == null || t.arrive < best.arrive) best = t;
            }
        }
        if (best != null) best.key = r.id + "/" + d.dir;
        return best;
    }

    private Trip withChange(RouteD r1, DirD d1, RouteD r2, DirD d2, double[] a, double[] b, long start, Options opt) {
        double[][] p1 = timetable.points(d1), p2 = timetable.points(d2);
        Trip best = null;
        for (int i = 0; i < p1.length; i++) {
            double w1 = StubData.distance(a, p1[i]);
            if (w1 > opt.maxWalk) continue;
            for (int p = i + 1; p < p1.length; p++) {
                for (int q = 0; q < p2.length; q++) {
                    if (StubData.distance(p1[p], p2[q]) > CHANGE_RADIUS) continue;
                    for (int j = q + 1; j < p2.length; j++) {
                        double w2 = StubData.distance(p2[j], b);
                        if (w2 > opt.maxWalk) continue;
                        Trip t = new Trip();
                        addWalk(t, a, null, p1[i], data.station(d1.stations[i]).name, start, opt);
                        addRide(t, r1, d1, i, p, opt);
                        addWalk(t, p1[p], data.station(d1.stations[p]).name, p2[q], data.station(d2.stations[q]).name, t.arrive, opt);
                        addRide(t, r2, d2, q, j, opt);
                        addWalk(t, p2[j], data.station(d2.stations[j]).name, b, null, t.arrive, opt);
                        if (best == null || t.arrive < best.arrive) best = t;
                    }
                }
            }
        }
        if (best != null) best.key = r1.id + "/" + d1.dir + ">" + r2.id + "/" + d2.dir;
        return best;
    }

    private void addWalk(Trip t, double[] from, String fromName, double[] to, String toName, long at, Options opt) {
        if (StubData.distance(from, to) < 1) {
            t.arrive = at;
            return;
        }
        RoutePart p = walkPart(from, fromName, to, toName, opt.points);
        t.parts.add(p);
        t.walk += p.distance;
        t.arrive = at + p.time;
    }

    private static void addWalk(List<RoutePart> parts, double[] from, String fromName, double[] to, String toName, boolean points) {
        if (StubData.distance(from, to) >= 1) parts.add(walkPart(from, fromName, to, toName, points));
    }

    private void addRide(Trip t, RouteD r, DirD d, int i, int j, Options opt) {
        long dep = nextArrival(r, i, t.arrive);
        long arrive = dep + (long) (j - i) * r.stop_minutes * 60;
        double[][] pts = timetable.points(d);
        List<Coords> line = new ArrayList<>();
        List<StationInfo> stops = new ArrayList<>();
        double dist = 0;
        for (int k = i; k <= j; k++) {
            StationD s = data.station(d.stations[k]);
            line.add(new Coords(s.pos[0], s.pos[1]));
            StationInfo si = new StationInfo(s.id, s.name);
            si.setCoord(new Coords(s.pos[0], s.pos[1]));
            stops.add(si);
            if (k > i) dist += StubData.distance(pts[k - 1], pts[k]);
        }
        RoutePart p = new RoutePart(SipHandler.route(r, d), (int) (arrive - t.arrive));
        if (opt.points) p.setPoints(line);
        p.setAlts(new ArrayList<Route>());
        p.setRoutepart_desc("«" + stops.get(0).name + "» — «" + stops.get(stops.size() - 1).name + "»");
        p.setDistance((int) Math.round(dist));
        p.setStops(stops);
        p.setFlags(t.rides > 0 ? RoutePartFlag.TRANSFER.getValue() : RoutePartFlag.NONE.getValue());
        t.parts.add(p);
        t.arrive = arrive;
        t.price += r.fare;
        t.rides++;
    }

    /** Next arrival (unix seconds) at stop index idx at or after fromSec, from the timetable. */
    static long nextArrival(RouteD r, int idx, long fromSec) {
        long best = Long.MAX_VALUE;
        for (int off = -1; off <= 1; off++) {
            Calendar day = Timetable.midnight(fromSec, off);
            long dayStart = day.getTimeInMillis() / 1000;
            boolean weekend = (Timetable.dayBit(day) & Timetable.WEEKEND) != 0;
            int step = Math.max(1, weekend ? r.interval_weekend : r.interval_weekday);
            double needMin = (fromSec - dayStart) / 60.0 - (double) idx * r.stop_minutes;
            long k = Math.max(0, (long) Math.ceil((needMin - r.first) / step));
            long dep = r.first + k * step;
            if (dep > r.last) continue;
            long t = dayStart + (dep + (long) idx * r.stop_minutes) * 60;
            if (t >= fromSec && t < best) best = t;
        }
        return best == Long.MAX_VALUE ? fromSec : best;
    }

    private static void markMidpoint(Trip t) {
        if (!t.parts.isEmpty()) t.parts.get(t.parts.size() - 1).setFlags(RoutePartFlag.ENDS_WITH_MIDPOINT.getValue());
    }

    /** A walk part; its stops are its two ends (a null name is the trip's start or destination). */
    static RoutePart walkPart(double[] a, String fromName, double[] b, String toName, boolean points) {
        double dist = StubData.distance(a, b);
        RoutePart p = new RoutePart(new Route(0, 0, "Пешком", TransportTypes.UNKNOWN.getValue(), 0, ""), (int) Math.round(dist / WALK_SPEED));
        if (points) p.setPoints(line(a, b));
        p.setRoutepart_desc(toName == null ? "Пешком до места назначения" : "Пешком до «" + toName + "»");
        p.setDistance((int) Math.round(dist));
        p.setStops(ends(a, fromName, b, toName));
        p.setFlags(RoutePartFlag.NONE.getValue());
        return p;
    }

    private static RoutePart bikePart(double[] a, double[] b, PoiD from, PoiD to) {
        double dist = StubData.distance(a, b);
        RoutePart p = new RoutePart(new Route(0, 0, "Велосипед", TransportTypes.BIKE.getValue(), 0, ""), (int) Math.round(dist / BIKE_SPEED));
        p.setPoints(line(a, b));
        p.setRoutepart_desc(to == null ? "На велосипеде до места назначения" : "На велосипеде до «" + to.name + "»");
        p.setDistance((int) Math.round(dist));
        p.setStops(from != null && to != null ? new ArrayList<>(Arrays.asList(rental(from), rental(to))) : ends(a, null, b, null));
        p.setFlags(RoutePartFlag.NONE.getValue());
        return p;
    }

    /** The two ends of a walk or own-bike part as stops without a station id. */
    private static List<StationInfo> ends(double[] a, String fromName, double[] b, String toName) {
        List<StationInfo> stops = new ArrayList<>();
        StationInfo from = new StationInfo(0, fromName == null ? "Точка отправления" : fromName);
        from.setCoord(new Coords(a[0], a[1]));
        stops.add(from);
        StationInfo to = new StationInfo(0, toName == null ? "Точка назначения" : toName);
        to.setCoord(new Coords(b[0], b[1]));
        stops.add(to);
        return stops;
    }

    private static StationInfo rental(PoiD poi) {
        StationInfo si = new StationInfo(poi.id, poi.name);
        si.setCoord(new Coords(poi.pos[0], poi.pos[1]));
        if (poi.capacity != null) si.setCapacity(poi.capacity);
        if (poi.available != null) si.setAvailable(poi.available);
        si.setAddress(poi.address);
        return si;
    }

    private static List<Coords> line(double[] a, double[] b) {
        List<Coords> l = new ArrayList<>();
        l.add(new Coords(a[0], a[1]));
        l.add(new Coords(b[0], b[1]));
        return l;
    }

    static double[] xy(Coords c) {
        return new double[]{c.lon, c.lat};
    }
}
