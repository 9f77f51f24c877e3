/*
 * showObjectsAt takes a camera position and bounding box, and results arrive through the
 * transportGeoObjectUpdate Observable. Each result pairs a list of geo objects with its
 * Detalization level.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.GeoObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface IMapGeoObjectUpdater {
    void showObjectsAt(CameraPosition cameraPosition, CoordsBoundingBox boundingBox);

    Observable<GeoObjectsWithDetalization> transportGeoObjectUpdate();

    class GeoObjectsWithDetalization {
        /**
         * The single shared instance holds a mutable ArrayList and the GLOBAL level.
         */
        public static GeoObjectsWithDetalization empty = new GeoObjectsWithDetalization(new ArrayList<>(), Detalization.GLOBAL);
        List<GeoObject> geoObjectList;
        Detalization detalization;

        /**
         * The list reference is stored as given, not copied.
         */
        public GeoObjectsWithDetalization(final List<GeoObject> geoObjectList, final Detalization detalization) {
            this.geoObjectList = geoObjectList;
            this.detalization = detalization;
        }

        public List<GeoObject> getGeoObjectList() {
            return geoObjectList;
        }

        public Detalization getDetalization() {
            return detalization;
        }
    }
}
