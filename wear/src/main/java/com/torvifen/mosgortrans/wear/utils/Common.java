/*
 * Static helpers for activities. One checks whether a service class is running. Two show an error
 * toast, from a string resource or from raw text. One opens the wearable confirmation screen with
 * the open-on-phone animation. The Throwable overload of showError passes -1 to the resource
 * overload to mean "show the text instead".
 */
package com.torvifen.mosgortrans.wear.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.wearable.activity.ConfirmationActivity;
import android.widget.Toast;

public class Common {
    public static boolean isServiceRunning(Context context, Class cl) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A match compares the fully qualified
        // class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (cl.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void showError(Activity act, @StringRes int message, String errorMsg) {
        // -1 means there is no resource, and errorMsg is shown as given. For a Throwable this is
        // getMessage(), which can be null.
        String errorMessage = message != -1
                ? act.getResources().getString(message)
                : errorMsg;
        Toast.makeText(act, errorMessage, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Activity act, Throwable error) {
        showError(act, -1, error.getMessage());
    }

    public static void startActionActivity(Activity activity) {
        Intent intent = new Intent(activity, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
        activity.startActivity(intent);
    }
}
