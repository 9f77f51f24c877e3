/*
 * SIP protocol 38: the Thrift schema of the transport backend, as the data layer calls it.
 *
 * Written from the code: the structs kept by hand in data/internal/thrift7 (Estimate, GeoObject,
 * RoutePart, RoutePlan, RoutePlans, URLConfig, Ticket, TicketTypes, TransportTypes) are copied
 * here with their field ids, types and required/optional marks; the build generates the rest and
 * drops the generated twins of the kept files. For the other structs the field ids follow the
 * order of their constructors and of Mapper7's reads (data-layer.md §2.4); only a server generated
 * from this same file is sure to agree with them.
 *
 * Generate with: thrift -gen java:option_type,generated_annotations=suppress SIP_38.thrift
 */

namespace java com.torvifen.mosgortrans.data.internal.thrift7

const i32 Version = 38
const i32 AllTransportTypes = 127

enum TransportTypes {
    UNKNOWN = 0,
    BUS = 1,
    TROLLEY = 2,
    TRAM = 4,
    METRO = 8,
    TAXI = 16,
    AEROEXPRESS = 32,
    ELECTROTRAIN = 64,
    BIKE = 128
}

enum TicketTypes {
    UNKNOWN = 0,
    UNIFORM_1 = 1,
    UNIFORM_2 = 2,
    UNIFORM_20 = 4,
    UNIFORM_40 = 8,
    UNIFORM_60 = 16,
    MINUTES_90_1 = 32,
    MINUTES_90_2 = 64,
    MINUTES_90_60 = 128,
    TAT = 256,
    BUS_B_1 = 512,
    BUS_B_60 = 1024,
    UNIFORM_B_1 = 2048,
    UNIFORM_B_2 = 4096,
    UNIFORM_B_20 = 8192,
    UNIFORM_B_40 = 16384,
    UNIFORM_B_60 = 32768,
    BUS_A_B = 65536,
    TROIKA = 131072,
    TROIKA_90 = 262144,
    TROIKA_METRO = 524288,
    AEROEXPRESS = 1048576,
    SUBTRAIN = 2097152,
    UNIFORM_NO_LIMIT = 4194304,
    SOCIAL_CARD = 8388608
}

enum OS {
    Android = 1,
    IOS = 2
}

enum EntityType {
    ADDRESS = 1,
    STATION = 2,
    POI = 4,
    STREET = 8,
    ROUTE = 16
}

enum DaysOfWeek {
    MON = 1,
    TUE = 2,
    WED = 4,
    THU = 8,
    FRI = 16,
    SAT = 32,
    SUN = 64
}

enum RoutePartFlag {
    NONE = 0,
    TRANSFER = 1,
    ENDS_WITH_MIDPOINT = 2,
    METRO_IN = 3,
    METRO_OUT = 4
}

enum GeoObjectState {
    OK = 1,
    OUTDATED = 2,
    DELETED = 3,
    ERROR = 4,
    BACKMOVE = 5
}

enum WalkPlanType {
    WalkOnly = 0,
    OwnBike = 1,
    LeasedBike = 2
}

enum WeatherType {
    Thunderstorm = 1,
    Drizzle = 2,
    Rain = 3,
    Snow = 4,
    Atmosphere = 5,
    Clear = 6,
    Clouds = 7,
    Extreme = 8,
    Additional = 9
}

enum ShareTypes {
    Route = 1,
    Place = 2,
    Finish = 3
}

exception InvalidValue {
    1: required i32 error_code,
    2: required string error_msg
}

struct Coords {
    1: required double lon,
    2: required double lat
}

struct Route {
    1: required i32 region,
    2: required i32 route_id,
    3: required string name,
    4: required i32 transport_type,
    5: required i32 dir_id,
    6: required string dir_name,
    7: optional list<i32> other_dirs,
    8: optional list<string> other_dir_names
}

struct District {
    1: required i32 id,
    2: required double distance,
    3: required string name
}

struct Region {
    1: required i32 region_id,
    2: required string name,
    3: required Coords left_top,
    4: required Coords right_bottom,
    5: required i32 transport_mask
}

struct Address {
    1: required string value,
    2: required Coords location
}

struct AddressAndRegion {
    1: required string address,
    2: required Region region
}

struct Station {
    1: required i32 region,
    2: required i32 station_id,
    3: required string name,
    4: required Coords pos,
    5: required i32 reverse_id,
    6: required list<Route> routes
}

