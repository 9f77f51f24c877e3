/*
 * Builds and fills a map marker's popup that has to, from, through and share buttons. inflateView
 * must run first: it inflates the layout chosen by getResId, finds the buttons and wires each to a
 * touch listener whose onClickConfirmed forwards to a callback stored by setOnClickedListeners.
 * bindData then sets the title, hands the marker and data to every listener and re-enables the
 * route buttons. After that, one of the set...ButtonsVisualState methods may adjust them.
 * Subclasses add buttons by overriding getResId, inflateView and bindData.
 */
package com.torvifen.mosgortrans.gui.map.markerwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.ImmutableAddressAndRegion;

public class AreaInfoWindow {
    /**
     * Shared by every instance and every subclass, because it is static and getName is not
     * overridden here.
     */
    private static final String NAME = ImmutableAddressAndRegion.class.getName();
    private TextView infoTitle;
    private Button toButton;
    private Button fromButton;
    private Button throughButton;
    private OnInfoWindowElemTouchListener toButtonListener;
    private OnInfoWindowElemTouchListener fromButtonListener;
    private OnInfoWindowElemTouchListener throughButtonListener;
    private OnInfoWindowElemTouchListener shareButtonListener;
    private ViewGroup infoWindow;
    private OnButtonClicked onToClicked;
    private OnButtonClicked onFromClicked;
    private OnButtonClicked onThroughClicked;
    private OnButtonClicked onShareClicked;

    public String getName() {
        return NAME;
    }

    /**
     * The arguments come in the order to, through, from, share, which is not the order of the
     * fields. Each callback must be set before its button is clicked, since the listeners call it
     * directly.
     */
    public void setOnClickedListeners(OnButtonClicked onToClicked, OnButtonClicked onThroughClicked,
                                      OnButtonClicked onFromClicked, OnButtonClicked onShareClicked) {
        this.onToClicked = onToClicked;
        this.onFromClicked = onFromClicked;
        this.onThroughClicked = onThroughClicked;
        this.onShareClicked = onShareClicked;
    }

    /**
     * Called with a marker and data when a click on one of the window's buttons is confirmed.
     */
    public interface OnButtonClicked {
        void onClicked(Marker marker, Object data);
    }

    @LayoutRes
    protected int getResId() {
        return R.layout.map_info_window_area;
    }

    public ViewGroup inflateView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, and its root must be a ViewGroup. This one view object is
        // kept and returned again by every later bindData.
        infoWindow = (ViewGroup) inflater.inflate(getResId(), null);

        infoTitle = (TextView) infoWindow.findViewById(R.id.info);

        toButton = (Button) infoWindow.findViewById(R.id.to);
        // Each button gets its own listener built with the normal and pressed backgrounds. It is
        // installed as a touch listener, and its onClickConfirmed override forwards to the
        // matching callback.
        toButtonListener = new OnInfoWindowElemTouchListener(toButton,
                context.getResources().getDrawable(R.drawable.map_info_window_button),
                context.getResources().getDrawable(R.drawable.map_info_window_button_pressed)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker, Object data) {
                onToClicked.onClicked(marker, data);
            }
        };
        toButton.setOnTouchListener(toButtonListener);

        fromButton = (Button) infoWindow.findViewById(R.id.from);
        fromButtonListener = new OnInfoWindowElemTouchListener(fromButton,
                context.getResources().getDrawable(R.drawable.map_info_window_button),
                context.getResources().getDrawable(R.drawable.map_info_window_button_pressed)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker, Object data) {
                onFromClicked.onClicked(marker, data);
            }
        };
        fromButton.setOnTouchListener(fromButtonListener);

        throughButton = (Button) infoWindow.findViewById(R.id.through);
        throughButtonListener = new OnInfoWindowElemTouchListener(throughButton,
                context.getResources().getDrawable(R.drawable.map_info_window_button),
                context.getResources().getDrawable(R.drawable.map_info_window_button_pressed)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker, Object data) {
                onThroughClicked.onClicked(marker, data);
            }
        };
        throughButton.setOnTouchListener(throughButtonListener);

        // The share button is kept only in a local variable, so no enable method reaches it and
        // bindData leaves its state alone.
        final Button share = (Button) infoWindow.findViewById(R.id.share);
        shareButtonListener = new OnInfoWindowElemTouchListener(share,
                context.getResources().getDrawable(R.drawable.map_info_window_button),
                context.getResources().getDrawable(R.drawable.map_info_window_button_pressed)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker, Object data) {
                onShareClicked.onClicked(marker, data);
            }
        };
        share.setOnTouchListener(shareButtonListener);

        return infoWindow;
    }

    /**
     * Fills the window already inflated by inflateView for one marker and returns that same view.
     * All four listeners receive the marker and data. From, to and through are reset to enabled,
     * so a state set for an earlier marker does not carry over to the next one. An example is the
     * disabled from button left by setUserLocationButtonsVisualState.
     */
    public View bindData(Marker marker, Object data) {
        infoTitle.setText(marker.getTitle());
        toButtonListener.setMarker(marker, data);
        fromButtonListener.setMarker(marker, data);
        throughButtonListener.setMarker(marker, data);
        shareButtonListener.setMarker(marker, data);
        setFromEnabled(true);
        setToEnabled(true);
        setThroughEnabled(true);
        return infoWindow;
    }

    /**
     * Changes both the enabled flag and the look of the button, through setButtonEnabled.
     */
    public void setFromEnabled(boolean enabled) {
        setButtonEnabled(fromButton, enabled);
    }

    public void setToEnabled(boolean enabled) {
        setButtonEnabled(toButton, enabled);
    }

    public void setThroughEnabled(boolean enabled) {
        setButtonEnabled(throughButton, enabled);
    }

    /**
     * Button states per kind of point, applied after bindData. A POI, a vehicle or an address can
     * be any route point.
     */
    public void setPoiButtonsVisualState() {
        setAllEnabled();
    }

    public void setGeoObjectButtonsVisualState() {
        setAllEnabled();
    }

    public void setAddressButtonsVisualState() {
        setAllEnabled();
    }

    /**
     * The user's location is shown on point A, which is already the departure point.
     */
    public void setUserLocationButtonsVisualState() {
        setToEnabled(true);
        setThroughEnabled(true);
        setFromEnabled(false);
    }

    private void setAllEnabled() {
        setToEnabled(true);
        setThroughEnabled(true);
        setFromEnabled(true);
    }

    /**
     * Disabling sets the text colour and every non-null compound drawable to the disabled colour.
     * SRC_ATOP keeps each icon's shape and transparency while recolouring it. Enabling restores
     * the normal text colour and clears the filter. The filter is applied to the drawable objects
     * the button holds at that moment.
     */
    private void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        Resources resources = button.getContext().getResources();
        button.setTextColor(enabled ? resources.getColor(R.color.popup_buttons) : resources.getColor(R.color.popup_buttons_disabled));
        Drawable[] buttonDrawables = button.getCompoundDrawables();
        for (Drawable drawable : buttonDrawables) {
            if (drawable != null) {
                if (enabled) {
                    drawable.clearColorFilter();
                } else {
                    drawable.setColorFilter(resources.getColor(R.color.popup_buttons_disabled), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }
}
