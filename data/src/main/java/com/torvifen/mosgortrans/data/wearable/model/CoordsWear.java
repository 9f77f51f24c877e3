/*
 * Holds a latitude and longitude pair behind the Coords interface and can be passed as an Android
 * Parcelable or through Java serialization. The accessors box the primitive doubles, so they never
 * return null. The parcel carries latitude before longitude.
 */
package com.torvifen.mosgortrans.data.wearable.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvifen.mosgortrans.data.model.Coords;

import java.io.Serializable;

public class CoordsWear implements Coords, Parcelable, Serializable {
    private double lat;
    private double lon;

    /**
     * Leaves both coordinates at 0.0.
     */
    private CoordsWear() {
    }

    public CoordsWear(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public Double lon() {
        return lon;
    }

    @Override
    public Double lat() {
        return lat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
    }

    /**
     * Must read latitude then longitude, the order writeToParcel uses.
     */
    protected CoordsWear(Parcel in) {
        this.lat = in.readDouble();
        this.lon = in.readDouble();
    }

    public static final Parcelable.Creator<CoordsWear> CREATOR = new Parcelable.Creator<CoordsWear>() {
        @Override
        public CoordsWear createFromParcel(Parcel source) {
            return new CoordsWear(source);
        }

        @Override
        public CoordsWear[] newArray(int size) {
            return new CoordsWear[size];
        }
    };
}