struct StationsAndGeoPoint {
    1: optional Coords point,
    2: required i32 radius,
    3: required list<Station> stations
}

struct StationInfo {
    1: required i32 station_id,
    2: required string name,
    3: optional Coords coord,
    4: optional i32 capacity,
    5: optional i32 available,
    6: optional string address
}

struct POI {
    1: required i32 id,
    2: required i32 region,
    3: required string name,
    4: required Coords pos,
    5: required i32 type,
    6: required list<string> types,
    7: required string address,
    8: required string icon
}

struct Entity {
    1: required string name,
    2: required Coords point,
    3: required EntityType type,
    4: required string id,
    5: optional i32 region_id,
    6: optional string address,
    7: optional i32 dir_id,
    8: optional list<Route> routes,
    9: optional string additional,
    10: optional i32 poi_type,
    11: optional list<District> districts,
    12: optional i32 reverse_id,
    13: optional double distance_from_user
}

struct SchedulePart {
    1: required i32 days,
    2: required list<i32> times
}

struct Schedule {
    1: required i32 region,
    2: required i32 station_id,
    3: required Route route,
    4: required i32 curr_schedule,
    5: required i32 curr_time,
    6: optional string message,
    7: required list<SchedulePart> all
}

struct Settings {
    1: required i32 station_radius,
    2: required string provider,
    3: required i32 protocol
}

struct RouteOptions {
    1: required set<i32> restrict_transport,
    2: required i32 max_walk,
    3: required i32 date,
    4: required bool need_points,
    5: optional Coords intermediate_point,
    6: optional bool handicapped,
    7: optional i64 tickets
}

struct WalkPlanOptions {
    1: required i32 bike_radius,
    2: required i32 min_available,
    3: required WalkPlanType type,
    4: optional Coords intermediate_point
}

struct BikeLeaseStation {
    1: required string name,
    2: required Coords coord,
    3: required i32 capacity,
    4: required i32 available,
    5: optional string address
}

struct WalkPlan {
    1: required double distance,
    2: required list<Coords> points,
    3: optional BikeLeaseStation orig_station,
    4: optional BikeLeaseStation dest_station
}

struct StaticDataOptions {
    1: required i32 types,
    2: optional i32 transport_types
}

struct Alarm {
    1: required i32 uid,
    2: required string name,
    3: required i32 region_id,
    4: required i32 station_id,
    5: required list<Route> routes,
    6: required i32 start_time,
    7: required i32 end_time,
    8: required i32 notification_time,
    9: required string device_id,
    10: required OS os,
    11: optional i32 days,
    12: optional i32 concrete_day
}

struct FeedbackEntity {
    1: required string email,
    2: required string text,
    3: optional string phone,
    4: optional list<binary> images
}

struct ShareEntity {
    1: required ShareTypes type,
    2: required string name_finish,
    3: required Coords finish,
    4: optional Coords start,
    5: optional string name_start,
    6: optional Coords mid,
    7: optional string name_mid,
    8: optional binary image
}

struct KML {
    1: required string id,
    2: required string name,
    3: required bool is_actual,
    4: required string map_icon,
    5: required string list_icon,
    6: optional string kml_content,
    7: required string groupName
}

struct KmlId {
    1: required string id,
    2: required i32 updated
}

/* kept by hand: thrift7/Ticket.java */
struct Ticket {
    1: required string name,
    2: required double cost,
    3: required i32 tripcount,
    4: required i32 duration,
    5: required i64 type,
    6: required list<TransportTypes> transport
}

struct TicketOption {
    1: required string name,
    2: required double cost,
    3: required i32 tripcount,
    4: required i32 duration,
    5: required i64 type,
    6: required list<TransportTypes> transport,
    7: required i32 order,
    8: required string id
}

struct TariffTicket {
    1: required string id,
    2: required string title,
    3: required string ticket_image_url,
    4: required string description,
    5: required list<TicketOption> ticketOptions,
    6: required i32 order
}

struct WeatherEntity {
    1: required i32 temp,
    2: required WeatherType type,
    3: required i32 timestamp,
    4: required bool night,
    5: optional string place,
    6: optional i32 humidity,
    7: optional i32 pressure,
    8: optional string description,
    9: optional string copyright
}

