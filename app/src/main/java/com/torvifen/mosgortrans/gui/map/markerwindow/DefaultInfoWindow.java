/*
 * Shows a plain popup holding only the marker's title. inflateView must run before bindData, which
 * sets the title and returns the same inflated view each time.
 */
package com.torvifen.mosgortrans.gui.map.markerwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.ImmutableAddressAndRegion;

public class DefaultInfoWindow {
    private static final String NAME = ImmutableAddressAndRegion.class.getName();
    private TextView infoTitle;

    public String getName() {
        return NAME;
    }

    public void inflateView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The layout's root must be a TextView, because it is cast and then returned as the whole
        // window.
        infoTitle = (TextView) inflater.inflate(R.layout.dialog_map_long_click_title, null);
    }

    public View bindData(Marker marker) {
        infoTitle.setText(marker.getTitle());
        return infoTitle;
    }
}
