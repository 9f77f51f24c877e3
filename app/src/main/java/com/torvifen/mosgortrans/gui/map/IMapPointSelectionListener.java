/*
 * Callbacks the map sends to its owner when a chosen point becomes a departure, intermediate point
 * or destination, or is shared. Separate callbacks cover sharing the current location and a POI,
 * and a map long click.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.POI;

public interface IMapPointSelectionListener {

    void mapPointSelectedAsDeparturePoint(EntityWithId selectedMapPoint);
    void mapPointSelectedAsIntermediatePoint(EntityWithId selectedMapPoint);
    void mapPointSelectedAsDestination(EntityWithId selectedMapPoint);

    void shareMapPointSelected(EntityWithId selectedMapPoint);
    void shareCurrentLocationClicked(Coords currentLocation);
    void sharePointSelected(EntityWithId pointSelected);

    void onMapLongClickListener();
    void sharePoiSelected(POI poi);

}
