/*
 * Extends the area popup with a details button. inflateView first runs the base inflation on this
 * class's own layout, then wires the details button like the others. bindData gives the marker and
 * data to the details listener before the base binding.
 */
package com.torvifen.mosgortrans.gui.map.markerwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.R;

public class DynamicKmlInfoWindow extends AreaInfoWindow {
    private Button detailsButton;
    private OnInfoWindowElemTouchListener detailsListener;
    private OnButtonClicked onDetailsClicked;

    /**
     * This overloads the base method rather than overriding it. It stores only the details
     * callback, so the four-argument version must also be called for to, from, through and share.
     */
    public void setOnClickedListeners(OnButtonClicked onDetailsClicked) {
        this.onDetailsClicked = onDetailsClicked;
    }

    @Override
    protected int getResId() {
        return R.layout.dynamic_kml_info_window_area;
    }

    @Override
    public ViewGroup inflateView(Context context) {
        ViewGroup infoWindow = super.inflateView(context);
        detailsButton = (Button) infoWindow.findViewById(R.id.details);
        detailsListener = new OnInfoWindowElemTouchListener(detailsButton,
                context.getResources().getDrawable(R.drawable.map_info_window_button),
                context.getResources().getDrawable(R.drawable.map_info_window_button_pressed)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker, Object data) {
                onDetailsClicked.onClicked(marker, data);
            }
        };
        detailsButton.setOnTouchListener(detailsListener);
        return infoWindow;
    }

    /**
     * GONE removes the button from the layout, so no gap is left. bindData does not reset this.
     */
    public void setDetailsVisible(boolean visible) {
        detailsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View bindData(Marker marker, Object data) {
        detailsListener.setMarker(marker, data);
        return super.bindData(marker, data);
    }
}
