package com.torvifen.mosgortrans.gui.map.markerwindow;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a button inside an info window. The map shows the window as a picture, so
 * the button never gets clicks: MapWrapperLayout hands the touches on, and this listener turns a
 * press released inside the button into onClickConfirmed for the marker and data last set.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
    private final View view;
    private final Drawable bgDrawableNormal;
    private final Drawable bgDrawablePressed;

    private Marker marker;
    private Object data;
    private boolean pressed = false;

    public OnInfoWindowElemTouchListener(View view, Drawable bgDrawableNormal, Drawable bgDrawablePressed) {
        this.view = view;
        this.bgDrawableNormal = bgDrawableNormal;
        this.bgDrawablePressed = bgDrawablePressed;
    }

    public void setMarker(Marker marker, Object data) {
        this.marker = marker;
        this.data = data;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean inside = event.getX() >= 0 && event.getX() <= view.getWidth()
                && event.getY() >= 0 && event.getY() <= view.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inside) {
                    startPress();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressed && inside) {
                    endPress();
                    onClickConfirmed(view, marker, data);
                } else {
                    endPress();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!inside) {
                    endPress();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endPress();
                break;
        }
        return false;
    }

    /**
     * The window is redrawn through showInfoWindow so the pressed background shows.
     */
    private void startPress() {
        if (!pressed) {
            pressed = true;
            view.setBackground(bgDrawablePressed);
            if (marker != null) {
                marker.showInfoWindow();
            }
        }
    }

    private void endPress() {
        if (pressed) {
            pressed = false;
            view.setBackground(bgDrawableNormal);
            if (marker != null && marker.isInfoWindowShown()) {
                marker.showInfoWindow();
            }
        }
    }

    protected abstract void onClickConfirmed(View v, Marker marker, Object data);
}
