/*
 * Builds the contents of the info window shown for a tapped map marker by checking the marker's
 * sources in a fixed order and returning the view from the first match. Each branch hands a view
 * factory the marker, its stored data and a function that turns a clicked marker and that data
 * into an EntityWithId. All lookups read state held by MapController: the marker maps, the KML and
 * cluster managers, the A/B/M route markers and the transport popup flag. The method writes that
 * shared state in two places: it can clear a marker's title and it stores the default view in
 * infoWindowView.
 */
package com.torvifen.mosgortrans.gui.map;

import android.support.v4.util.Pair;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableStation;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.map.markerwindow.AreaInfoWindow;

import java.util.Collections;

import rx.functions.Action1;

class MapController$3 implements GoogleMap.InfoWindowAdapter {
    final MapController this$0;

    MapController$3(MapController this$0) {
        this.this$0 = this$0;
    }

    /**
     * Returning null tells Google Maps to keep its default window frame and call getInfoContents
     * for the body.
     */
    public View getInfoWindow(Marker marker) {
        return null;
    }

    public View getInfoContents(Marker marker) {
        // The map is keyed by the marker's id string, and the pair's second value holds the model
        // object placed on that marker.
        Pair<Marker, Object> markerObjectPair = (Pair) this.this$0.markers.get(marker.getId());
        // Taken only when an entry exists, it holds an AddressAndRegion and a point selection
        // listener is set.
        if (!(markerObjectPair == null || !(markerObjectPair.second instanceof AddressAndRegion) || this.this$0.mapPointSelectionListener == null)) {
            return this.this$0.createInfoWindowViewRemoveMarker.create(marker, markerObjectPair.second, (clickedMarker, data) -> {
                LatLng position = clickedMarker.getPosition();
                Coords coords = ImmutableCoords.builder().lat(position.latitude).lon(position.longitude).build();
                // The id mixes both hashes by XOR, so data hashing to 5 at coords hashing to 3
                // gets id 6. The address data is also serialized to JSON.
                return ImmutableEntityWithId.builder().id(data.hashCode() ^ coords.hashCode()).name(((AddressAndRegion) data).address()).points(Collections.singletonList(coords)).type(EntityType.ADDRESS).json(this.this$0.serialization.toJson(data)).build();
            });
        }
        // Current location markers produce a fixed entity with id 0, a literal name and empty
        // JSON, keeping only the marker's position.
        if (!(markerObjectPair == null || !(markerObjectPair.second instanceof MapController.CurrentLocation) || this.this$0.mapPointSelectionListener == null)) {
            return this.this$0.createInfoWindowViewHideInfoWindow.create(marker, markerObjectPair.second, (clickedMarker, data) -> {
                LatLng position = clickedMarker.getPosition();
                Coords coords = ImmutableCoords.builder().lat(position.latitude).lon(position.longitude).build();
                return ImmutableEntityWithId.builder().points(Collections.singletonList(coords)).id(0).name("Current location").type(EntityType.ADDRESS).json("").build();
            });
        }
        if (!(markerObjectPair == null || !(markerObjectPair.second instanceof POI) || this.this$0.mapPointSelectionListener == null)) {
            return this.this$0.createInfoWindowViewHideInfoWindow.create(marker, markerObjectPair.second, (clickedMarker, data) -> {
                POI poi = (POI) data;
                // The POI's own id, position and address are copied, and its region is unboxed to
                // int.
                return ImmutableEntityWithId.builder().points(Collections.singletonList(poi.pos())).id(poi.id()).name(poi.name()).type(EntityType.POI).address(poi.address()).regionId(poi.region().intValue()).json("").build();
            });
        }
        // Static KML markers carry no stored data, so null is passed and the entity is built from
        // the marker's title, position and hashCode.
        if (this.this$0.kmlManager.searchMarkerInStaticLayers(marker) && this.this$0.mapPointSelectionListener != null) {
            return this.this$0.createInfoWindowViewHideInfoWindow.create(marker, null, (clickedMarker, data) -> {
                return ImmutableEntityWithId.builder().id(clickedMarker.hashCode()).name(clickedMarker.getTitle()).points(Collections.singletonList(ImmutableCoords.builder().lat(clickedMarker.getPosition().latitude).lon(clickedMarker.getPosition().longitude).build())).type(EntityType.POI).json("").build();
            });
        }
        if (this.this$0.kmlManager.searchMarkerInDynamic(marker) && this.this$0.mapPointSelectionListener != null) {
            // A poi_type of -1 tags dynamic KML points. The A/B/M branch below checks this value
            // to choose the dynamic window again.
            return this.this$0.createDynamicKmlInfoWindow(marker, null, (clickedMarker, data) -> {
                return ImmutableEntityWithId.builder().id(clickedMarker.hashCode()).name(clickedMarker.getTitle()).points(Collections.singletonList(ImmutableCoords.builder().lat(clickedMarker.getPosition().latitude).lon(clickedMarker.getPosition().longitude).build())).type(EntityType.POI).poi_type(-1).additional(marker.getSnippet()).json("").build();
            }, null);
        }
        // Station markers can sit in either map. The plain station map is tried first and the
        // bounding box map second.
        Pair<Marker, Object> stationMarkerObjectPair = (Pair) this.this$0.stationsMarkers.get(marker.getId());
        if (stationMarkerObjectPair == null) {
            stationMarkerObjectPair = (Pair) this.this$0.stationsByBoundingBoxMarkers.get(marker.getId());
        }
        if (!(stationMarkerObjectPair == null || !(stationMarkerObjectPair.second instanceof Station) || this.this$0.mapPointSelectionListener == null)) {
            return this.this$0.createStationInfoWindow(marker, stationMarkerObjectPair.second, (clickedMarker, data) -> {
                Station station = (Station) data;
                return ImmutableEntityWithId.builder().id(station.station_id()).name(station.name()).points(Collections.singletonList(station.pos())).type(EntityType.STATION).regionId(station.region().intValue()).reverse_id(station.reverse_id().intValue()).routes(station.routes()).json(this.this$0.serialization.toJson(station)).build();
            }, null);
        }
        if (this.this$0.clusterManager.getMarkerCollection().getMarkers().contains(marker) && this.this$0.mapPointSelectionListener != null) {
            // With a dynamic KML cluster item present, the details_url property is preferred for
            // additional and the marker snippet is the fallback. Without such an item, the plain
            // hide-window view is used.
            return this.this$0.dynamicKmlClusterItem != null ? this.this$0.createDynamicKmlInfoWindow(marker, this.this$0.dynamicKmlClusterItem, (clickedMarker, data) -> {
                String additional;
                ImmutableEntityWithId.Builder poi_type = ImmutableEntityWithId.builder().id(clickedMarker.hashCode()).name(clickedMarker.getTitle()).points(Collections.singletonList(ImmutableCoords.builder().lat(clickedMarker.getPosition().latitude).lon(clickedMarker.getPosition().longitude).build())).type(EntityType.POI).poi_type(-1);
                if (this.this$0.dynamicKmlClusterItem == null || !this.this$0.dynamicKmlClusterItem.getProperties().containsKey("details_url")) {
                    additional = marker.getSnippet();
                } else {
                    additional = (String) this.this$0.dynamicKmlClusterItem.getProperties().get("details_url");
                }
                return poi_type.additional(additional).json("").build();
            }, null) : this.this$0.createInfoWindowViewHideInfoWindow.create(marker, null, (clickedMarker, data) -> {
                // This lambda reads the outer marker rather than the clickedMarker argument.
                return ImmutableEntityWithId.builder().id(marker.hashCode()).name(marker.getTitle()).points(Collections.singletonList(ImmutableCoords.builder().lat(marker.getPosition().latitude).lon(marker.getPosition().longitude).build())).type(EntityType.POI).json("").build();
            });
        }
        // For geo-object markers with the transport popup hidden, the title is cleared, so the
        // check at the end returns null.
        if (this.this$0.geoObjectsByMarkerId.containsKey(marker.getId()) && !this.this$0.transportPopupVisible) {
            marker.setTitle(null);
        } else if (markerObjectPair != null && (markerObjectPair.second instanceof EntityWithId) && (marker.equals(this.this$0.aMarker) || marker.equals(this.this$0.bMarker) || marker.equals(this.this$0.mMarker))) {
            EntityWithId entity = (EntityWithId) markerObjectPair.second;
            // The action disables the one from, to or through button that matches which route
            // marker this is.
            Action1<AreaInfoWindow> resetButtonsState = (areaInfoWindow) -> {
                if (marker.equals(this.this$0.aMarker)) {
                    areaInfoWindow.setFromEnabled(false);
                } else if (marker.equals(this.this$0.bMarker)) {
                    areaInfoWindow.setToEnabled(false);
                } else if (marker.equals(this.this$0.mMarker)) {
                    areaInfoWindow.setThroughEnabled(false);
                }
            };
            // A station is rebuilt only when region, routes and reverse id are all present. It
            // uses the first point as its position, and otherwise control falls to the title
            // check.
            if (entity.type() == EntityType.STATION && entity.regionId().isPresent() && entity.routes().isPresent() && entity.reverse_id().isPresent()) {
                return this.this$0.createStationInfoWindow(marker, ImmutableStation.builder().station_id(entity.id()).name(entity.name()).region(entity.regionId().get()).routes((Iterable) entity.routes().get()).reverse_id(entity.reverse_id().get()).pos(entity.points().get(0)).build(), (clickedMarker, data) -> {
                    return entity;
                }, resetButtonsState);
            } else if (entity.type() == EntityType.POI) {
                return (entity.poi_type().isPresent() && entity.poi_type().get() == -1) ? this.this$0.createDynamicKmlInfoWindow(marker, null, (clickedMarker, data) -> {
                    return ImmutableEntityWithId.builder().id(clickedMarker.hashCode()).name(clickedMarker.getTitle()).points(Collections.singletonList(ImmutableCoords.builder().lat(clickedMarker.getPosition().latitude).lon(clickedMarker.getPosition().longitude).build())).type(EntityType.POI).poi_type(-1).additional(marker.getSnippet()).json("").build();
                }, resetButtonsState) : this.this$0.createInfoWindowViewHideInfoWindow.create(marker, null, (clickedMarker, data) -> {
                    return entity;
                }, resetButtonsState);
            } else if (entity.type() == EntityType.ADDRESS) {
                // Address entities use the remove-marker variant, and the click simply returns the
                // stored entity.
                return this.this$0.createInfoWindowViewRemoveMarker.create(marker, null, (clickedMarker, data) -> {
                    return entity;
                }, resetButtonsState);
            }
        }
        // A null or empty title means no custom contents are built.
        if (marker.getTitle() == null || marker.getTitle().isEmpty()) {
            return null;
        }
        // The bound default view is kept in infoWindowView as well as returned.
        this.this$0.infoWindowView = this.this$0.defaultInfoWindow.bindData(marker);
        return this.this$0.infoWindowView;
    }
}
