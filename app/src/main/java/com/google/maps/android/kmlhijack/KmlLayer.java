package com.google.maps.android.kmlhijack;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.kml.KmlGeometry;
import com.google.maps.android.kml.KmlLineString;
import com.google.maps.android.kml.KmlMultiGeometry;
import com.google.maps.android.kml.KmlPlacemark;
import com.google.maps.android.kml.KmlPoint;
import com.google.maps.android.kml.KmlPolygon;
import com.torvifen.mosgortrans.gui.map.clustering.MGTClusterItem;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A KML layer of the map, like android-maps-utils' KmlLayer, with two changes: a parsed document
 * (KmlParser) can be kept and drawn again, and the points can go to a ClusterManager as
 * MGTClusterItems (carrying the placemark's properties) instead of onto the map. Lines and
 * polygons always go onto the map. A point's marker has the placemark's name as title and its
 * description as snippet; styles give the marker icon, line and polygon looks.
 */
public class KmlLayer {
    private final GoogleMap map;
    private final KmlParser parser;
    @Nullable
    private final ClusterManager<MGTClusterItem> clusterManager;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<MGTClusterItem> clusterItems = new ArrayList<>();

    /**
     * Reads and parses a raw resource; may run off the main thread.
     */
    public static KmlParser parseKmlFromResource(@RawRes int resourceId, Context context) throws IOException, XmlPullParserException {
        return KmlParser.parse(context.getResources().openRawResource(resourceId));
    }

    /**
     * @param clusterManager null puts the points onto the map as markers
     */
    public KmlLayer(GoogleMap map, KmlParser parser, Context context, @Nullable ClusterManager<MGTClusterItem> clusterManager) {
        this.map = map;
        this.parser = parser;
        this.clusterManager = clusterManager;
    }

    /**
     * Parses the stream and closes it.
     */
    public KmlLayer(GoogleMap map, InputStream stream, Context context, @Nullable ClusterManager<MGTClusterItem> clusterManager) throws IOException, XmlPullParserException {
        this(map, KmlParser.parse(stream), context, clusterManager);
    }

    /**
     * Draws every placemark. The cluster manager, if any, shows the points at its next cluster().
     */
    public void addLayerToMap() throws IOException, XmlPullParserException {
        for (KmlPlacemark placemark : parser.getPlacemarks()) {
            addGeometry(placemark, placemark.getGeometry(), parser.getStyle(placemark));
        }
    }

    public void removeLayerFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        if (clusterManager != null) {
            for (MGTClusterItem item : clusterItems) {
                clusterManager.removeItem(item);
            }
        }
        markers.clear();
        polylines.clear();
        polygons.clear();
        clusterItems.clear();
    }

    /**
     * True for the markers this layer put onto the map itself (not the cluster manager's).
     */
    public boolean containsMarker(Marker marker) {
        return markers.contains(marker);
    }

    @SuppressWarnings("unchecked")
    private void addGeometry(KmlPlacemark placemark, KmlGeometry geometry, Object style) throws IOException, XmlPullParserException {
        if (geometry instanceof KmlPoint) {
            LatLng position = ((KmlPoint) geometry).getGeometryObject();
            MarkerOptions options = KmlParser.markerOptions(style)
                    .position(position)
                    .title(placemark.getProperty("name"))
                    .snippet(placemark.getProperty("description"));
            Bitmap icon = parser.getIcon(style);
            if (icon != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(icon));
            }
            if (clusterManager != null) {
                MGTClusterItem item = new MGTClusterItem(position, options, placemark.getProperties());
                clusterManager.addItem(item);
                clusterItems.add(item);
            } else {
                markers.add(map.addMarker(options));
            }
        } else if (geometry instanceof KmlLineString) {
            PolylineOptions options = KmlParser.polylineOptions(style)
                    .addAll(((KmlLineString) geometry).getGeometryObject());
            polylines.add(map.addPolyline(options));
        } else if (geometry instanceof KmlPolygon) {
            KmlPolygon polygon = (KmlPolygon) geometry;
            PolygonOptions options = KmlParser.polygonOptions(style)
                    .addAll(polygon.getOuterBoundaryCoordinates());
            for (List<LatLng> hole : polygon.getInnerBoundaryCoordinates()) {
                options.addHole(hole);
            }
            polygons.add(map.addPolygon(options));
        } else if (geometry instanceof KmlMultiGeometry) {
            for (KmlGeometry part : ((KmlMultiGeometry) geometry).getGeometryObject()) {
                addGeometry(placemark, part, style);
            }
        }
    }
}
