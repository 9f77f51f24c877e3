package com.torvifen.mosgortrans.gui.map.markerwindow;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapWrapperLayout extends RelativeLayout {

    private GoogleMap map;
    private IMarkerInfo markerInfo;
    private int bottomOffsetPixels;

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context) {
        super(context);
    }

    /**
     * Until this runs, markerInfo is null and every touch goes straight to the normal dispatch.
     */
    public void init(Context context, GoogleMap map, IMarkerInfo markerInfo) {
        this.map = map;
        this.markerInfo = markerInfo;
        bottomOffsetPixels = calculateBottomOffsetPixels(context);
    }

    /**
     * Determine the space between the info window and the actual marker.
     * Fixed values for 420 and 480 dpi, otherwise 20dp converted to pixels.
     *
     * @param context - context
     * @return marker offset in pixels
     */
    public static int calculateBottomOffsetPixels(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int offset;

        switch (displayMetrics.densityDpi) {
            case 420:
                offset = 34;
                break;
            case 480:
                offset = 39;
                break;
            default:
                // The cast truncates. For example, density 1.5 gives 30 px and density 2.75 gives
                // 55 px. At 420 dpi the formula would give 52 px, but the case above uses 34
                // instead.
                offset = (int) (displayMetrics.density * 20.0F);
                break;
        }
        return offset;
    }

    /**
     * Adds interception of touches. If a touch goes inside an view, this event is handled. Else, touch is redirected down.
     *
     * @param ev touch event
     * @return True if event was consumed by MapWrapperLayout
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without init there is no window to check, so the event is dispatched normally.
        if (markerInfo == null) {
            return super.dispatchTouchEvent(ev);
        }

        boolean ret = false;
        // Find marker and its view
        Marker marker = markerInfo.getMarker();
        View infoWindow = markerInfo.getInfoWindowView();
        if (marker != null && marker.isInfoWindowShown() && (map != null) && (infoWindow != null)) {
            int markerLocationInMap[] = new int[2];

            int markerLocationInWindow[] = new int[2];
            infoWindow.getLocationInWindow(markerLocationInWindow);
            infoWindow.getLocationInWindow(markerLocationInMap);

            // Translate the touch into the info window's coordinates, relative to the marker's screen location
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            // A copy is shifted so that the original event keeps its coordinates for
            // super.dispatchTouchEvent.
            MotionEvent copyEv = MotionEvent.obtain(ev);
            // The window sits centered above the marker, with its bottom bottomOffsetPixels above
            // the marker. For example, with the marker at (500, 800), width 300, height 200 and
            // offset 40, a touch at (400, 600) becomes (50, 40) inside the window.
            copyEv.offsetLocation(-point.x + (infoWindow.getWidth() / 2), -point.y + infoWindow.getHeight() + bottomOffsetPixels);
            ret = infoWindow.dispatchTouchEvent(copyEv);
        }
        // If the window consumed the touch, the map does not see it. Otherwise dispatch continues
        // as usual.
        return ret || super.dispatchTouchEvent(ev);
    }
}
