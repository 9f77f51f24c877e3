package com.torvifen.mosgortrans.data.wearable.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvifen.mosgortrans.data.model.District;

/**
 * A district of a street, as sent to the watch: its id, name and distance.
 */
public class DistrictModel implements Parcelable {
    private int districtId;
    private String name;
    private double distance;

    public DistrictModel(District district) {
        this.districtId = district.district_id();
        this.name = district.name();
        this.distance = district.distance();
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getName() {
        return name;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.districtId);
        dest.writeString(this.name);
        dest.writeDouble(this.distance);
    }

    protected DistrictModel(Parcel in) {
        this.districtId = in.readInt();
        this.name = in.readString();
        this.distance = in.readDouble();
    }

    public static final Parcelable.Creator<DistrictModel> CREATOR = new Parcelable.Creator<DistrictModel>() {
        @Override
        public DistrictModel createFromParcel(Parcel source) {
            return new DistrictModel(source);
        }

        @Override
        public DistrictModel[] newArray(int size) {
            return new DistrictModel[size];
        }
    };
}
