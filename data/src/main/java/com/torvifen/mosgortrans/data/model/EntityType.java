/*
 * Lists the kinds of entity this model handles, each tagged with its own power-of-two int. Because
 * the bits never overlap, several kinds can be packed into one int mask. Two static lookups map an
 * int or a constant name back to a single constant.
 */
package com.torvifen.mosgortrans.data.model;

/**
 * Single-bit values like DaysOfWeek.
 */
public enum EntityType {
    ADDRESS(0x01),
    STATION(0x02),
    POI(0x04),
    STREET(0x08),
    ROUTE(0x10),
    ROUTE_PLAN(0x20),
    ROUTE_PLANS(0x40),
    ROUTE_PLAN_WITH_PLANNING(0x80),
    BUILDING(0x100),
    // Kinds of map point given by the map's popups.
    GEO_OBJECT(0x200),
    USER_LOCATION(0x400),
    UNKNOWN(0x800);

    /**
     * Each constant holds a different single bit, so kinds combine with OR and test with AND:
     * STATION | ROUTE is 0x02 | 0x10 = 0x12.
     */
    public final int value;

    EntityType(int val) {
        this.value = val;
    }

    /**
     * Returns null for any combination of bits or any unknown value.
     */
    public static EntityType findByValue(int val) {
        EntityType result = null;
        // Each case repeats a constructor value by hand, so a new constant needs its own case
        // here. A mask such as 0x12 matches no case and falls through with result still null.
        switch (val) {
            case 0x01:
                result = ADDRESS;
                break;
            case 0x02:
                result = STATION;
                break;
            case 0x04:
                result = POI;
                break;
            case 0x08:
                result = STREET;
                break;
            case 0x10:
                result = ROUTE;
                break;
            case 0x20:
                result = ROUTE_PLAN;
                break;
            case 0x40:
                result = ROUTE_PLANS;
                break;
            case 0x80:
                result = ROUTE_PLAN_WITH_PLANNING;
                break;
            case 0x100:
                result = BUILDING;
                break;
            case 0x200:
                result = GEO_OBJECT;
                break;
            case 0x400:
                result = USER_LOCATION;
                break;
            case 0x800:
                result = UNKNOWN;
                break;
        }
        return result;
    }

    /**
     * Exact, case-sensitive match on the constant name. Unknown or null input returns null.
     */
    public static EntityType findByString(String val) {
        // Linear scan over a fresh values() array; the constant names are unique, so at most one
        // item can match.
        for (EntityType item : EntityType.values()) {
            if (item.name().equals(val)) {
                return item;
            }
        }
        return null;
    }
}
