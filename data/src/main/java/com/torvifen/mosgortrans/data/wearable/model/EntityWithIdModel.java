/*
 * Builds a flat, parcelable copy of an EntityWithId. Points become CoordsWear, districts become
 * DistrictModel, optional values become nullable fields, and the transport type comes from the
 * first route. Other constructors copy another model or fill only the basic fields. SerializedName
 * gives Gson the JSON names of three fields. writeToParcel and the Parcel constructor must keep
 * the same field order, since values are read back by position.
 */
package com.torvifen.mosgortrans.data.wearable.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.District;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;

import java.util.ArrayList;
import java.util.List;

public class EntityWithIdModel implements Parcelable {

    private int id;
    private String name;

    /**
     * Null when built by the two minimal constructors unless set later; the EntityWithId
     * constructor always sets a list, possibly empty.
     */
    @Nullable
    private List<CoordsWear> points;
    /**
     * Sent through a Parcel as its ordinal, with -1 for null.
     */
    private EntityType type;
    private String json;
    @Nullable
    private List<DistrictModel> districts;
    @Nullable
    private String address;
    @SerializedName("poi_type")
    @Nullable
    private Integer poiType;
    @SerializedName("regionId")
    private Integer regionId;
    /**
     * Comes from the first route only.
     */
    @SerializedName("transport_type")
    private Integer transportType;

    /**
     * Leaves every field at its default: id 0 and every reference null.
     */
    private EntityWithIdModel() {
    }

    /**
     * Copies references, so the points and districts lists are shared with the source model; a
     * change to either list shows in both models.
     */
    public EntityWithIdModel(EntityWithIdModel entityWithIdModel) {
        this.id = entityWithIdModel.getId();
        this.name = entityWithIdModel.getName();
        this.points = entityWithIdModel.getPoints();
        this.type = entityWithIdModel.getType();
        this.json = entityWithIdModel.getJson();
        this.districts = entityWithIdModel.getDistricts();
        this.address = entityWithIdModel.getAddress();
        this.poiType = entityWithIdModel.getPoiType();
        this.regionId = entityWithIdModel.getRegionId();
        this.transportType = entityWithIdModel.getTransportType();
    }

    public EntityWithIdModel(EntityWithId entityWithId) {

        List<CoordsWear> pointsList = new ArrayList<>();
        // Null or empty points both yield an empty list rather than null.
        if (entityWithId.points() != null && !entityWithId.points().isEmpty()) {
            for (Coords point : entityWithId.points()) {
                pointsList.add(new CoordsWear(point.lat(), point.lon()));
            }
        }

        List<DistrictModel> districtsList = new ArrayList<>();
        // districts() may be null, absent or hold an empty list; each case leaves an empty list.
        if (entityWithId.districts() != null && entityWithId.districts().isPresent() && !entityWithId.districts().get().isEmpty()) {
            for (District district : entityWithId.districts().get()) {
                districtsList.add(new DistrictModel(district));
            }
        }

        id = entityWithId.id();
        name = entityWithId.name();
        points = pointsList;
        type = entityWithId.type();
        json = entityWithId.json();
        districts = districtsList;
        // Absent values leave address, poiType and regionId null.
        if (entityWithId.address().isPresent()) address = entityWithId.address().get();
        if (entityWithId.poi_type().isPresent()) poiType = entityWithId.poi_type().get();
        if (entityWithId.regionId().isPresent()) regionId = entityWithId.regionId().get();
        // Uses the first route only. Example: routes whose first entry has transport_type 2 and
        // whose second has 3 give 2. Absent or empty routes, a null first route or a null
        // transport_type all give null.
        if (entityWithId.routes().isPresent() && !entityWithId.routes().get().isEmpty()
                && entityWithId.routes().get().get(0) != null) {
            if (entityWithId.routes().get().get(0).transport_type() != null) {
                transportType = entityWithId.routes().get().get(0).transport_type();
            } else {
                transportType = null;
            }
        } else {
            transportType = null;
        }
    }

    /**
     * Leaves points, districts, address, poiType, regionId and transportType null.
     */
    public EntityWithIdModel(int id, String name, EntityType type, String json) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.json = json;
    }

    /**
     * Works like the four-argument constructor but also sets points, which may be null.
     */
    public EntityWithIdModel(int id, String name, EntityType type, String json, @Nullable List<CoordsWear> points) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.json = json;
        this.points = points;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    public List<CoordsWear> getPoints() {
        return points;
    }

    public void setPoints(@Nullable List<CoordsWear> points) {
        this.points = points;
    }

    public EntityType getType() {
        return type;
    }

    public void setType(EntityType type) {
        this.type = type;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Nullable
    public List<DistrictModel> getDistricts() {
        return districts;
    }

    public void setDistricts(@Nullable List<DistrictModel> districts) {
        this.districts = districts;
    }

    @Nullable
    public String getAddress() {
        return address;
    }

    public void setAddress(@Nullable String address) {
        this.address = address;
    }

    @Nullable
    public Integer getPoiType() {
        return poiType;
    }

    public void setPoiType(@Nullable Integer poiType) {
        this.poiType = poiType;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public Integer getTransportType() {
        return transportType;
    }

    public void setTransportType(Integer transportType) {
        this.transportType = transportType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.points);
        // EntityType.values() turns the ordinal back into a constant, so both sides rely on the
        // same constant order.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.json);
        dest.writeTypedList(this.districts);
        dest.writeString(this.address);
        // writeValue keeps null distinct from a number, unlike writeInt.
        dest.writeValue(this.poiType);
        dest.writeValue(this.regionId);
        dest.writeValue(this.transportType);
    }

    protected EntityWithIdModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // A list written as null comes back as null.
        this.points = in.createTypedArrayList(CoordsWear.CREATOR);
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : EntityType.values()[tmpType];
        this.json = in.readString();
        this.districts = in.createTypedArrayList(DistrictModel.CREATOR);
        this.address = in.readString();
        this.poiType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.regionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.transportType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<EntityWithIdModel> CREATOR = new Parcelable.Creator<EntityWithIdModel>() {
        @Override
        public EntityWithIdModel createFromParcel(Parcel source) {
            return new EntityWithIdModel(source);
        }

        @Override
        public EntityWithIdModel[] newArray(int size) {
            return new EntityWithIdModel[size];
        }
    };
}
