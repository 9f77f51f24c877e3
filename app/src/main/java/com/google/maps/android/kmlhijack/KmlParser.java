/*
 * KmlParser's constructor does all the work in a fixed order: it runs the library parser, copies
 * the top-level styles, style maps and placemarks, walks the containers recursively, and only then
 * loads icons, so that every style found anywhere has its icon loaded. After that the four
 * collections are only read. KmlLayer calls getPlacemarks and getStyle, then getIcon and the
 * static options builders for each placemark. The static helpers reach the library objects through
 * call, which turns reflective failures into IllegalStateException.
 */
package com.google.maps.android.kmlhijack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.kml.KmlContainer;
import com.google.maps.android.kml.KmlPlacemark;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed KML document, ready to be drawn by KmlLayer any number of times. The parsing is
 * android-maps-utils' own (com.google.maps.android.kml.KmlParser and its style and feature
 * parsers); those classes are package-private there, so they are reached by reflection. Folders
 * and documents are flattened: this keeps every visible placemark, every style and style map, and
 * the bitmaps of the marker icons the styles name (drawable://, base64:// or any URL the process
 * can open), loaded here so that drawing needs no I/O.
 */
public class KmlParser {
    /**
     * Prefix joined with a simple class name for Class.forName, e.g. "KmlParser".
     */
    private static final String MAPS_UTILS_KML = "com.google.maps.android.kml.";

    /**
     * Visible placemarks: the top-level ones first, then the containers' ones in depth-first
     * order.
     */
    private final List<KmlPlacemark> placemarks = new ArrayList<>();
    /**
     * Styles by id; putAll lets a later container's style replace an earlier one with the same id.
     */
    private final Map<String, Object> styles = new HashMap<>();
    /**
     * Style-map id to the style id it resolves to.
     */
    private final Map<String, String> styleMaps = new HashMap<>();
    /**
     * Keyed by icon URL; a null value records a failed load, so that URL is not tried again.
     */
    private final Map<String, Bitmap> icons = new HashMap<>();

    @SuppressWarnings("unchecked")
    KmlParser(InputStream stream) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xmlPullParser = factory.newPullParser();
        // A null encoding lets the pull parser detect the encoding itself.
        xmlPullParser.setInput(stream, null);

        Object parser;
        try {
            // The constructor is not public, so it is looked up as declared and made accessible.
            Constructor<?> constructor = Class.forName(MAPS_UTILS_KML + "KmlParser").getDeclaredConstructor(XmlPullParser.class);
            constructor.setAccessible(true);
            parser = constructor.newInstance(xmlPullParser);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // parseKml fills the library parser's collections, so the getters below must run after it.
        call(parser, "parseKml");

        styles.putAll((Map<String, Object>) call(parser, "getStyles"));
        styleMaps.putAll((Map<String, String>) call(parser, "getStyleMaps"));
        // Only the keys are used; the map's values are ignored.
        for (KmlPlacemark placemark : ((Map<KmlPlacemark, Object>) call(parser, "getPlacemarks")).keySet()) {
            addPlacemark(placemark);
        }
        for (KmlContainer container : (List<KmlContainer>) call(parser, "getContainers")) {
            addContainer(container);
        }

        for (Object style : styles.values()) {
            loadIcon(style);
        }
        for (KmlPlacemark placemark : placemarks) {
            loadIcon(placemark.getInlineStyle());
        }
    }

    /**
     * Parses the stream and closes it.
     */
    static KmlParser parse(InputStream stream) throws XmlPullParserException, IOException {
        try {
            return new KmlParser(stream);
        } finally {
            stream.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void addContainer(KmlContainer container) throws XmlPullParserException, IOException {
        // A hidden container drops its placemarks, nested containers and its styles, so a
        // placemark elsewhere that names one of those styles gets no style.
        if ("0".equals(container.getProperty("visibility"))) {
            return;
        }
        styles.putAll((Map<String, Object>) call(container, "getStyles"));
        // The container's getter is singular, unlike the parser's getStyleMaps.
        styleMaps.putAll((Map<String, String>) call(container, "getStyleMap"));
        for (KmlPlacemark placemark : container.getPlacemarks()) {
            addPlacemark(placemark);
        }
        for (KmlContainer nested : container.getContainers()) {
            addContainer(nested);
        }
    }

    private void addPlacemark(KmlPlacemark placemark) {
        if (!"0".equals(placemark.getProperty("visibility"))) {
            placemarks.add(placemark);
        }
    }

    private void loadIcon(Object style) {
        String url = iconUrl(style);
        // containsKey rather than a null check, because failed URLs are stored with null.
        if (url == null || icons.containsKey(url)) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // The URL needs a stream handler for its scheme in this process; otherwise the
            // MalformedURLException, an IOException, leaves the bitmap null.
            InputStream stream = new URL(url).openStream();
            try {
                // decodeStream returns null when the data is not an image, and that null is stored
                // too.
                bitmap = BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
        } catch (IOException | RuntimeException e) {
            // The marker keeps the default icon.
        }
        icons.put(url, bitmap);
    }

    List<KmlPlacemark> getPlacemarks() {
        return placemarks;
    }

    /**
     * The placemark's own style if it has one, else the shared style its styleUrl names (through
     * a style map if need be); null when there is neither.
     */
    Object getStyle(KmlPlacemark placemark) {
        if (placemark.getInlineStyle() != null) {
            return placemark.getInlineStyle();
        }
        String id = placemark.getStyleId();
        // One level of style map only: if "m1" maps to "s1", the result is styles.get("s1"); an id
        // that is in neither map gives null.
        if (id != null && styleMaps.containsKey(id)) {
            id = styleMaps.get(id);
        }
        return id == null ? null : styles.get(id);
    }

    Bitmap getIcon(Object style) {
        String url = iconUrl(style);
        // Null when there is no icon URL, when the URL was never loaded or when its load failed.
        return url == null ? null : icons.get(url);
    }

    static MarkerOptions markerOptions(Object style) throws XmlPullParserException, IOException {
        return style == null ? new MarkerOptions() : (MarkerOptions) call(style, "getMarkerOptions");
    }

    static PolylineOptions polylineOptions(Object style) throws XmlPullParserException, IOException {
        return style == null ? new PolylineOptions() : (PolylineOptions) call(style, "getPolylineOptions");
    }

    static PolygonOptions polygonOptions(Object style) throws XmlPullParserException, IOException {
        return style == null ? new PolygonOptions() : (PolygonOptions) call(style, "getPolygonOptions");
    }

    private static String iconUrl(Object style) {
        try {
            // Checked exceptions from the call become null; runtime ones still propagate.
            return style == null ? null : (String) call(style, "getIconUrl");
        } catch (XmlPullParserException | IOException e) {
            return null;
        }
    }

    /**
     * Calls a no-argument method that the maps-utils class declares, whatever its access.
     */
    private static Object call(Object target, String methodName) throws XmlPullParserException, IOException {
        try {
            // getDeclaredMethod looks only at the runtime class itself, so a method declared in a
            // superclass is not found and ends in IllegalStateException.
            Method method = target.getClass().getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (InvocationTargetException e) {
            // Unwraps the invoked method's exception so callers get the original type; Errors and
            // other checked exceptions are wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof XmlPullParserException) throw (XmlPullParserException) cause;
            if (cause instanceof IOException) throw (IOException) cause;
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