struct MetroStation {
    1: required string id,
    2: required string name,
    3: required i32 line,
    4: required Coords location,
    5: required list<string> transfers
}

struct MetroLine {
    1: required i32 id,
    2: required string name,
    3: required string color,
    4: required string description,
    5: required list<MetroStation> stations,
    6: required string geometry,
    7: required i32 subtype
}

/* kept by hand: thrift7/Estimate.java */
struct Estimate {
    1: required i32 region,
    2: required i32 station_id,
    3: required i32 route_id,
    4: required i32 transport_type,
    5: required string route_name,
    6: required i32 route_dir_id,
    7: required string route_dir_name,
    8: required i32 time_lapse,
    9: optional bool schedule,
    10: optional bool handicapped,
    11: optional i32 unix_timestamp
}

/* kept by hand: thrift7/GeoObject.java */
struct GeoObject {
    1: required Coords pos,
    2: required i32 speed,
    3: required i32 azimuth,
    4: required i32 datetime,
    5: required i64 dev_id,
    6: required TransportTypes transport_type,
    7: optional bool handicapped,
    8: optional string name,
    9: optional i32 t1,
    10: optional i32 t2,
    11: optional i32 route_id,
    12: optional i32 dir_id,
    13: optional bool in_zone,
    14: optional double curLinearPos,
    15: optional i32 curRouteIdx,
    16: optional double nextLinearPos,
    17: optional Coords nextPos,
    18: optional GeoObjectState state
}

/* kept by hand: thrift7/RoutePart.java */
struct RoutePart {
    1: optional list<Coords> points,
    2: required Route transport,
    3: optional list<Route> alts,
    4: optional string routepart_desc,
    5: required i32 time,
    6: optional i32 distance,
    7: optional list<StationInfo> stops,
    8: optional i32 flags
}

/* kept by hand: thrift7/RoutePlan.java */
struct RoutePlan {
    1: required list<RoutePart> parts,
    2: required i32 time,
    3: required double price,
    4: required i32 walk_length,
    5: required i32 transfer_count
}

/* kept by hand: thrift7/RoutePlans.java */
struct RoutePlans {
    1: required list<RoutePlan> plans,
    2: required i32 fastest_index,
    3: required i32 cheapest_index,
    4: required i32 less_transfers_index
}

struct StaticData {
    1: required list<Station> stations,
    2: required list<POI> pois,
    3: required list<RoutePart> routes_geometry
}

/* kept by hand: thrift7/URLConfig.java */
struct URLConfig {
    1: required string rules,
    2: required string rules_metro,
    3: required string rules_aero,
    4: required string rules_suburb,
    5: required string fairs,
    6: required string tariffs_metro,
    7: required string tariffs_aero,
    8: required string tariffs_suburb,
    9: required string controllers,
    10: required string lost_stuff,
    11: required string icons_base,
    12: required string share_point,
    13: required string shred_route,
    14: required string news,
    15: required string contacts,
    16: required string troika_pay,
    17: optional string ios_tiles,
    18: optional string android_tiles,
    19: optional string station_data,
    20: optional string route_geometry
}

