/*
 * Declares the remote calls the data layer makes for regions, stations, routes, transport
 * positions, estimates, schedules, KML, geocoding, POIs, alarms, weather, route and walk plans,
 * sharing and feedback. Almost every query returns an rx Observable, so callers compose and
 * subscribe rather than block on a result. Many calls take a region id as their first argument,
 * which callers such as the geocoding and KML interactors pass in. A few synchronous members set
 * and read the request language, expose the underlying SIP client and store route coordinates.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.internal.thrift7.SIP;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;
import com.torvifen.mosgortrans.data.model.Address;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Alarm;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Entity;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.FeedbackEntity;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.KML;
import com.torvifen.mosgortrans.data.model.KmlId;
import com.torvifen.mosgortrans.data.model.MetroLine;
import com.torvifen.mosgortrans.data.model.OS;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.Region;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RouteOptions;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.data.model.Schedule;
import com.torvifen.mosgortrans.data.model.Settings;
import com.torvifen.mosgortrans.data.model.StaticData;
import com.torvifen.mosgortrans.data.model.StaticDataOptions;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.StationsAndGeoPoint;
import com.torvifen.mosgortrans.data.model.TariffTicket;
import com.torvifen.mosgortrans.data.model.URLConfig;
import com.torvifen.mosgortrans.data.model.WalkPlanOptions;
import com.torvifen.mosgortrans.data.model.WeatherEntity;

import java.util.List;
import java.util.Set;

import rx.Observable;

public interface IThriftClient
{
    Observable<URLConfig> get_url_config(OS os);

    /**
     * Resolves a region from a coordinate, so unlike most calls it takes no region id.
     */
    Observable<Region> get_region(Coords coords);

    Observable<String> get_news_url();

    Observable<List<Region>> get_all_regions();

    Observable<List<MetroLine>> get_metro();

    /**
     * Получить список координат транспортных средств, находящихся в границах прямоугольника,
     * координаты которого пришли на вход
     */
    Observable<List<GeoObject>> get_transports_by_bounding_box(Coords top_left, Coords bottom_right, int regionID);

    /**
     * Получить список любых остановок, находящихся в границах прямоугольника, координаты которого пришли на вход.
     */
    Observable<List<Station>> get_stations_by_bounding_box(Coords top_left, Coords bottom_right, int regionID);

    /**
     * Получить список координат ТС по их ID
     */
    Observable<List<GeoObject>> get_transports_by_ids(List<Long> ids);

    Observable<List<Route>> get_routes_by_station(int regionID, int station_id);

    /**
     * The dir argument is passed as in get_route_by_id and get_transport_coords for the same
     * route.
     */
    Observable<List<Station>> get_stations_by_route(int regionID, int route_id, int dir);

    Observable<Settings> get_settings();

    /**
     * Searches around one coordinate, bounded by radius and capped at limit results, and takes no
     * region id, unlike the bounding-box station lookup.
     */
    Observable<List<Station>> get_stations_by_pos(Coords coord, int radius, int limit);

    Observable<List<Address>> get_houses_by_street(int street_id);

    /**
     * Получаем информацию о станции
     */
    Observable<Station> get_station_by_id(int regionID, int station_id);

    Observable<List<GeoObject>> get_transport_coords(int regionID, int route_id, int dir);

    /**
     * The start and size arguments come as an int pair, as in get_stations_by_name.
     */
    Observable<List<Route>> get_routes_by_name(int regionID, String name, int start, int size);

    Observable<Route> get_route_by_id(int regionID, int route_id, int dir);

    Observable<Schedule> get_route_schedule(int regionID, int station_id, int route_id, int dir, int day);

    /**
     * The four estimate calls share the region and station arguments and differ in scope: for the
     * station, all for the station, for one route, and for the station by route.
     */
    Observable<List<Estimate>> get_estimates_for_station(int regionID, int station_id);

    Observable<List<Estimate>> get_all_estimates_for_station(int regionID, int station_id);

    Observable<List<Estimate>> get_estimates_for_route(int regionID, int station_id, int route_id, int dir);

    Observable<List<Estimate>> get_estimates_for_station_by_route
    (int regionID, int station_id, int route_id, int dir);

    // Получить все тарифы
    Observable<List<TariffTicket>> get_all_tariff_tickets(int regionID);

    /**
     * The first parameter is named region here but holds the same region id that other calls take
     * as regionID.
     */
    Observable<List<Coords>> get_route_coords(int region, int routeID, int dir);

    /**
     * Returns a string id; get_shareentity_by_id takes such an id back, with incViewCnt passed as
     * given.
     */
    Observable<String> insert_share(ShareEntity shareEntity);

    Observable<ShareEntity> get_shareentity_by_id(String id, boolean incViewCnt);

    Observable<Integer> add_feedback(FeedbackEntity feedback);

    // Получить список КМЛ-файлов
    Observable<List<KML>> get_actual_kml_list(int regionID, int offset, int count);

    Observable<KML> get_kml(int regionID, String kml_id);

    // Получить все КМЛ id по региону
    Observable<List<KmlId>> get_kml_list_ids(int regionID);

    /**
     * Forward geocoding is scoped to a region, whereas reverse_geocode takes only a coordinate.
     */
    Observable<List<Coords>> geocode(int regionID, String text);

    // Обратный геокодер, по координате возвращает адрес
    Observable<AddressAndRegion> reverse_geocode(Coords coord);

    /**
     * GeocodingInteractor calls this and supplies the region id from local state.
     */
    Observable<List<Coords>> get_nearest_transport_coords(int regionID, int routeID, int dir, int stationID);

    /**
     * setLang and getLang are synchronous and set and read a locale string rather than returning
     * Observables.
     */
    void setLang(String locale);

    String getLang();

    /**
     * Возвращает список адресов по тексту.
     * @param regionID - ID региона
     * @param address - текст из адреса
     * @param maxCount - количество адресов для выборки
     * @return Список адресов
     */
    Observable<List<Address>> get_addresses_by_text
    (int regionID, String address, int maxCount);

    /**
     * Возвращает список организаций по тексту.
     * @param regionID - ID региона
     * @param name - текст по которому ищется все
     * @param point - точка на местности
     * @param maxCount - максимальное количество нужных элементов
     * @param category - категория
     */
    Observable<List<Entity>> get_entities_by_text
    (int regionID, String name, int maxCount, int category, Coords point);

    /**
     * poi_types is a set of type ids and limit caps the list; get_poi_by_bounding_box takes the
     * same kind of set.
     */
    Observable<List<POI>> get_poi_by_name
    (int regionID, String text, Set<Integer> poi_types, int limit);

    Observable<POI> get_poi_by_id(int id_poi);

    /**
     * The alarm calls cover create, read, update and delete: insert_alarm yields an Integer, while
     * delete_alarm and get_alarm_by_id take an int alarm id.
     */
    Observable<Boolean> update_alarm(Alarm alarm);

    Observable<Integer> insert_alarm(Alarm alarm);

    Observable<Boolean> delete_alarm(int alarm_id);

    Observable<Alarm> get_alarm_by_id(int alarm_id);

    Observable<WeatherEntity> get_weather_by_coord(Coords coord);

    Observable<List<POI>> get_poi_by_bounding_box(Coords top_left, Coords bottom_right, Set<Integer> poi_types);

    Observable<StationsAndGeoPoint> get_stations_by_name
    (int regionID, String name, int start, int size);

    /**
     * Takes start and finish coordinates plus options and yields RoutePlans, whereas get_walk_plan
     * yields a single RoutePlan.
     */
    Observable<RoutePlans> get_route_plan(Coords start, Coords finish, RouteOptions options);

    Observable<StaticData> get_staticdata_by_bounding_box(Coords coordFrom, Coords coordTo, StaticDataOptions options);


    /**
     * Returns the SIP.Client itself rather than an Observable.
     */
    SIP.Client safeClientGet();

    /**
     * A synchronous write with no result that takes the same region, route id and dir as
     * get_route_coords, plus the coordinate list.
     */
    void put_route_coords_to_cache(int regionID, int route_id, int dir, List<Coords> coordsList);

    Observable<RoutePlan> get_walk_plan(Coords start, Coords end, WalkPlanOptions options);
}
