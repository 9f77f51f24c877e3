/*
 * Parcelable, Gson-annotated copy of a Route. The constructor copies the route's ids, type, names,
 * region and the lists of other directions, and newList maps a whole list. writeToParcel and the
 * Parcel constructor write and read the fields in one fixed order, and CREATOR lets Android
 * rebuild instances, including those nested in a WearableStationModel parcel.
 */
package com.torvifen.mosgortrans.data.wearable.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torvifen.mosgortrans.data.model.Route;

import java.util.ArrayList;
import java.util.List;

public class WearableRouteModel implements Parcelable {

    /**
     * These keys fix the JSON names, so renaming a Java field leaves the serialized form
     * unchanged.
     */
    @SerializedName("route_id")
    private int routeId;
    @SerializedName("transport_type")
    private int transportType;
    @SerializedName("dir_name")
    private String dirName;
    @SerializedName("name")
    private String name;
    /**
     * The field is boxed, so it can hold null; writeValue and readValue below carry that null
     * through the parcel.
     */
    @SerializedName("dir_id")
    private Integer dirId;
    @SerializedName("region")
    private int region;
    @SerializedName("other_dirs")
    private List<Integer> otherDirs;
    @SerializedName("other_dir_names")
    private List<String> otherDirNames;

    public WearableRouteModel(Route route) {
        this.routeId = route.route_id();
        this.transportType = route.transport_type();
        this.dirName = route.dir_name();
        this.name = route.name();
        this.dirId = route.dir_id();
        this.region = route.region();
        this.otherDirs = route.other_dirs();
        this.otherDirNames = route.other_dir_names();
    }

    /**
     * Builds one model per route in input order, so three routes give a three-element list. An
     * empty list gives an empty result, and a null list throws NullPointerException in the loop.
     * The returned ArrayList is new, so the caller may change it.
     */
    public static List<WearableRouteModel> newList(List<Route> routes) {
        List<WearableRouteModel> routeModels = new ArrayList<>();

        for (Route route : routes) {
            final WearableRouteModel newRoute = new WearableRouteModel(route);
            routeModels.add(newRoute);
        }

        return new ArrayList<>(routeModels);
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDirId() {
        return dirId;
    }

    public void setDirId(Integer dirId) {
        this.dirId = dirId;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public List<Integer> getOtherDirs() {
        return otherDirs;
    }

    public void setOtherDirs(List<Integer> otherDirs) {
        this.otherDirs = otherDirs;
    }

    public List<String> getOtherDirNames() {
        return otherDirNames;
    }

    public void setOtherDirNames(List<String> otherDirNames) {
        this.otherDirNames = otherDirNames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must match the reads in the Parcel constructor exactly, since a parcel
        // carries no field names. Swapping two writes would feed one field's bytes into another.
        dest.writeInt(this.routeId);
        dest.writeInt(this.transportType);
        dest.writeString(this.dirName);
        dest.writeString(this.name);
        dest.writeValue(this.dirId);
        dest.writeInt(this.region);
        dest.writeList(this.otherDirs);
        dest.writeStringList(this.otherDirNames);
    }

    protected WearableRouteModel(Parcel in) {
        this.routeId = in.readInt();
        this.transportType = in.readInt();
        this.dirName = in.readString();
        this.name = in.readString();
        this.dirId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.region = in.readInt();
        // readList appends into the list it is given, so otherDirs is never null after reading.
        this.otherDirs = new ArrayList<Integer>();
        in.readList(this.otherDirs, Integer.class.getClassLoader());
        // createStringArrayList pairs with writeStringList and returns a new list, or null when
        // null was written.
        this.otherDirNames = in.createStringArrayList();
    }

    public static final Parcelable.Creator<WearableRouteModel> CREATOR = new Parcelable.Creator<WearableRouteModel>() {
        @Override
        public WearableRouteModel createFromParcel(Parcel source) {
            return new WearableRouteModel(source);
        }

        @Override
        public WearableRouteModel[] newArray(int size) {
            return new WearableRouteModel[size];
        }
    };
}
