/*
 * Maps a route results page index to its color, read from resources.
 */
package com.torvifen.mosgortrans.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.torvifen.mosgortrans.R;

public class ColorUtils {
    // route pages: 0 - quickest, 1 - fewest items, 2 - cheapest
    public static int getRouteTypeColor(Context context, int routePage) {
        if (routePage == 0) {
            return ContextCompat.getColor(context, R.color.quickest);
        } else if (routePage == 1) {
            return ContextCompat.getColor(context, R.color.min_item);
        } else if (routePage == 2) {
            return ContextCompat.getColor(context, R.color.cheap_item);
        }

        // Any other index, for example 3 or -1, gets 0, which as an ARGB color is fully
        // transparent.
        return 0;
    }
}
