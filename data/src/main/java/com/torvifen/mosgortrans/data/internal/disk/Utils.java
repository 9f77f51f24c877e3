package com.torvifen.mosgortrans.data.internal.disk;

import android.content.Context;

import java.io.File;

public class Utils {

    /**
     * A folder in the app's cache for files that are kept only for a while, created if missing.
     */
    public static File getTempFilesDir(Context context) {
        File dir = new File(context.getCacheDir(), "temp");
        dir.mkdirs();
        return dir;
    }
}
