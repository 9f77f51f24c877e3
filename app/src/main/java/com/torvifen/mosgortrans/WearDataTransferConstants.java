/*
 * Holds fixed string identifiers, most shaped as slash-prefixed paths and mostly grouped as
 * request and response pairs for stations, houses, route plans, location, voice, sharing,
 * schedules, internet connection and arrival estimates. The class has only public static final
 * String fields, with no methods or state, so code on each side can refer to one shared name
 * instead of repeating the literal text.
 */
package com.torvifen.mosgortrans;

/**
 * Every field here is a compile-time constant, so code using these names gets the same literal
 * text.
 */
public class WearDataTransferConstants {

    public static final String WEAR_TRANSFER_DATABASE = "/wear_transfer_database";
    public static final String WEAR_TRANSFER_REQUEST_DATABASE = "/wear_transfer_request_database";
    /**
     * Unlike most paths here, this value has no wear_transfer prefix, so it cannot be found by
     * searching for that prefix.
     */
    public static final String WEAR_TRANSFER_TIMESTAMP = "/timestamp";
    /**
     * The values mix upper and lower case, and Java string equality is case-sensitive, so
     * "/WEAR_TRANSFER_HOUSES_REQUEST" will not match "/wear_transfer_houses_request"; copy the
     * exact value when adding a counterpart.
     */
    public static final String WEAR_TRANSFER_HOUSES_RESPONSE = "/WEAR_TRANSFER_HOUSES_RESPONSE";
    public static final String WEAR_TRANSFER_HOUSES_REQUEST = "/WEAR_TRANSFER_HOUSES_REQUEST";
    /**
     * This stations response path has no "_response" suffix, so it cannot be derived from the
     * request path by swapping suffixes.
     */
    public static final String WEAR_TRANSFER_STATIONS_RESPONSE = "/wear_transfer_stations";
    public static final String WEAR_TRANSFER_STATIONS_REQUEST = "/wear_transfer_stations_request";
    public static final String WEAR_TRANSFER_FAVORITES_BATCH = "/wear_transfer_favorites_batch";
    public static final String WEAR_TRANSFER_ROUTE_PLAN = "/wear_transfer_route_plan";
    public static final String WEAR_TRANSFER_ROUTE_PLANS_REQUEST = "/wear_transfer_route_plans_request";
    public static final String WEAR_TRANSFER_ROUTE_PLANS_RESPONSE = "/wear_transfer_route_plans_response";
    public static final String WEAR_TRANSFER_ROUTE_PLANNING_SHOW_TIME = "/wear_transfer_route_planning_show_time";
    public static final String WEAR_TRANSFER_ROUTE_PLANNING_TIME = "/wear_transfer_route_planning_time";
    /**
     * Each error path differs from its matching success path, for example
     * "/wear_transfer_station_by_id_error_response" versus
     * "/wear_transfer_station_by_id_response", so the two can be told apart by value alone.
     */
    public static final String WEAR_TRANSFER_STATION_BY_ID_ERROR_RESPONSE = "/wear_transfer_station_by_id_error_response";
    public static final String WEAR_TRANSFER_ROUTE_PLANS_ERROR_RESPONSE = "/wear_transfer_route_plans_error_response";
    public static final String WEAR_TRANSFER_LOCATION_ERROR_RESPONSE = "/wear_transfer_location_error_response";
    public static final String WEAR_TRANSFER_LOCATION_REQUEST = "/WEAR_TRANSFER_LOCATION_REQUEST";
    public static final String WEAR_TRANSFER_LOCATION_RESPONSE = "/WEAR_TRANSFER_LOCATION_RESPONSE";
    public static final String WEAR_TRANSFER_VOICE_REQUEST = "/WEAR_TRANSFER_VOICE_REQUEST";
    public static final String WEAR_TRANSFER_VOICE_RESPONSE = "/WEAR_TRANSFER_VOICE_RESPONSE";
    public static final String WEAR_TRANSFER_ROUTE_PLANNING_UPDATE_REQUEST = "/wear_transfer_route_planning_update_request";
    public static final String WEAR_TRANSFER_ROUTE_PLANNING_UPDATE_RESPONSE = "/wear_transfer_route_planning_update_response";
    public static final String WEAR_TRANSFER_NEAREST_RESPONSE = "/wear_transfer_nearest_response";
    public static final String WEAR_TRANSFER_VOICE_NEAREST_REQUEST = "/WEAR_TRANSFER_VOICE_NEAREST_REQUEST";
    public static final String WEAR_TRANSFER_SHARE_RESPONSE = "/wear_transfer_share_response";
    public static final String WEAR_TRANSFER_STATION_BY_ID_REQUEST = "/wear_transfer_station_by_id_request";
    public static final String WEAR_TRANSFER_STATION_BY_ID_RESPONSE = "/wear_transfer_station_by_id_response";
    public static final String WEAR_TRANSFER_SHARE_REQUEST = "/WEAR_TRANSFER_SHARE_REQUEST";
    public static final String WEAR_TRANSFER_ROUTE_PLANNING_2_JSON = "/wear_transfer_route_planning_2_json";
    public static final String WEAR_TRANSFER_STATIONS_VEHICLES_REQUEST = "/wear_transfer_stations_vehicles_request";
    public static final String WEAR_TRANSFER_STATIONS_VEHICLES_RESPONSE = "/wear_transfer_stations_vehicles_response";
    public static final String WEAR_TRANSFER_STATIONS_VEHICLE_ESTIMATES_REQUEST = "/wear_transfer_stations_vehicle_estimates_request";
    public static final String WEAR_TRANSFER_STATIONS_VEHICLE_ESTIMATES_RESPONSE = "/wear_transfer_stations_vehicle_estimates_response";
    public static final String WEAR_TRANSFER_STATIONS_ESTIMATES_REQUEST = "/wear_transfer_stations_estimates_request";
    public static final String WEAR_TRANSFER_STATIONS_ESTIMATES_RESPONSE = "/wear_transfer_stations_estimates_response";
    public static final String WEAR_TRANSFER_STATIONS_ESTIMATE_FOR_ROUTE_REQUEST = "/wear_transfer_stations_estimate_for_route_request";
    public static final String WEAR_TRANSFER_STATIONS_ESTIMATE_FOR_ROUTE_RESPONSE = "/wear_transfer_stations_estimate_for_route_response";
    /**
     * This value is identical to WEAR_TRANSFER_PLANNED_ROUTE_SCHEME below, so a comparison against
     * either constant matches both and the two cannot be distinguished by value.
     */
    public static final String WEAR_TRANSFER_PLANNED_ROUTE_SCHEME_KEY = "/wear_transfer_planned_route_scheme";
    /**
     * These three values have no leading slash, unlike the path constants, and each value equals
     * its own field name.
     */
    public static final String WEAR_DATA_ENTITY_ID = "WEAR_DATA_ENTITY_ID";
    public static final String WEAR_DATA_ENTITY_NAME = "WEAR_DATA_ENTITY_NAME";
    public static final String WEAR_DATA_ENTITY_TYPE = "WEAR_DATA_ENTITY_TYPE";
    public static final String WEAR_TRANSFER_PLANNED_ROUTE_SCHEME = "/wear_transfer_planned_route_scheme";
    public static final String WEAR_TRANSFER_INTERNET_CONNECTION_REQUEST = "/wear_transfer_internet_connection_request";
    public static final String WEAR_TRANSFER_INTERNET_CONNECTION_RESPONSE = "/wear_transfer_internet_connection_response";
    /**
     * The schedule pair follows the same "_request" and "_response" suffix pattern as most pairs
     * above.
     */
    public static final String WEAR_TRANSFER_STATIONS_SCHEDULE_REQUEST = "/wear_transfer_stations_schedule_request";
    public static final String WEAR_TRANSFER_STATIONS_SCHEDULE_RESPONSE = "/wear_transfer_stations_schedule_response";
}
