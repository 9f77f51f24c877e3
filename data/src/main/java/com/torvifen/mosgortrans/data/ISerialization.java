/*
 * Declares JSON conversion: one generic toJson for any object, and a from-JSON method for each
 * model type in single and list forms. Each parser takes a JSON string and returns a model object.
 * The signatures declare no checked exceptions, so a parse failure can surface only as an
 * unchecked exception or through the returned value.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Address;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Alarm;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Entity;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.Region;
import com.torvifen.mosgortrans.data.model.Reminder;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TariffTicket;
import com.torvifen.mosgortrans.data.model.URLConfig;

import java.util.List;

public interface ISerialization {

    AddressAndRegion toAddressAndRegion(String reverseGeocodingJson);

    List<Address> toAddressList(String json);

    Alarm toAlarm(String json);

    AlarmState toAlarmState(String alarmJson);

    Coords toCoords(String coordsJson);

    List<Coords> toCoordsList(String coordsJson);

    Entity toEntity(String entityJson);

    List<Entity> toEntityList(String entityJson);

    EntityWithId toEntityWithId(String entityWithIdJson);

    POI toPoi(String poiJson);

    /**
     * This is the only outbound method: any object becomes a JSON string, and a round trip pairs
     * it with the matching to-type parser.
     */
    String toJson(Object object);

    List<Region> toRegionList(String regionListJson);

    Reminder toReminder(String reminderJson);
    
    Route toRoute(String routeJson);

    List<Route> toRouteList(String routesJson);
    
    RoutePlan toRoutePlan(String routePlanJson);
    
    RoutePlans toRoutePlans(String routePlanListJson);
    
    /**
     * This returns a plain List of RoutePlan, while toRoutePlans returns the RoutePlans wrapper.
     * Both take a plan-list JSON string.
     */
    List<RoutePlan> toRouteListPlan(String routePlanListJson);

    List<Station> toStationList(String stationListJson);
    
    Station toStation(String stationJson);

    List<TariffTicket> toTariffTicketList(String tariffTicketsJson);

    /**
     * toRouteList and toRoutesList have the same shape, both turning a routes JSON string into a
     * List of Route, so callers choose by name.
     */
    List<Route> toRoutesList(String routesJson);

    RoutePlanWithPlanning toRoutePlanWithPlanning(String routePlanWithPlanningJson);
    
    RoutePlanning toRoutePlanning(String routePlanningJson);
    
    /**
     * toRoutePlanning and toRoutePlanning2 both read a planning JSON string but produce different
     * model types.
     */
    RoutePlanning2 toRoutePlanning2(String routePlanningJson);

	/**
	 * This parser yields the same URLConfig type that ISettingsInteractor.getUrlConfig delivers.
	 */
	URLConfig toUrlConfig(String jsonUrlConfig);
}
