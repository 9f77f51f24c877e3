/*
 * Map providers, each tied to a stored integer code. Two lookups turn a saved name or code back
 * into a constant, with a fallback.
 */
package com.torvifen.mosgortrans.data.model;

public enum MapSource {
    Custom(0),
    OSM(1),
    Google(2);

    private final int value;

    MapSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares val to the constant names ignoring case, so "osm" matches OSM. Input that matches
     * no name returns defaultValue. val must not be null, because equalsIgnoreCase is called on
     * it.
     */
    public static MapSource findByNameOrDefault(String val, MapSource defaultValue) {
        for (MapSource e : MapSource.values()) {
            if (val.equalsIgnoreCase(e.name()))
            {
                return e;
            }
        }
        return defaultValue;
    }

    /**
     * Codes other than 0, 1 and 2 return defaultValue.
     */
    public static MapSource findByValueOrDefault(int val, MapSource defaultValue) {
        switch (val) {
            case 0:
                return Custom;
            case 1:
                return OSM;
            case 2:
                return Google;
            default:
                return defaultValue;
        }
    }
}
