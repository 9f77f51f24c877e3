/*
 * Callback through which the station adapter reports the route the user tapped.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

import com.torvifen.mosgortrans.data.model.Route;

public interface StationItemSelected {
    void onStationItemSelected(Route item);
}
