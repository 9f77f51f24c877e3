/*
 * Parcelable, Gson-annotated form of a Station. It holds the station's id, name and region, its
 * routes as WearableRouteModel, and one optional route. The constructors copy from a Station,
 * taking the route list either from the caller or by mapping station.routes(); getStationModel
 * converts a whole list of stations. writeToParcel and the Parcel constructor keep the same field
 * order, and nested routes are rebuilt through WearableRouteModel's CREATOR.
 */
package com.torvifen.mosgortrans.data.wearable.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;

import java.util.ArrayList;
import java.util.List;

public class WearableStationModel implements Parcelable {

    @SerializedName("station_id")
    private int station_id;
    @SerializedName("name")
    private String name;
    @SerializedName("region")
    private int region;
    @SerializedName("routes")
    private List<WearableRouteModel> routes;
    /**
     * No constructor sets this, so it stays null until setRoute is called.
     */
    @SerializedName("route")
    private WearableRouteModel route;

    /**
     * The given list is stored by reference, so later changes by the caller show up here.
     */
    public WearableStationModel(Station station, List<WearableRouteModel> routes) {
        this.station_id = station.station_id();
        this.name = station.name();
        this.region = station.region();
        this.routes = routes;
    }

    public WearableStationModel(Station station) {
        this.station_id = station.station_id();
        this.name = station.name();
        this.region = station.region();
        this.routes = WearableRouteModel.newList(station.routes());
    }

    public int getStationId() {
        return station_id;
    }

    public void setStationId(int stationId) {
        this.station_id = stationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public List<WearableRouteModel> getRoutes() {
        return routes;
    }

    public void setRoutes(List<WearableRouteModel> routes) {
        this.routes = routes;
    }

    public WearableRouteModel getRoute() {
        return route;
    }

    public void setRoute(WearableRouteModel route) {
        this.route = route;
    }

    /**
     * For each station, the constructor first maps its routes. A second list is then built from
     * the same routes and replaces the first through setRoutes, so each station ends with one
     * model per route, in order. An empty input gives an empty list, and a null routes() throws in
     * the constructor.
     */
    public static List<WearableStationModel> getStationModel(List<Station> stations) {
        List<WearableStationModel> stationModels = new ArrayList<>();
        for(int i = 0; i < stations.size(); i++) {
            List<WearableRouteModel> routesModels = new ArrayList<>();
            WearableStationModel stationModel = new WearableStationModel(stations.get(i));
            for(int j = 0; j < stations.get(i).routes().size(); j++) {
                Route route = stations.get(i).routes().get(j);
                WearableRouteModel routeModel = new WearableRouteModel(route);
                routesModels.add(routeModel);
            }
            stationModel.setRoutes(routesModels);
            stationModels.add(stationModel);
        }
        return stationModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.station_id);
        dest.writeString(this.name);
        dest.writeInt(this.region);
        // writeList stores each element's class with it, which is why the reader below passes
        // WearableRouteModel's class loader to find its CREATOR.
        dest.writeList(this.routes);
        // writeParcelable accepts null, so a station without a route still parcels, and
        // readParcelable then returns null.
        dest.writeParcelable(this.route, flags);
    }

    protected WearableStationModel(Parcel in) {
        this.station_id = in.readInt();
        this.name = in.readString();
        this.region = in.readInt();
        this.routes = new ArrayList<WearableRouteModel>();
        in.readList(this.routes, WearableRouteModel.class.getClassLoader());
        this.route = in.readParcelable(WearableRouteModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WearableStationModel> CREATOR = new Parcelable.Creator<WearableStationModel>() {
        @Override
        public WearableStationModel createFromParcel(Parcel source) {
            return new WearableStationModel(source);
        }

        @Override
        public WearableStationModel[] newArray(int size) {
            return new WearableStationModel[size];
        }
    };

}
