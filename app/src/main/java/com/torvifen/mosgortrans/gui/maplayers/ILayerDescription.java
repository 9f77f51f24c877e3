/*
 * Describes one row of the map layer list, either by resource ids or by a bitmap and text, with
 * its on state and toggle.
 */
package com.torvifen.mosgortrans.gui.maplayers;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

interface ILayerDescription {
    Bitmap icon();

    @DrawableRes
    int iconResId();

    String text();

    @StringRes
    int textResId();

    boolean isChecked();

    void switchLayer(boolean on);

    Type type();

    enum Type {
        STANDARD, EXPANDABLE
    }
}
