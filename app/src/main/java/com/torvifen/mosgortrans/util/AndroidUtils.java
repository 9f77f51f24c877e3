/*
 * Static helpers: API level checks against the running device's SDK_INT, and a launcher for
 * sharing text.
 */
package com.torvifen.mosgortrans.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torvifen.mosgortrans.R;

public class AndroidUtils {
    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Sends shareText as a plain-text ACTION_SEND through the system chooser, so the user picks
     * the target app each time; the chooser title comes from a string resource.
     */
    public static void share(Context context, String shareText) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.send_intent_title)));
    }
}
