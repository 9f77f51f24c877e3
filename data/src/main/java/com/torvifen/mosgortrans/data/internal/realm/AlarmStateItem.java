/*
 * Stores one alarm's state as a Realm row keyed by the alarm id, and its nested Mapper converts
 * between that row and the immutable AlarmState model. The model's optional JSON strings and mute
 * time become nullable columns. Absent day values become 0. Reading a row back wraps nullable
 * columns in Optional again but does not carry the creation time.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import com.google.common.base.Optional;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.ImmutableAlarmState;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AlarmStateItem extends RealmObject {

    /**
     * Filled from AlarmState.alarmId(), so there is one row per alarm.
     */
    @PrimaryKey
    private int id;
    private boolean enabled;
    private String alarmJson;
    private String routeListJson;
    private String stationJson;
    private long createdDayTime;
    /**
     * Boxed so that a null can record that no mute time is set, which maps back to an absent
     * Optional.
     */
    private Long muteTill;
    private int days;
    private int concreteDay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAlarmJson() {
        return alarmJson;
    }

    public void setAlarmJson(String alarmJson) {
        this.alarmJson = alarmJson;
    }

    public String getRouteListJson() {
        return routeListJson;
    }

    public void setRouteListJson(String routeListJson) {
        this.routeListJson = routeListJson;
    }

    public String getStationJson() {
        return stationJson;
    }

    public void setStationJson(String stationJson) {
        this.stationJson = stationJson;
    }

    public long getCreatedDayTime() {
        return createdDayTime;
    }

    public void setCreatedDayTime(long createdDayTime) {
        this.createdDayTime = createdDayTime;
    }

    public Long getMuteTill() {
        return muteTill;
    }

    public void setMuteTill(Long muteTill) {
        this.muteTill = muteTill;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getConcreteDay() {
        return concreteDay;
    }

    public void setConcreteDay(int concreteDay) {
        this.concreteDay = concreteDay;
    }

    public static class Contract {

        /**
         * Name of the primary key field, for use in Realm queries.
         */
        public static final String PK = "id";
    }

    public static class Mapper {

        public static int primaryKey(AlarmState state) {
            return state.alarmId();
        }

        /**
         * Overwrites every column of item from entity. When item is a managed Realm object, the
         * caller must already be inside a write transaction.
         */
        public static void toAlarmStateItem(AlarmStateItem item, AlarmState entity) {
            item.setId(entity.alarmId());
            item.setAlarmJson(entity.alarmJson().isPresent() ? entity.alarmJson().get() : null);
            item.setRouteListJson(entity.routeListJson().isPresent() ? entity.routeListJson().get() : null);
            item.setStationJson(entity.stationJson().isPresent() ? entity.stationJson().get() : null);
            item.setEnabled(entity.enabled());
            item.setMuteTill(entity.muteTill().isPresent() ? entity.muteTill().get() : null);
            // Taken from the clock on each call rather than from the entity, so each save resets
            // it.
            item.setCreatedDayTime(System.currentTimeMillis());
            // An absent value is stored as 0, and fromAlarmStateItem passes the int straight to
            // the builder, so after a round trip days is present with value 0 rather than absent;
            // the same holds for concrete_day.
            item.setDays(entity.days().isPresent() ? entity.days().get() : 0x00);
            item.setConcreteDay(entity.concrete_day().isPresent() ? entity.concrete_day().get() : 0x00);
        }

        /**
         * Builds a new AlarmState. The stored createdDayTime is not copied into it.
         */
        public static AlarmState fromAlarmStateItem(AlarmStateItem state) {
            return ImmutableAlarmState.builder()
                    .alarmId(state.getId())
                    .enabled(state.isEnabled())
                    .alarmJson(Optional.fromNullable(state.getAlarmJson()))
                    .routeListJson(Optional.fromNullable(state.getRouteListJson()))
                    .stationJson(Optional.fromNullable(state.getStationJson()))
                    .muteTill(Optional.fromNullable(state.getMuteTill()))
                    .days(state.getDays())
                    .concrete_day(state.getConcreteDay())
                    .build();
        }
    }
}
