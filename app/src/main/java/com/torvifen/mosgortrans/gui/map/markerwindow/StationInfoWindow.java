/*
 * Extends the area popup with a favourite button and one button that opens either a route or a
 * schedule. inflateView inflates the station layout through the base class, then wires both extra
 * buttons to their callbacks. The three-argument bindData sets the schedule button's enabled state
 * and then binds all listeners. setIsStation and setInFavorites change the button text and icons
 * after binding.
 */
package com.torvifen.mosgortrans.gui.map.markerwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.R;

public class StationInfoWindow extends AreaInfoWindow {
    private Button favoriteButton;
    private Button openSchedulebutton;
    private OnInfoWindowElemTouchListener favoriteListener;
    private OnInfoWindowElemTouchListener openScheduleListener;
    private OnButtonClicked onOpenScheduleClicked;
    private OnButtonClicked onFavoriteClicked;

    /**
     * This overload stores only these two callbacks, so the base four-argument method must also be
     * called for the route and share buttons.
     */
    public void setOnClickedListeners(OnButtonClicked onOpenScheduleClicked, OnButtonClicked onFavoriteClicked) {
        this.onOpenScheduleClicked = onOpenScheduleClicked;
        this.onFavoriteClicked = onFavoriteClicked;
    }

    @Override
    protected int getResId() {
        // This layout must contain the base view ids as well as open_schedule and favorite.
        return R.layout.map_station_info_window_area;
    }

    @Override
    public ViewGroup inflateView(Context context) {
        ViewGroup infoWindow = super.inflateView(context);
        openSchedulebutton = (Button) infoWindow.findViewById(R.id.open_schedule);
        openScheduleListener = new OnInfoWindowElemTouchListener(openSchedulebutton,
                context.getResources().getDrawable(R.drawable.map_info_window_button),
                context.getResources().getDrawable(R.drawable.map_info_window_button_pressed)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker, Object data) {
                onOpenScheduleClicked.onClicked(marker, data);
            }
        };
        openSchedulebutton.setOnTouchListener(openScheduleListener);

        favoriteButton = (Button) infoWindow.findViewById(R.id.favorite);
        favoriteListener = new OnInfoWindowElemTouchListener(favoriteButton,
                context.getResources().getDrawable(R.drawable.map_info_window_button),
                context.getResources().getDrawable(R.drawable.map_info_window_button_pressed)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker, Object data) {
                onFavoriteClicked.onClicked(marker, data);
            }
        };
        favoriteButton.setOnTouchListener(favoriteListener);
        return infoWindow;
    }

    /**
     * True shows the open-route text and route icon, false the open-schedule text and schedule
     * icon. Either way the icon is set on the left only.
     */
    public void setIsStation(boolean isStation) {
        if (isStation) {
            openSchedulebutton.setText(R.string.map_selected_point_type_open_route);
            openSchedulebutton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map_popup_route, 0, 0, 0);
        } else {
            openSchedulebutton.setText(R.string.map_selected_point_type_open_schedule);
            openSchedulebutton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map_popup_schedule, 0, 0, 0);
        }
    }

    /**
     * Swaps the favourite icon and then shows the marker's info window again, so the map draws it
     * with the new icon. When the marker is null, only the icon changes.
     */
    public void setInFavorites(Marker marker, boolean inFavorite) {
        favoriteButton.setCompoundDrawablesWithIntrinsicBounds(inFavorite ? R.drawable.map_popup_favorite_in : R.drawable.map_popup_favorite, 0, 0, 0);
        if (marker != null)
            marker.showInfoWindow();
    }

    @Override
    public View bindData(Marker marker, Object data) {
        // The subclass listeners are bound before the base bindData resets to, from and through.
        // The schedule button's enabled state is not touched here, so it keeps whatever the
        // three-argument bindData last set.
        openScheduleListener.setMarker(marker, data);
        favoriteListener.setMarker(marker, data);
        return super.bindData(marker, data);
    }

    /**
     * Example: bindData(m, d, false) greys and disables the schedule button, then binds as usual.
     * A later bindData(m2, d2) leaves that button disabled.
     */
    public View bindData(Marker marker, Object data, boolean enabledScheduleButton) {
        setButtonEnabled(openSchedulebutton, enabledScheduleButton);
        return bindData(marker, data);
    }

    /**
     * This class's own copy of the base class's private helper, which is not visible here. It uses
     * the same colours and SRC_ATOP filter.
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
