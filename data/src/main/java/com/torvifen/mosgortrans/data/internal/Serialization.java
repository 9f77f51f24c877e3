/*
 * Converts model objects to JSON, and JSON strings back into model types, through one injected
 * Gson, so every instance method shares its configuration. Single-object parsers pass the target
 * class directly, while list parsers pass a TypeToken for the generic list type. The two static
 * helpers build their own default Gson on each call and do not see the injected configuration.
 */
package com.torvifen.mosgortrans.data.internal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvifen.mosgortrans.data.ISerialization;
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

public class Serialization implements ISerialization {

    /**
     * Set once in the constructor and used by every instance method; the field naming and type
     * adapters registered on it decide how JSON keys map to model fields.
     */
    private Gson gson;

    /**
     * The caller supplies the Gson, and it must be non-null, since every instance method
     * dereferences it.
     */
    public Serialization(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String toJson(Object obj) {
        // Serializes by the object's runtime class; a null argument yields the JSON text null.
        return gson.toJson(obj);
    }

    @Override
    public AddressAndRegion toAddressAndRegion(String json) {
        // Malformed JSON makes Gson throw JsonSyntaxException, which this method does not catch,
        // and a null json returns null; the parsers below behave the same way.
        return gson.fromJson(json, AddressAndRegion.class);
    }

    @Override
    public Coords toCoords(String json) {
        return gson.fromJson(json, Coords.class);
    }

    @Override
    public Entity toEntity(String json) {
        return gson.fromJson(json, Entity.class);
    }

    @Override
    public EntityWithId toEntityWithId(String json) {
        return gson.fromJson(json, EntityWithId.class);
    }

    @Override
    public Route toRoute(String json) {
        return gson.fromJson(json, Route.class);
    }

    @Override
    public POI toPoi(String json) {
        return gson.fromJson(json, POI.class);
    }

    @Override
    public Alarm toAlarm(String json) {
        return gson.fromJson(json, Alarm.class);
    }

    @Override
    public AlarmState toAlarmState(String json) {
        return gson.fromJson(json, AlarmState.class);
    }

    @Override
    public URLConfig toUrlConfig(String json) {
        return gson.fromJson(json, URLConfig.class);
    }

    @Override
    public List<Coords> toCoordsList(String json) {
        // The empty braces create an anonymous TypeToken subclass whose superclass carries List of
        // Coords. This lets Gson build Coords elements, where a plain List class would give
        // generic maps.
        return gson.fromJson(json, new TypeToken<List<Coords>>() {
        }.getType());
    }

    @Override
    public List<Entity> toEntityList(String json) {
        return gson.fromJson(json, new TypeToken<List<Entity>>() {
        }.getType());
    }

    @Override
    public List<Address> toAddressList(String json) {
        return gson.fromJson(json, new TypeToken<List<Address>>() {
        }.getType());
    }

    @Override
    public List<TariffTicket> toTariffTicketList(String json) {
        return gson.fromJson(json, new TypeToken<List<TariffTicket>>() {
        }.getType());
    }

    @Override
    public RoutePlanning toRoutePlanning(String json) {
        return gson.fromJson(json, RoutePlanning.class);
    }

    @Override
    public RoutePlanning2 toRoutePlanning2(String json) {
        return gson.fromJson(json, RoutePlanning2.class);
    }

    @Override
    public RoutePlan toRoutePlan(String json) {
        return gson.fromJson(json, RoutePlan.class);
    }

    @Override
    public RoutePlanWithPlanning toRoutePlanWithPlanning(String json) {
        return gson.fromJson(json, RoutePlanWithPlanning.class);
    }

    @Override
    public List<RoutePlan> toRouteListPlan(String json) {
        return gson.fromJson(json, new TypeToken<List<RoutePlan>>() {
        }.getType());
    }

    @Override
    public RoutePlans toRoutePlans(String json) {
        return gson.fromJson(json, RoutePlans.class);
    }

    @Override
    public List<Station> toStationList(String json) {
        return gson.fromJson(json, new TypeToken<List<Station>>() {
        }.getType());
    }

    @Override
    public Station toStation(String json) {
        return gson.fromJson(json, Station.class);
    }

    @Override
    public List<Route> toRouteList(String json) {
        return gson.fromJson(json, new TypeToken<List<Route>>() {
        }.getType());
    }

    @Override
    public List<Region> toRegionList(String json) {
        return gson.fromJson(json, new TypeToken<List<Region>>() {
        }.getType());
    }

    @Override
    public Reminder toReminder(String json) {
        return gson.fromJson(json, Reminder.class);
    }

    @Override
    public List<Route> toRoutesList(String json) {
        // Behaves the same as toRouteList: both parse a JSON array into Route objects.
        return gson.fromJson(json, new TypeToken<List<Route>>() {
        }.getType());
    }

    /**
     * Uses a fresh default Gson on each call, so custom adapters or naming policies of the
     * injected instance do not apply here.
     */
    public static <T> T from(String json, Class<T> serializableClass) {
        Gson gson = new Gson();
        return gson.fromJson(json, serializableClass);
    }

    public static <T> List<T> from(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<T>>() {
        }.getType());
    }

}