service SIP {
    URLConfig get_url_config(1: OS os) throws (1: InvalidValue err),
    string get_news_url() throws (1: InvalidValue err),
    Region get_region(1: Coords pos) throws (1: InvalidValue err),
    list<Region> get_all_regions() throws (1: InvalidValue err),
    list<GeoObject> get_transports_by_bounding_box(1: Coords left_top, 2: Coords right_bottom, 3: i32 transport_types) throws (1: InvalidValue err),
    list<Station> get_stations_by_bounding_box(1: Coords left_top, 2: Coords right_bottom, 3: i32 transport_types) throws (1: InvalidValue err),
    list<GeoObject> get_transports_by_ids(1: list<i64> dev_ids) throws (1: InvalidValue err),
    list<Route> get_routes_by_station(1: i32 region, 2: i32 station_id) throws (1: InvalidValue err),
    list<Station> get_stations_by_route(1: i32 region, 2: i32 route_id, 3: i32 dir) throws (1: InvalidValue err),
    Settings get_settings() throws (1: InvalidValue err),
    list<Station> get_stations_by_pos(1: Coords pos, 2: i32 range, 3: i32 transport_types) throws (1: InvalidValue err),
    list<Address> get_houses_by_street(1: i32 id) throws (1: InvalidValue err),
    Station get_station_by_id(1: i32 region, 2: i32 station_id) throws (1: InvalidValue err),
    list<GeoObject> get_transport_coords(1: i32 region, 2: i32 route_id, 3: i32 dir) throws (1: InvalidValue err),
    list<Route> get_routes_by_name(1: i32 region, 2: string name, 3: i32 transport_types, 4: i32 limit) throws (1: InvalidValue err),
    Route get_route_by_id(1: i32 region, 2: i32 route_id, 3: i32 dir) throws (1: InvalidValue err),
    Schedule get_route_schedule(1: i32 region, 2: i32 station_id, 3: i32 route_id, 4: i32 dir, 5: i32 date) throws (1: InvalidValue err),
    list<Estimate> get_estimates_for_station(1: i32 region, 2: i32 station_id) throws (1: InvalidValue err),
    list<Estimate> get_all_estimates_for_station(1: i32 region, 2: i32 station_id) throws (1: InvalidValue err),
    list<Estimate> get_estimates_for_route(1: i32 region, 2: i32 route_id, 3: i32 dir, 4: i32 station_id) throws (1: InvalidValue err),
    list<Estimate> get_estimates_for_station_by_route(1: i32 region, 2: i32 station_id, 3: i32 route_id, 4: i32 dir) throws (1: InvalidValue err),
    list<TariffTicket> get_all_tariff_tickets(1: i32 region) throws (1: InvalidValue err),
    list<Coords> get_route_coords(1: i32 region, 2: i32 route_id, 3: i32 dir) throws (1: InvalidValue err),
    string insert_share(1: ShareEntity share) throws (1: InvalidValue err),
    ShareEntity get_shareentity_by_id(1: string uid, 2: bool need_image) throws (1: InvalidValue err),
    i32 add_feedback(1: FeedbackEntity feedback) throws (1: InvalidValue err),
    list<KML> get_actual_kml_list(1: i32 region, 2: i32 start, 3: i32 size) throws (1: InvalidValue err),
    KML get_kml(1: i32 region, 2: string id) throws (1: InvalidValue err),
    list<KmlId> get_kml_list_ids(1: i32 region) throws (1: InvalidValue err),
    list<Coords> geocode(1: i32 region, 2: string address) throws (1: InvalidValue err),
    AddressAndRegion reverse_geocode(1: Coords pos) throws (1: InvalidValue err),
    list<Coords> get_nearest_transport_coords(1: i32 region, 2: i32 route_id, 3: i32 dir, 4: i32 station_id) throws (1: InvalidValue err),
    list<Address> get_addresses_by_text(1: i32 region, 2: string text, 3: i32 limit) throws (1: InvalidValue err),
    list<Entity> get_entities_by_text(1: i32 region, 2: string text, 3: i32 types, 4: i32 limit, 5: Coords coords) throws (1: InvalidValue err),
    list<POI> get_poi_by_name(1: i32 region, 2: string name, 3: set<i32> types, 4: i32 limit) throws (1: InvalidValue err),
    POI get_poi_by_id(1: i32 poi_id) throws (1: InvalidValue err),
    bool update_alarm(1: Alarm alarm) throws (1: InvalidValue err),
    i32 insert_alarm(1: Alarm alarm) throws (1: InvalidValue err),
    bool delete_alarm(1: i32 alarm_id) throws (1: InvalidValue err),
    Alarm get_alarm_by_id(1: i32 id) throws (1: InvalidValue err),
    WeatherEntity get_weather_by_coord(1: Coords user_coords) throws (1: InvalidValue err),
    list<POI> get_poi_by_bounding_box(1: Coords left_top, 2: Coords right_bottom, 3: set<i32> types) throws (1: InvalidValue err),
    StationsAndGeoPoint get_stations_by_name(1: i32 region, 2: string text, 3: i32 transport_types, 4: i32 limit) throws (1: InvalidValue err),
    RoutePlans get_route_plan(1: Coords orig, 2: Coords dest, 3: RouteOptions options) throws (1: InvalidValue err),
    StaticData get_staticdata_by_bounding_box(1: Coords left_top, 2: Coords right_bottom, 3: StaticDataOptions search_options) throws (1: InvalidValue err),
    RoutePlan get_walk_plan(1: Coords orig, 2: Coords dest, 3: WalkPlanOptions options) throws (1: InvalidValue err)
}
