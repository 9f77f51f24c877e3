/* Stand-in for the SIP backend: the made-up city data (resource stubserver/data.json, read with Gson) and plain geometry. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The data file as Gson reads it; field names are the file's keys. Coordinates are {lon, lat}. */
final class StubData {
    SettingsD settings;
    List<RegionD> regions = new ArrayList<>();
    List<StationD> stations = new ArrayList<>();
    List<RouteD> routes = new ArrayList<>();
    List<PoiD> pois = new ArrayList<>();
    List<StreetD> streets = new ArrayList<>();
    List<KmlD> kml = new ArrayList<>();
    List<WeatherD> weather = new ArrayList<>();
    List<TicketD> tariff_tickets = new ArrayList<>();
    JsonElement contacts;
    Map<String, PageD> pages = new LinkedHashMap<>();
    List<NewsD> news = new ArrayList<>();
    JsonObject feedback_catalog;

    static class SettingsD {
        int station_radius;
        String provider;
        int protocol;
    }

    static class RegionD {
        int region_id;
        String name;
        double[] left_top;
        double[] right_bottom;
        int transport_mask;

        boolean contains(double lon, double lat) {
            return inBox(lon, lat, left_top, right_bottom);
        }
    }

    static class StationD {
        int id;
        int region;
        String name;
        double[] pos;
        int reverse_id;
    }

    static class RouteD {
        int id;
        int region;
        String name;
        int type;
        boolean handicapped;
        double fare;
        int stop_minutes;
        int first;
        int last;
        int interval_weekday;
        int interval_weekend;
        List<DirD> dirs = new ArrayList<>();

        DirD dir(int dir) {
            for (DirD d : dirs) {
                if (d.dir == dir) return d;
            }
            return null;
        }
    }

    static class DirD {
        int dir;
        String name;
        int[] stations;

        int indexOf(int stationId) {
            for (int i = 0; i < stations.length; i++) {
                if (stations[i] == stationId) return i;
            }
            return -1;
        }
    }

    static class PoiD {
        int id;
        int region;
        String name;
        double[] pos;
        int type;
        List<String> types = new ArrayList<>();
        String address;
        String icon;
        Integer capacity;
        Integer available;
    }

    static class StreetD {
        int id;
        int region;
        String name;
        int district_id;
        String district;
        List<HouseD> houses = new ArrayList<>();
    }

    static class HouseD {
        String number;
        double[] pos;
    }

    static class KmlD {
        String id;
        int region;
        String name;
        String group;
        boolean actual;
        int updated;
        String color;
        List<PlacemarkD> placemarks = new ArrayList<>();
    }

    static class PlacemarkD {
        String name;
        String description;
        double[] pos;
        double[][] line;
    }

    static class WeatherD {
        int region;
        int temp;
        String type;
        int humidity;
        int pressure;
        String description;
    }

    static class TicketD {
        String id;
        int region;
        int order;
        String title;
        String description;
        List<OptionD> options = new ArrayList<>();
    }

    static class OptionD {
        String id;
        int order;
        String name;
        double cost;
        int tripcount;
        int duration;
        long type;
        List<String> transport = new ArrayList<>();
    }

    static class PageD {
        String title;
        String text;
    }

    static class NewsD {
        String date;
        String title;
        String text;
    }

    static StubData load() {
        try (Reader r = new InputStreamReader(StubData.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, StubData.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stubserver/data.json", e);
        }
    }

    StationD station(int id) {
        for (StationD s : stations) {
            if (s.id == id) return s;
        }
        return null;
    }

    RouteD route(int id) {
        for (RouteD r : routes) {
            if (r.id == id) return r;
        }
        return null;
    }

    RegionD regionAt(double lon, double lat) {
        for (RegionD r : regions) {
            if (r.contains(lon, lat)) return r;
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double distance(double lon1, double lat1, double lon2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static double distance(double[] a, double[] b) {
        return distance(a[0], a[1], b[0], b[1]);
    }

    /** Bearing from a to b in degrees, 0 = north, clockwise. */
    static int bearing(double[] a, double[] b) {
        double p1 = Math.toRadians(a[1]), p2 = Math.toRadians(b[1]), dl = Math.toRadians(b[0] - a[0]);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /** True if the point lies in the box of the two corners, whichever corner is which. */
    static boolean inBox(double lon, double lat, double[] c1, double[] c2) {
        return lon >= Math.min(c1[0], c2[0]) && lon <= Math.max(c1[0], c2[0])
                && lat >= Math.min(c1[1], c2[1]) && lat <= Math.max(c1[1], c2[1]);
    }

    static boolean containsIgnoreCase(String text, String part) {
        return part == null || (text != null && text.toLowerCase().contains(part.trim().toLowerCase()));
    }
}
