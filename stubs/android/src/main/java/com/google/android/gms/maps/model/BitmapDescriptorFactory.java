/* Stand-in for Google Play services maps' BitmapDescriptorFactory (needs Play services on a device). */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Works anytime here; the real factory throws until maps are initialized.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, null, -1f);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) throw new NullPointerException("null bitmap");
        return new BitmapDescriptor(image, 0, null, -1f);
    }

    public static BitmapDescriptor fromPath(String absolutePath) {
        return new BitmapDescriptor(null, 0, absolutePath, -1f);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, 0, null, hue);
    }
}
