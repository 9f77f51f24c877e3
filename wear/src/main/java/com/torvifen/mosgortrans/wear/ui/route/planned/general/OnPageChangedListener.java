/*
 * Callback contract for reporting a new page index while a list scrolls.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
