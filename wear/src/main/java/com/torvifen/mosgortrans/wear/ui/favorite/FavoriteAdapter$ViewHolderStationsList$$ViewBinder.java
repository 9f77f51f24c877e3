/*
 * Attaches the views of a station row to a ViewHolderStationsList. bind finds six required ids in
 * source through the Finder and casts each view to its field type, and unbind nulls the same six
 * fields. The stations and roads holders share one row layout, so that layout has to contain every
 * id required here.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class FavoriteAdapter$ViewHolderStationsList$$ViewBinder<T extends FavoriteAdapter.ViewHolderStationsList> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        // This binder also requires image_vehicle_icon, which the roads binder leaves out, so
        // removing that id from the shared layout breaks only station rows.
        view = finder.findRequiredView(source, R.id.image_vehicle_icon, "field 'mImageVehicleIcon'");
        target.mImageVehicleIcon = finder.castView(view, R.id.image_vehicle_icon, "field 'mImageVehicleIcon'");
        view = finder.findRequiredView(source, R.id.text_distance, "field 'textDistance'");
        target.textDistance = finder.castView(view, R.id.text_distance, "field 'textDistance'");
        view = finder.findRequiredView(source, R.id.transport_container, "field 'transportContainer'");
        target.transportContainer = finder.castView(view, R.id.transport_container, "field 'transportContainer'");
    }

    /**
     * Nulls each field bound above; the holder's views must not be touched again until bind runs.
     */
    @Override public void unbind(T target) {
        target.checkBox = null;
        target.icon = null;
        target.textTitle = null;
        target.mImageVehicleIcon = null;
        target.textDistance = null;
        target.transportContainer = null;
    }
}
