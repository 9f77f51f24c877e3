/*
 * Realm accessor contract for an alarm state record. Each persisted field has a realmGet$ and
 * realmSet$ pair, covering id, day values, three JSON string fields, creation time, the enabled
 * flag and the mute time.
 */
package io.realm;

public interface AlarmStateItemRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$days();
    public void realmSet$days(int value);
    public int realmGet$concreteDay();
    public void realmSet$concreteDay(int value);
    public String realmGet$stationJson();
    public void realmSet$stationJson(String value);
    public String realmGet$alarmJson();
    public void realmSet$alarmJson(String value);
    public String realmGet$routeListJson();
    public void realmSet$routeListJson(String value);
    public long realmGet$createdDayTime();
    public void realmSet$createdDayTime(long value);
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    /**
     * A boxed Long, so unlike the primitive fields the mute time can be null.
     */
    public Long realmGet$muteTill();
    public void realmSet$muteTill(Long value);
}
