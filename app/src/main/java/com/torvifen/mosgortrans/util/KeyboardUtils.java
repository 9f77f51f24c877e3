/*
 * Hides the soft keyboard for an activity through InputMethodManager, using the window's decor
 * view token so no focused view is needed.
 */
package com.torvifen.mosgortrans.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides input outright, using the decor view's token.
        View v = activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Works like hideKeyboard but passes HIDE_NOT_ALWAYS, which leaves the keyboard up if it was
     * shown with SHOW_FORCED.
     */
    public static void hideKeyboard2(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getWindow().getDecorView();
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
