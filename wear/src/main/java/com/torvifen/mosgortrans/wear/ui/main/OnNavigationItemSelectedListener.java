/*
 * Callback invoked with the navigation menu entry the user selected.
 */
package com.torvifen.mosgortrans.wear.ui.main;

public interface OnNavigationItemSelectedListener {
    void onNavigationItemSelected(NavigationMenu navigationMenu);
}
