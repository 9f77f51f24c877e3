/* Stand-in for Google Play services maps' BitmapDescriptor (needs Play services on a device): keeps the bitmap, resource id, file path or hue it was made from. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;
    private final String path;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, String path, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.path = path;
        this.hue = hue;
    }

    /** Stand-in accessor: the bitmap given to fromBitmap, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in accessor: the drawable id given to fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** Stand-in accessor: the file path given to fromPath, else null. */
    public String getPath() {
        return path;
    }
}
