/* Stand-in for the SIP backend: the 46 methods of the SIP service, each answer computed from the request and the data file. */
package stubserver;

import com.google.gson.Gson;

import stubserver.StubData.DirD;
import stubserver.StubData.HouseD;
import stubserver.StubData.KmlD;
import stubserver.StubData.OptionD;
import stubserver.StubData.PlacemarkD;
import stubserver.StubData.PoiD;
import stubserver.StubData.RegionD;
import stubserver.StubData.RouteD;
import stubserver.StubData.StationD;
import stubserver.StubData.StreetD;
import stubserver.StubData.TicketD;
import stubserver.StubData.WeatherD;
import stubserver.thrift.Address;
import stubserver.thrift.AddressAndRegion;
import stubserver.thrift.Alarm;
import stubserver.thrift.Coords;
import stubserver.thrift.District;
import stubserver.thrift.Entity;
import stubserver.thrift.EntityType;
import stubserver.thrift.Estimate;
import stubserver.thrift.FeedbackEntity;
import stubserver.thrift.GeoObject;
import stubserver.thrift.InvalidValue;
import stubserver.thrift.KML;
import stubserver.thrift.KmlId;
import stubserver.thrift.OS;
import stubserver.thrift.POI;
import stubserver.thrift.Region;
import stubserver.thrift.Route;
import stubserver.thrift.RouteOptions;
import stubserver.thrift.RoutePart;
import stubserver.thrift.RoutePlan;
import stubserver.thrift.RoutePlans;
import stubserver.thrift.SIP;
import stubserver.thrift.Schedule;
import stubserver.thrift.SchedulePart;
import stubserver.thrift.Settings;
import stubserver.thrift.ShareEntity;
import stubserver.thrift.StaticData;
import stubserver.thrift.StaticDataOptions;
import stubserver.thrift.Station;
import stubserver.thrift.StationInfo;
import stubserver.thrift.StationsAndGeoPoint;
import stubserver.thrift.TariffTicket;
import stubserver.thrift.TicketOption;
import stubserver.thrift.TransportTypes;
import stubserver.thrift.URLConfig;
import stubserver.thrift.WalkPlanOptions;
import stubserver.thrift.WeatherEntity;
import stubserver.thrift.WeatherType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lookups by id are strict about the region (an unknown id, or one of another region, throws
 * InvalidValue 404); names match as case-insensitive substrings; boxes take the corners in
 * either order; transport masks are TransportTypes bits. Shares, alarms and app feedback are kept
 * in memory for as long as the server runs.
 */
final class SipHandler implements SIP.Iface {
    static final int NOT_FOUND = 404;
    static final int BAD_REQUEST = 400;

    private final StubData data;
    private final Timetable timetable;
    private final RoutePlanner planner;
    private final String base;

    final Map<String, ShareEntity> shares = new ConcurrentHashMap<>();
    final Map<Integer, Alarm> alarms = new ConcurrentHashMap<>();
    final List<FeedbackEntity> feedback = new CopyOnWriteArrayList<>();
    private final AtomicInteger alarmIds = new AtomicInteger(100);

