/* Stand-in for Google Play services maps' GoogleMap (needs Play services on a device). */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.internal.MapHost;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, shapes, overlays, camera, map type, zoom limits and listeners; camera changes apply at once and
 * fire the camera listeners; its MapView routes taps to markers and info windows.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final float DEFAULT_MIN_ZOOM = 2f;
    private static final float DEFAULT_MAX_ZOOM = 21f;

    private final MapView view;
    private final Host host = new Host();
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private int nextId;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), DEFAULT_MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private float minZoom = DEFAULT_MIN_ZOOM;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private boolean dispatchingCamera;
    private boolean cameraChangedWhileDispatching;

    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnInfoWindowCloseListener onInfoWindowCloseListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;
    private OnCameraMoveListener onCameraMoveListener;

    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap(MapView view) {
        this.view = view;
    }

    // ---- objects

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, "m" + nextId(), options);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, options);
        synchronized (polylines) {
            polylines.add(polyline);
        }
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(host, options);
        synchronized (polygons) {
            polygons.add(polygon);
        }
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(host, options);
        synchronized (circles) {
            circles.add(circle);
        }
        return circle;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(host, options);
        synchronized (groundOverlays) {
            groundOverlays.add(overlay);
        }
        return overlay;
    }

    public void clear() {
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
        for (List<?> list : new List<?>[]{markers, polylines, polygons, circles, groundOverlays, tileOverlays}) {
            synchronized (list) {
                list.clear();
            }
        }
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options);
        synchronized (tileOverlays) {
            tileOverlays.add(overlay);
        }
        return overlay;
    }

    /** Stand-in accessor: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return copy(markers);
    }

    /** Stand-in accessor: the polylines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return copy(polylines);
    }

    /** Stand-in accessor: the polygons on the map, oldest first. */
    public List<Polygon> getPolygons() {
        return copy(polygons);
    }

    /** Stand-in accessor: the circles on the map, oldest first. */
    public List<Circle> getCircles() {
        return copy(circles);
    }

    /** Stand-in accessor: the ground overlays on the map, oldest first. */
    public List<GroundOverlay> getGroundOverlays() {
        return copy(groundOverlays);
    }

    /** Stand-in accessor: the tile overlays on the map, oldest first. */
    public List<TileOverlay> getTileOverlays() {
        return copy(tileOverlays);
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera, getProjection());
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        dispatchCameraChange();
    }

    /** Applied at once, like moveCamera; the callback then gets onFinish. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * onFinish runs before this method returns and onCancel never runs, whereas Play services
     * calls onFinish only once the animation has completed.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Projection getProjection() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
            height = view.getResources().getDisplayMetrics().heightPixels;
        }
        return new Projection(camera, width, height, view.getResources().getDisplayMetrics().density);
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = Math.max(minZoom, Math.min(DEFAULT_MAX_ZOOM, maxZoomPreference));
        if (camera.zoom > maxZoom) moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
    }

    private void dispatchCameraChange() {
        if (dispatchingCamera) {
            cameraChangedWhileDispatching = true;
            return;
        }
        dispatchingCamera = true;
        try {
            do {
                cameraChangedWhileDispatching = false;
                placeInfoWindow();
                if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
                if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(camera);
            } while (cameraChangedWhileDispatching);
        } finally {
            dispatchingCamera = false;
        }
    }

    // ---- settings and listeners

    public int getMapType() {
        return mapType;
    }

    /**
     * Any int is stored without a check and nothing is redrawn, since this map draws no tiles;
     * Play services also defines satellite, terrain and hybrid types.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    /** The view drawn into a bitmap of its size; the callback runs on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Only the MapView's child views, such as a shown info window, end up in the bitmap,
        // because this stub draws no tiles, markers or shapes; Play services captures the rendered
        // map.
        view.draw(new Canvas(bitmap));
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
    }

    // ---- info window

    /** Stand-in accessor: the view of the info window now shown (a child of the MapView), or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /**
     * The adapter's view is attached as a live child of the MapView, while Play services draws an
     * info window as a static image of that view. Here a view from getInfoContents is also used
     * bare, with no default window frame around it.
     */
    private void showInfoWindow(Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) hideInfoWindow(infoWindowMarker);
        if (!marker.isVisible() || !contains(markers, marker)) return;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            if (marker.getTitle() == null) return;
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (infoWindowView != null && infoWindowView != window) view.removeView(infoWindowView);
        if (window.getParent() != view) {
            if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
            view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        infoWindowMarker = marker;
        infoWindowView = window;
        placeInfoWindow();
    }

    private void hideInfoWindow(Marker marker) {
        if (infoWindowMarker != marker) return;
        view.removeView(infoWindowView);
        infoWindowMarker = null;
        infoWindowView = null;
        if (onInfoWindowCloseListener != null) onInfoWindowCloseListener.onInfoWindowClose(marker);
    }

    /** Lays the window out with its bottom centre on the marker's info window anchor. */
    private void placeInfoWindow() {
        if (infoWindowView == null) return;
        View window = infoWindowView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        window.measure(widthSpec, widthSpec);
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        int[] size = iconSize(infoWindowMarker.getIcon());
        MarkerOptions o = infoWindowMarker.getOptions();
        float anchorX = p.x + (o.getInfoWindowAnchorU() - o.getAnchorU()) * size[0];
        float anchorY = p.y + (o.getInfoWindowAnchorV() - o.getAnchorV()) * size[1];
        window.setX(anchorX - window.getMeasuredWidth() / 2f);
        window.setY(anchorY - window.getMeasuredHeight());
    }

    // ---- touches from MapView

    void onTap(float x, float y) {
        View window = infoWindowView;
        if (window != null && x >= window.getX() && x < window.getX() + window.getWidth()
                && y >= window.getY() && y < window.getY() + window.getHeight()) {
            if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            return;
        }
        Marker hit = markerAt(x, y);
        if (hit != null) {
            boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit);
            if (!consumed) {
                animateCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
                hit.showInfoWindow();
            }
            return;
        }
        // A tap on bare map only closes the info window. This stub has no way to set an
        // OnMapClickListener, whereas Play services would also report the tap to one.
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
    }

    /**
     * Every long press goes to the map listener, even one on a draggable marker, because this stub
     * has no marker dragging; Play services starts a drag there instead.
     */
    void onLongPress(float x, float y) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /**
     * Only drags move the camera here: no fling, pinch or double-tap gesture zooms or scrolls it,
     * unlike the Play services map.
     */
    void onScroll(float dx, float dy) {
        Projection projection = getProjection();
        Point center = new Point((int) (projection.width() / 2f + dx), (int) (projection.height() / 2f + dy));
        moveCamera(CameraUpdateFactory.newLatLng(projection.fromScreenLocation(center)));
    }

    /** The top visible marker (highest z-index, then newest) whose icon covers the point. */
    private Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        Marker best = null;
        for (Marker marker : getMarkers()) {
            if (!marker.isVisible() || (best != null && marker.getZIndex() < best.getZIndex())) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            int[] size = iconSize(marker.getIcon());
            float left = p.x - marker.getOptions().getAnchorU() * size[0];
            float top = p.y - marker.getOptions().getAnchorV() * size[1];
            if (x >= left && x < left + size[0] && y >= top && y < top + size[1]) best = marker;
        }
        return best;
    }

    private int[] iconSize(BitmapDescriptor icon) {
        if (icon != null && icon.getBitmap() != null) {
            return new int[]{icon.getBitmap().getWidth(), icon.getBitmap().getHeight()};
        }
        if (icon != null && icon.getResourceId() != 0) {
            try {
                Drawable drawable = view.getContext().getDrawable(icon.getResourceId());
                if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                    return new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
                }
            } catch (RuntimeException e) {
                // unknown resource: the default size below
            }
        }
        float density = view.getResources().getDisplayMetrics().density;
        return new int[]{(int) (27 * density), (int) (43 * density)};
    }

    // ---- helpers

    private synchronized int nextId() {
        return nextId++;
    }

    private static <T> List<T> copy(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static boolean contains(List<?> list, Object item) {
        synchronized (list) {
            return list.contains(item);
        }
    }

    private final class Host implements MapHost {
        @Override
        public void remove(Object mapObject) {
            if (mapObject == infoWindowMarker) hideInfoWindow(infoWindowMarker);
            for (List<?> list : new List<?>[]{markers, polylines, polygons, circles, groundOverlays, tileOverlays}) {
                synchronized (list) {
                    list.remove(mapObject);
                }
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            GoogleMap.this.hideInfoWindow(marker);
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }
    }
}
