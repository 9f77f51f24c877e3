/* Stand-in for Google Play services maps' Dot (needs Play services on a device): a dot in a stroke pattern. */
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() {
        super(1, null);
    }
}