    SipHandler(StubData data, String base) {
        this.data = data;
        this.base = base;
        this.timetable = new Timetable(data);
        this.planner = new RoutePlanner(data, timetable);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static InvalidValue notFound(String what) {
        return new InvalidValue(NOT_FOUND, "Не найдено: " + what);
    }

    private static void need(Object arg, String name) throws InvalidValue {
        if (arg == null) throw new InvalidValue(BAD_REQUEST, "Не задан параметр " + name);
    }

    // ---- conversions -------------------------------------------------------------------------

    static Coords coords(double[] p) {
        return new Coords(p[0], p[1]);
    }

    static Region region(RegionD r) {
        return new Region(r.region_id, r.name, coords(r.left_top), coords(r.right_bottom), r.transport_mask);
    }

    static Route route(RouteD r, DirD d) {
        Route out = new Route(r.region, r.id, r.name, r.type, d.dir, d.name);
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (DirD o : r.dirs) {
            if (o.dir == d.dir) continue;
            ids.add(o.dir);
            names.add(o.name);
        }
        out.setOther_dirs(ids);
        out.setOther_dir_names(names);
        return out;
    }

    /** Every line direction that calls at the station, in data order. */
    private List<Route> routesAt(int stationId) {
        List<Route> out = new ArrayList<>();
        for (RouteD r : data.routes) {
            for (DirD d : r.dirs) {
                if (d.indexOf(stationId) >= 0) out.add(route(r, d));
            }
        }
        return out;
    }

    private boolean servedBy(StationD s, int mask) {
        for (Route r : routesAt(s.id)) {
            if ((r.transport_type & mask) != 0) return true;
        }
        return false;
    }

    private Station station(StationD s) {
        return new Station(s.region, s.id, s.name, coords(s.pos), s.reverse_id, routesAt(s.id));
    }

    private static POI poi(PoiD p) {
        return new POI(p.id, p.region, p.name, coords(p.pos), p.type, new ArrayList<>(p.types), p.address, p.icon);
    }

    private StationD findStation(int region, int id) throws InvalidValue {
        StationD s = data.station(id);
        if (s == null || s.region != region) throw notFound("остановка " + id + " в регионе " + region);
        return s;
    }

    private RouteD findRoute(int region, int id, int dir) throws InvalidValue {
        RouteD r = data.route(id);
        if (r == null || r.region != region || r.dir(dir) == null) {
            throw notFound("маршрут " + id + " направление " + dir + " в регионе " + region);
        }
        return r;
    }

    private static boolean inBox(double[] p, Coords lt, Coords rb) {
        return StubData.inBox(p[0], p[1], new double[]{lt.lon, lt.lat}, new double[]{rb.lon, rb.lat});
    }

    private static <T> List<T> limit(List<T> list, int limit) {
        return limit > 0 && list.size() > limit ? new ArrayList<>(list.subList(0, limit)) : list;
    }

    // ---- settings, regions, links --------------------------------------------------------------

    @Override
    public URLConfig get_url_config(OS os) {
        String contacts = new Gson().toJson(data.contacts).replace("{base}", base);
        URLConfig c = new URLConfig(page("rules"), page("rules_metro"), page("rules_aero"), page("rules_suburb"),
                page("fairs"), page("tariffs_metro"), page("tariffs_aero"), page("tariffs_suburb"), page("controllers"),
                page("lost_stuff"), base + "icons/", base + "share_point.html", base + "share_route.html", base + "news.html",
                contacts, page("troika_pay"));
        c.setIos_tiles(base + "tiles/");
        c.setAndroid_tiles(base + "tiles/");
        return c;
    }

    private String page(String name) {
        return base + "pages/" + name + ".html";
    }

    @Override
    public String get_news_url() {
        return base + "news.html";
    }

    @Override
    public Settings get_settings() {
        return new Settings(data.settings.station_radius, data.settings.provider, data.settings.protocol);
    }

    @Override
    public Region get_region(Coords pos) throws InvalidValue {
        need(pos, "pos");
        RegionD r = data.regionAt(pos.lon, pos.lat);
        if (r == null) throw notFound("регион в точке " + pos.lat + ", " + pos.lon);
        return region(r);
    }

    @Override
    public List<Region> get_all_regions() {
        List<Region> out = new ArrayList<>();
        for (RegionD r : data.regions) out.add(region(r));
        return out;
    }

    // ---- stations and routes ---------------------------------------------------------------------

    @Override
    public List<Station> get_stations_by_bounding_box(Coords left_top, Coords right_bottom, int transport_types) throws InvalidValue {
        need(left_top, "left_top");
        need(right_bottom, "right_bottom");
        List<Station> out = new ArrayList<>();
        for (StationD s : data.stations) {
            if (inBox(s.pos, left_top, right_bottom) && servedBy(s, transport_types)) out.add(station(s));
        }
        return out;
    }

    @Override
    public List<Station> get_stations_by_pos(Coords pos, int range, int transport_types) throws InvalidValue {
        need(pos, "pos");
        final double[] p = RoutePlanner.xy(pos);
        List<StationD> found = new ArrayList<>();
        for (StationD s : data.stations) {
            if (StubData.distance(p, s.pos) <= range && servedBy(s, transport_types)) found.add(s);
        }
        Collections.sort(found, Comparator.comparingDouble(s -> StubData.distance(p, s.pos)));
        List<Station> out = new ArrayList<>();
        for (StationD s : found) out.add(station(s));
        return out;
    }

    @Override
    public Station get_station_by_id(int region, int station_id) throws InvalidValue {
        return station(findStation(region, station_id));
    }

    @Override
    public StationsAndGeoPoint get_stations_by_name(int region, String text, int transport_types, int limit) throws InvalidValue {
        need(text, "text");
        List<Station> byName = new ArrayList<>();
        for (StationD s : data.stations) {
            if (s.region == region && StubData.containsIgnoreCase(s.name, text) && servedBy(s, transport_types)) byName.add(station(s));
        }
        int radius = data.settings.station_radius;
        if (!byName.isEmpty()) return new StationsAndGeoPoint(radius, limit(byName, limit));
        // no station of that name: the stations around an address of that name
        List<Address> addresses = get_addresses_by_text(region, text, 1);
        if (addresses.isEmpty()) return new StationsAndGeoPoint(radius, new ArrayList<Station>());
        Coords point = addresses.get(0).location;
        StationsAndGeoPoint out = new StationsAndGeoPoint(radius, limit(get_stations_by_pos(point, radius, transport_types), limit));
        out.setPoint(point);
        return out;
    }

    @Override
    public List<Station> get_stations_by_route(int region, int route_id, int dir) throws InvalidValue {
        DirD d = findRoute(region, route_id, dir).dir(dir);
        List<Station> out = new ArrayList<>();
        for (int id : d.stations) out.add(station(data.station(id)));
        return out;
    }

    @Override
    public List<Route> get_routes_by_station(int region, int station_id) throws InvalidValue {
        return routesAt(findStation(region, station_id).id);
    }

    @Override
    public List<Route> get_routes_by_name(int region, String name, int transport_types, int limit) throws InvalidValue {
        need(name, "name");
        List<Route> out = new ArrayList<>();
        for (RouteD r : data.routes) {
            if (r.region == region && (r.type & transport_types) != 0 && StubData.containsIgnoreCase(r.name, name) && !r.dirs.isEmpty()) {
                out.add(route(r, r.dirs.get(0)));
            }
        }
        return limit(out, limit);
    }

    @Override
    public Route get_route_by_id(int region, int route_id, int dir) throws InvalidValue {
        RouteD r = findRoute(region, route_id, dir);
        return route(r, r.dir(dir));
    }

    @Override
    public List<Coords> get_route_coords(int region, int route_id, int dir) throws InvalidValue {
        DirD d = findRoute(region, route_id, dir).dir(dir);
        List<Coords> out = new ArrayList<>();
        for (double[] p : timetable.points(d)) out.add(coords(p));
        return out;
    }

    @Override
    public Schedule get_route_schedule(int region, int station_id, int route_id, int dir, int date) throws InvalidValue {
        RouteD r = findRoute(region, route_id, dir);
        DirD d = r.dir(dir);
        int idx = d.indexOf(station_id);
        if (idx < 0) throw notFound("остановка " + station_id + " на маршруте " + route_id);
        long at = date > 0 ? date : now();
        Calendar day = Timetable.midnight(at, 0);
        boolean weekend = (Timetable.dayBit(day) & Timetable.WEEKEND) != 0;
        List<SchedulePart> all = new ArrayList<>();
        all.add(new SchedulePart(Timetable.WEEKDAYS, Timetable.stopTimes(r, idx, false)));
        all.add(new SchedulePart(Timetable.WEEKEND, Timetable.stopTimes(r, idx, true)));
        Schedule s = new Schedule(r.region, station_id, route(r, d), weekend ? Timetable.WEEKEND : Timetable.WEEKDAYS,
                Timetable.minuteOfDay(at), all);
        s.setMessage(weekend ? "Расписание выходного дня" : "Расписание рабочего дня");
        return s;
    }

    // ---- estimates -------------------------------------------------------------------------------

    private List<Estimate> estimates(RouteD r, DirD d, int idx, long now, int count) {
        List<Estimate> out = new ArrayList<>();
        for (long t : Timetable.arrivals(r, idx, now, count)) {
            Estimate e = new Estimate(r.region, d.stations[idx], r.id, r.type, r.name, d.dir, d.name, (int) (t - now));
            e.setSchedule(false);
            e.setHandicapped(r.handicapped);
            e.setUnix_timestamp((int) t);
            out.add(e);
        }
        return out;
    }

    private List<Estimate> estimatesAtStation(int region, int station_id, int count) throws InvalidValue {
        StationD s = findStation(region, station_id);
        long now = now();
        List<Estimate> out = new ArrayList<>();
        for (RouteD r : data.routes) {
            for (DirD d : r.dirs) {
                int idx = d.indexOf(s.id);
                if (idx >= 0) out.addAll(estimates(r, d, idx, now, count));
            }
        }
        Collections.sort(out, Comparator.comparingInt(e -> e.time_lapse));
        return out;
    }

    @Override
    public List<Estimate> get_estimates_for_station(int region, int station_id) throws InvalidValue {
        return estimatesAtStation(region, station_id, 2);
    }

    @Override
    public List<Estimate> get_all_estimates_for_station(int region, int station_id) throws InvalidValue {
        return estimatesAtStation(region, station_id, 3);
    }

    @Override
    public List<Estimate> get_estimates_for_route(int region, int route_id, int dir, int station_id) throws InvalidValue {
        RouteD r = findRoute(region, route_id, dir);
        DirD d = r.dir(dir);
        long now = now();
        List<Estimate> out = new ArrayList<>();
        for (int i = 0; i < d.stations.length; i++) out.addAll(estimates(r, d, i, now, 2));
        return out;
    }

    @Override
    public List<Estimate> get_estimates_for_station_by_route(int region, int station_id, int route_id, int dir) throws InvalidValue {
        findStation(region, station_id);
        RouteD r = data.route(route_id);
        DirD d = r == null ? null : r.dir(dir);
        int idx = d == null ? -1 : d.indexOf(station_id);
        if (idx < 0) throw notFound("маршрут " + route_id + " направление " + dir + " на остановке " + station_id);
        return estimates(r, d, idx, now(), 3);
    }

    // ---- vehicles --------------------------------------------------------------------------------

    private List<GeoObject> allVehicles(int mask) {
        long now = now();
        List<GeoObject> out = new ArrayList<>();
        for (RouteD r : data.routes) {
            if ((r.type & mask) == 0) continue;
            for (DirD d : r.dirs) out.addAll(timetable.vehicles(r, d, now));
        }
        return out;
    }

    @Override
    public List<GeoObject> get_transports_by_bounding_box(Coords left_top, Coords right_bottom, int transport_types) throws InvalidValue {
        need(left_top, "left_top");
        need(right_bottom, "right_bottom");
        List<GeoObject> out = new ArrayList<>();
        for (GeoObject g : allVehicles(transport_types)) {
            if (inBox(RoutePlanner.xy(g.pos), left_top, right_bottom)) out.add(g);
        }
        return out;
    }

    @Override
    public List<GeoObject> get_transports_by_ids(List<Long> dev_ids) throws InvalidValue {
        need(dev_ids, "dev_ids");
        List<GeoObject> out = new ArrayList<>();
        for (GeoObject g : allVehicles(0xFFFF)) {
            if (dev_ids.contains(g.dev_id)) out.add(g);
        }
        return out;
    }

    @Override
    public List<GeoObject> get_transport_coords(int region, int route_id, int dir) throws InvalidValue {
        RouteD r = findRoute(region, route_id, dir);
        return timetable.vehicles(r, r.dir(dir), now());
    }

    @Override
    public List<Coords> get_nearest_transport_coords(int region, int route_id, int dir, int station_id) throws InvalidValue {
        RouteD r = findRoute(region, route_id, dir);
        DirD d = r.dir(dir);
        int idx = d.indexOf(station_id);
        if (idx < 0) throw notFound("остановка " + station_id + " на маршруте " + route_id);
        List<GeoObject> coming = new ArrayList<>();
        for (GeoObject g : timetable.vehicles(r, d, now())) {
            if (g.curRouteIdx < idx) coming.add(g);
        }
        Collections.sort(coming, (a, b) -> Double.compare(b.curLinearPos, a.curLinearPos));
        List<Coords> out = new ArrayList<>();
        for (GeoObject g : coming) out.add(g.pos);
        return out;
    }

    // ---- static data, POIs -----------------------------------------------------------------------

    @Override
    public StaticData get_staticdata_by_bounding_box(Coords left_top, Coords right_bottom, StaticDataOptions search_options) throws InvalidValue {
        need(search_options, "search_options");
        int mask = search_options.isSetTransport_types() ? search_options.transport_types : 127;
        List<Station> stations = (search_options.types & 1) != 0
                ? get_stations_by_bounding_box(left_top, right_bottom, mask) : new ArrayList<Station>();
        List<POI> pois = (search_options.types & 2) != 0
                ? get_poi_by_bounding_box(left_top, right_bottom, null) : new ArrayList<POI>();
        List<RoutePart> lines = new ArrayList<>();
        if ((search_options.types & 4) != 0) {
            for (RouteD r : data.routes) {
                if ((r.type & mask) == 0) continue;
                for (DirD d : r.dirs) {
                    boolean inside = false;
                    for (double[] p : timetable.points(d)) inside |= inBox(p, left_top, right_bottom);
                    if (inside) lines.add(line(r, d));
                }
            }
        }
        return new StaticData(stations, pois, lines);
    }

    private RoutePart line(RouteD r, DirD d) {
        double[][] pts = timetable.points(d);
        List<Coords> points = new ArrayList<>();
        List<StationInfo> stops = new ArrayList<>();
        double dist = 0;
        for (int i = 0; i < pts.length; i++) {
            points.add(coords(pts[i]));
            StationD s = data.station(d.stations[i]);
            StationInfo si = new StationInfo(s.id, s.name);
            si.setCoord(coords(s.pos));
            stops.add(si);
            if (i > 0) dist += StubData.distance(pts[i - 1], pts[i]);
        }
        RoutePart p = new RoutePart(route(r, d), (pts.length - 1) * r.stop_minutes * 60);
        p.setPoints(points);
        p.setRoutepart_desc(d.name);
        p.setDistance((int) Math.round(dist));
        p.setStops(stops);
        p.setFlags(0);
        return p;
    }

    @Override
    public List<POI> get_poi_by_bounding_box(Coords left_top, Coords right_bottom, Set<Integer> types) throws InvalidValue {
        need(left_top, "left_top");
        need(right_bottom, "right_bottom");
        List<POI> out = new ArrayList<>();
        for (PoiD p : data.pois) {
            if (inBox(p.pos, left_top, right_bottom) && (types == null || types.isEmpty() || types.contains(p.type))) out.add(poi(p));
        }
        return out;
    }

    @Override
    public List<POI> get_poi_by_name(int region, String name, Set<Integer> types, int limit) throws InvalidValue {
        need(name, "name");
        List<POI> out = new ArrayList<>();
        for (PoiD p : data.pois) {
            if (p.region == region && StubData.containsIgnoreCase(p.name, name)
                    && (types == null || types.isEmpty() || types.contains(p.type))) out.add(poi(p));
        }
        return limit(out, limit);
    }

    @Override
    public POI get_poi_by_id(int poi_id) throws InvalidValue {
        for (PoiD p : data.pois) {
            if (p.id == poi_id) return poi(p);
        }
        throw notFound("объект " + poi_id);
    }

    // ---- addresses and search --------------------------------------------------------------------

    private static String address(StreetD s, HouseD h) {
        return s.name + ", " + h.number;
    }

    @Override
    public List<Address> get_houses_by_street(int id) throws InvalidValue {
        for (StreetD s : data.streets) {
            if (s.id != id) continue;
            List<Address> out = new ArrayList<>();
            // the house numbers: the callers put the street name before them
            for (HouseD h : s.houses) out.add(new Address(h.number, coords(h.pos)));
            return out;
        }
        throw notFound("улица " + id);
    }

    @Override
    public List<Address> get_addresses_by_text(int region, String text, int limit) throws InvalidValue {
        need(text, "text");
        List<Address> out = new ArrayList<>();
        for (StreetD s : data.streets) {
            if (s.region != region) continue;
            for (HouseD h : s.houses) {
                if (StubData.containsIgnoreCase(address(s, h), text)) out.add(new Address(address(s, h), coords(h.pos)));
            }
        }
        return limit(out, limit);
    }

    @Override
    public List<Coords> geocode(int region, String address) throws InvalidValue {
        need(address, "address");
        List<Coords> out = new ArrayList<>();
        for (Address a : get_addresses_by_text(region, address, 0)) out.add(a.location);
        if (out.isEmpty()) {
            for (StreetD s : data.streets) {
                if (s.region == region && !s.houses.isEmpty() && (StubData.containsIgnoreCase(s.name, address)
                        || StubData.containsIgnoreCase(address, s.name))) out.add(coords(s.houses.get(0).pos));
            }
        }
        return out;
    }

    @Override
    public AddressAndRegion reverse_geocode(Coords pos) throws InvalidValue {
        need(pos, "pos");
        RegionD region = data.regionAt(pos.lon, pos.lat);
        if (region == null) throw notFound("регион в точке " + pos.lat + ", " + pos.lon);
        double[] p = RoutePlanner.xy(pos);
        String best = region.name;
        double bestD = Double.MAX_VALUE;
        for (StreetD s : data.streets) {
            if (s.region != region.region_id) continue;
            for (HouseD h : s.houses) {
                double d = StubData.distance(p, h.pos);
                if (d < bestD) {
                    bestD = d;
                    best = address(s, h);
                }
            }
        }
        return new AddressAndRegion(best, region(region));
    }

    @Override
    public List<Entity> get_entities_by_text(int region, String text, int types, int limit, Coords coords) throws InvalidValue {
        need(text, "text");
        final boolean fromUser = coords != null && (coords.lon != 0 || coords.lat != 0);
        List<Entity> out = new ArrayList<>();
        if ((types & EntityType.STATION.getValue()) != 0) {
            for (StationD s : data.stations) {
                if (s.region != region || !StubData.containsIgnoreCase(s.name, text)) continue;
                Entity e = new Entity(s.name, coords(s.pos), EntityType.STATION, String.valueOf(s.id));
                e.setRegion_id(s.region);
                e.setRoutes(routesAt(s.id));
                e.setReverse_id(s.reverse_id);
                e.setAddress(reverse_geocode(coords(s.pos)).address);
                out.add(e);
            }
        }
        if ((types & EntityType.POI.getValue()) != 0) {
            for (PoiD p : data.pois) {
                if (p.region != region || !StubData.containsIgnoreCase(p.name, text)) continue;
                Entity e = new Entity(p.name, coords(p.pos), EntityType.POI, String.valueOf(p.id));
                e.setRegion_id(p.region);
                e.setAddress(p.address);
                e.setPoi_type(p.type);
                out.add(e);
            }
        }
        if ((types & EntityType.STREET.getValue()) != 0) {
            for (StreetD s : data.streets) {
                if (s.region != region || s.houses.isEmpty() || !StubData.containsIgnoreCase(s.name, text)) continue;
                Entity e = new Entity(s.name, coords(s.houses.get(0).pos), EntityType.STREET, String.valueOf(s.id));
                e.setRegion_id(s.region);
                e.setAddress(s.name);
                double d = fromUser ? StubData.distance(RoutePlanner.xy(coords), s.houses.get(0).pos) : 0;
                List<District> districts = new ArrayList<>();
                // the id of the street's part in that district: what get_houses_by_street takes
                districts.add(new District(s.id, d, s.district));
                e.setDistricts(districts);
                e.setAdditional(s.district);
                out.add(e);
            }
        }
        if ((types & EntityType.ADDRESS.getValue()) != 0) {
            for (StreetD s : data.streets) {
                if (s.region != region) continue;
                for (int i = 0; i < s.houses.size(); i++) {
                    HouseD h = s.houses.get(i);
                    if (!StubData.containsIgnoreCase(address(s, h), text)) continue;
                    Entity e = new Entity(address(s, h), coords(h.pos), EntityType.ADDRESS, String.valueOf(s.id * 100 + i));
                    e.setRegion_id(s.region);
                    e.setAddress(address(s, h));
                    out.add(e);
                }
            }
        }
        if ((types & EntityType.ROUTE.getValue()) != 0) {
            for (RouteD r : data.routes) {
                if (r.region != region || r.dirs.isEmpty() || !StubData.containsIgnoreCase(r.name, text)) continue;
                DirD d = r.dirs.get(0);
                Entity e = new Entity(r.name, coords(data.station(d.stations[0]).pos), EntityType.ROUTE, String.valueOf(r.id));
                e.setRegion_id(r.region);
                e.setDir_id(d.dir);
                List<Route> rs = new ArrayList<>();
                rs.add(route(r, d));
                e.setRoutes(rs);
                e.setAdditional(d.name);
                out.add(e);
            }
        }
        if (fromUser) {
            double[] u = RoutePlanner.xy(coords);
            for (Entity e : out) e.setDistance_from_user(StubData.distance(u, RoutePlanner.xy(e.point)));
            Collections.sort(out, Comparator.comparingDouble(e -> e.distance_from_user));
        } else {
            Collections.sort(out, Comparator.comparing(e -> e.name));
        }
        return limit(out, limit > 0 ? limit : 100);
    }

    // ---- planning --------------------------------------------------------------------------------

    @Override
    public RoutePlans get_route_plan(Coords orig, Coords dest, RouteOptions options) throws InvalidValue {
        need(orig, "orig");
        need(dest, "dest");
        need(options, "options");
        return planner.plan(orig, dest, options, now());
    }

    @Override
    public RoutePlan get_walk_plan(Coords orig, Coords dest, WalkPlanOptions options) throws InvalidValue {
        need(orig, "orig");
        need(dest, "dest");
        need(options, "options");
        return planner.walkPlan(orig, dest, options);
    }

    // ---- tickets, KML, weather -------------------------------------------------------------------

    @Override
    public List<TariffTicket> get_all_tariff_tickets(int region) {
        List<TicketD> tickets = new ArrayList<>();
        for (TicketD t : data.tariff_tickets) {
            if (t.region == region) tickets.add(t);
        }
        Collections.sort(tickets, Comparator.comparingInt(t -> t.order));
        List<TariffTicket> out = new ArrayList<>();
        for (TicketD t : tickets) {
            List<OptionD> opts = new ArrayList<>(t.options);
            Collections.sort(opts, Comparator.comparingInt(o -> o.order));
            List<TicketOption> options = new ArrayList<>();
            for (OptionD o : opts) {
                List<TransportTypes> transport = new ArrayList<>();
                for (String name : o.transport) transport.add(TransportTypes.valueOf(name));
                options.add(new TicketOption(o.name, o.cost, o.tripcount, o.duration, o.type, transport, o.order, o.id));
            }
            out.add(new TariffTicket(t.id, t.title, base + "icons/ticket_" + t.id + ".png", t.description, options, t.order));
        }
        return out;
    }

    private KML kml(KmlD k) {
        KML out = new KML(k.id, k.name, k.actual, StubServer.base64(StubServer.icon(k.color, 32)), StubServer.base64(StubServer.icon(k.color, 24)),
                k.group == null ? "" : k.group);
        out.setKml_content(kmlText(k));
        return out;
    }

    /** A small KML document: one icon style, a Point or LineString placemark per data entry. */
    static String kmlText(KmlD k) {
        StringBuilder b = new StringBuilder();
        b.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n");
        b.append("<name>").append(xml(k.name)).append("</name>\n");
        b.append("<Style id=\"icon\"><IconStyle><Icon><href>icon.png</href></Icon></IconStyle>");
        b.append("<LineStyle><color>ff").append(kmlColor(k.color)).append("</color><width>4</width></LineStyle></Style>\n");
        for (PlacemarkD p : k.placemarks) {
            b.append("<Placemark><name>").append(xml(p.name)).append("</name>");
            if (p.description != null) b.append("<description>").append(xml(p.description)).append("</description>");
            b.append("<styleUrl>#icon</styleUrl>");
            if (p.line != null) {
                b.append("<LineString><coordinates>");
                for (double[] c : p.line) b.append(c[0]).append(',').append(c[1]).append(",0 ");
                b.append("</coordinates></LineString>");
            } else {
                b.append("<Point><coordinates>").append(p.pos[0]).append(',').append(p.pos[1]).append(",0</coordinates></Point>");
            }
            b.append("</Placemark>\n");
        }
        return b.append("</Document>\n</kml>\n").toString();
    }

    /** "#rrggbb" as KML's bbggrr. */
    private static String kmlColor(String rgb) {
        String c = rgb.startsWith("#") ? rgb.substring(1) : rgb;
        return c.substring(4, 6) + c.substring(2, 4) + c.substring(0, 2);
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public List<KML> get_actual_kml_list(int region, int start, int size) {
        List<KML> out = new ArrayList<>();
        for (KmlD k : data.kml) {
            if (k.region == region && k.actual) out.add(kml(k));
        }
        int from = Math.min(Math.max(0, start), out.size());
        int to = size > 0 ? Math.min(out.size(), from + size) : out.size();
        return new ArrayList<>(out.subList(from, to));
    }

    @Override
    public KML get_kml(int region, String id) throws InvalidValue {
        for (KmlD k : data.kml) {
            if (k.region == region && k.id.equals(id)) return kml(k);
        }
        throw notFound("слой " + id);
    }

    @Override
    public List<KmlId> get_kml_list_ids(int region) {
        List<KmlId> out = new ArrayList<>();
        for (KmlD k : data.kml) {
            if (k.region == region) out.add(new KmlId(k.id, k.updated));
        }
        return out;
    }

    @Override
    public WeatherEntity get_weather_by_coord(Coords user_coords) {
        RegionD region = user_coords == null ? null : data.regionAt(user_coords.lon, user_coords.lat);
        if (region == null) region = data.regions.get(0);
        WeatherD w = data.weather.get(0);
        for (WeatherD x : data.weather) {
            if (x.region == region.region_id) w = x;
        }
        long now = now();
        int minute = Timetable.minuteOfDay(now);
        WeatherEntity e = new WeatherEntity(w.temp, WeatherType.valueOf(w.type), (int) now, minute < 6 * 60 || minute >= 22 * 60);
        e.setPlace(region.name);
        e.setHumidity(w.humidity);
        e.setPressure(w.pressure);
        e.setDescription(w.description);
        e.setCopyright("Стенд погоды");
        return e;
    }

    // ---- stores: shares, alarms, feedback --------------------------------------------------------

    @Override
    public String insert_share(ShareEntity share) throws InvalidValue {
        need(share, "share");
        String uid = UUID.randomUUID().toString();
        shares.put(uid, share.deepCopy());
        return uid;
    }

    @Override
    public ShareEntity get_shareentity_by_id(String uid, boolean need_image) throws InvalidValue {
        ShareEntity s = uid == null ? null : shares.get(uid);
        if (s == null) throw notFound("ссылка " + uid);
        ShareEntity out = s.deepCopy();
        if (!need_image) out.unsetImage();
        return out;
    }

    @Override
    public int add_feedback(FeedbackEntity entry) throws InvalidValue {
        need(entry, "feedback");
        if (entry.text == null || entry.text.trim().isEmpty()) throw new InvalidValue(BAD_REQUEST, "Пустой текст отзыва");
        feedback.add(entry.deepCopy());
        return feedback.size();
    }

    @Override
    public int insert_alarm(Alarm alarm) throws InvalidValue {
        need(alarm, "alarm");
        findStation(alarm.region_id, alarm.station_id);
        Alarm copy = alarm.deepCopy();
        copy.setUid(alarmIds.incrementAndGet());
        alarms.put(copy.uid, copy);
        return copy.uid;
    }

    @Override
    public boolean update_alarm(Alarm alarm) throws InvalidValue {
        need(alarm, "alarm");
        if (!alarms.containsKey(alarm.uid)) return false;
        alarms.put(alarm.uid, alarm.deepCopy());
        return true;
    }

    @Override
    public boolean delete_alarm(int alarm_id) {
        return alarms.remove(alarm_id) != null;
    }

    @Override
    public Alarm get_alarm_by_id(int id) throws InvalidValue {
        Alarm a = alarms.get(id);
        if (a == null) throw notFound("напоминание " + id);
        return a.deepCopy();
    }
}
