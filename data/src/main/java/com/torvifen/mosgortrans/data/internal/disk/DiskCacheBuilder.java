/*
 * Opens a SimpleDiskCache in a thriftCache folder under the app's cache directory, with app
 * version 1 and a 50 MB cap.
 */
package com.torvifen.mosgortrans.data.internal.disk;

import android.content.Context;

import com.torvifen.mosgortrans.data.internal.IDbCache;

import java.io.File;
import java.io.IOException;

public class DiskCacheBuilder {

    private static final long maxSizeBytes = 52428800L; // 50 mb
    private static final int appVersion = 1;

    public static IDbCache build(Context context) {
        File cacheDir = new File(context.getCacheDir(), "thriftCache");
        SimpleDiskCache cache = null;
        try {
            cache = SimpleDiskCache.open(cacheDir, appVersion, maxSizeBytes);
        } catch (IOException e) {
        }
        // If opening throws IOException, this returns null, so callers must cope with having no
        // disk cache.
        return cache;
    }

}
