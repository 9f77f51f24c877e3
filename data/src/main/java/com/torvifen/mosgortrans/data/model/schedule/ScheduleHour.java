/*
 * Holds one hour of a schedule with its minutes and a red flag. It writes them to an Android
 * Parcel and reads them back in the same order: hour, the flag as a byte, then the minute list.
 */
package com.torvifen.mosgortrans.data.model.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ScheduleHour implements Parcelable {
    public int hour;

    /**
     * The public constructor does not set this, so it stays false until setRed is called.
     */
    public boolean red;
    /**
     * The constructor argument replaces this initializer, so a null argument leaves the field
     * null.
     */
    public List<ScheduleMinute> minutes = new ArrayList<>();

    public ScheduleHour(int hour, List<ScheduleMinute> minutes) {
        this.hour = hour;
        this.minutes = minutes;
    }

    public int getHour() {
        return hour;
    }

    public boolean isRed() {
        return red;
    }

    public void setRed(boolean red) {
        this.red = red;
    }

    public List<ScheduleMinute> getMinutes() {
        return minutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hour);
        dest.writeByte(this.red ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.minutes);
    }

    protected ScheduleHour(Parcel in) {
        this.hour = in.readInt();
        this.red = in.readByte() != 0;
        // Rebuilds each minute through ScheduleMinute.CREATOR, matching the writeTypedList call
        // above.
        this.minutes = in.createTypedArrayList(ScheduleMinute.CREATOR);
    }

    public static final Parcelable.Creator<ScheduleHour> CREATOR = new Parcelable.Creator<ScheduleHour>() {
        @Override
        public ScheduleHour createFromParcel(Parcel source) {
            return new ScheduleHour(source);
        }

        @Override
        public ScheduleHour[] newArray(int size) {
            return new ScheduleHour[size];
        }
    };
}
