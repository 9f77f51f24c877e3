/*
 * Permitted maximum walking distances in metres. The class converts between a distance, its
 * constant and its position in a fixed distance array.
 */
package com.torvifen.mosgortrans.data.model;

public enum MaxWalk {
    WALK100M(100),
    WALK200M(200),
    WALK300M(300),
    WALK400M(400),
    WALK500M(500),
    WALK1000M(1000),
    WALK1500M(1500),
    WALK2000M(2000),
    WALK3000M(3000),
    WALK5000M(5000);

    public final int value;

    MaxWalk(int value) {
        this.value = value;
    }

    /**
     * Returns null for any distance not in the list, for example 250. Callers that store the
     * result must handle null.
     */
    public static MaxWalk findByValue(int val) {
        switch (val) {
            case 100:
                return WALK100M;
            case 200:
                return WALK200M;
            case 300:
                return WALK300M;
            case 400:
                return WALK400M;
            case 500:
                return WALK500M;
            case 1000:
                return WALK1000M;
            case 1500:
                return WALK1500M;
            case 2000:
                return WALK2000M;
            case 3000:
                return WALK3000M;
            case 5000:
                return WALK5000M;
            default:
                return null;
        }
    }

    /**
     * Maps a distance to its index in WALKING_DISTANCES(). For example, 1500 gives 6, and
     * WALKING_DISTANCES()[6] is 1500. Any unlisted value falls to index 0, the same index as 100.
     */
    public static int WALKING_DISTANCES_INDEX(int type) {
        switch (type) {
            case 200:
                return 1;
            case 300:
                return 2;
            case 400:
                return 3;
            case 500:
                return 4;
            case 1000:
                return 5;
            case 1500:
                return 6;
            case 2000:
                return 7;
            case 3000:
                return 8;
            case 5000:
                return 9;
            case 100:
            default:
                return 0;
        }
    }

    /**
     * Builds a new array on every call, so callers can change their copy without touching other
     * callers. Its order must stay in step with the indices in WALKING_DISTANCES_INDEX.
     */
    public static final int[] WALKING_DISTANCES() {
        return new int[] {100, 200, 300, 400, 500, 1000, 1500, 2000, 3000, 5000};
    }
}
