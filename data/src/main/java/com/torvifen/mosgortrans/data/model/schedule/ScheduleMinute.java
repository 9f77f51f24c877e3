/*
 * Holds one departure time both as a minute within its hour and as a minute counted from the start
 * of the day, with a red flag, and parcels the three values in a fixed order.
 */
package com.torvifen.mosgortrans.data.model.schedule;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleMinute implements Parcelable {

    public int minuteOfHour;
    /**
     * ScheduleHolder stores 1440 or more here for times after midnight, so comparisons against
     * this value treat those as later than any same-day minute.
     */
    public int minuteOfDay;

    /**
     * Only setRed changes this; the public constructor leaves it false.
     */
    public boolean red;

    public ScheduleMinute(int minuteOfHour, int minuteOfDay) {
        this.minuteOfHour = minuteOfHour;
        this.minuteOfDay = minuteOfDay;
    }

    public int getMinuteOfHour() {
        return minuteOfHour;
    }

    public int getMinuteOfDay() {
        return minuteOfDay;
    }

    public boolean isRed() {
        return red;
    }

    public void setRed(boolean red) {
        this.red = red;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.minuteOfHour);
        dest.writeInt(this.minuteOfDay);
        dest.writeByte(this.red ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one side alone mixes up the
     * values.
     */
    protected ScheduleMinute(Parcel in) {
        this.minuteOfHour = in.readInt();
        this.minuteOfDay = in.readInt();
        this.red = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ScheduleMinute> CREATOR = new Parcelable.Creator<ScheduleMinute>() {
        @Override
        public ScheduleMinute createFromParcel(Parcel source) {
            return new ScheduleMinute(source);
        }

        @Override
        public ScheduleMinute[] newArray(int size) {
            return new ScheduleMinute[size];
        }
    };
}
