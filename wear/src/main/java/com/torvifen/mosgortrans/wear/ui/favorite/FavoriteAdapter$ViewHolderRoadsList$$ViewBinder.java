/*
 * Attaches the views of a route row to a ViewHolderRoadsList. bind finds five required ids in
 * source and casts each to its field type, and unbind nulls those same five fields. This is the
 * roads-list counterpart of the stations binder, except that it does not look up
 * image_vehicle_icon.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class FavoriteAdapter$ViewHolderRoadsList$$ViewBinder<T extends FavoriteAdapter.ViewHolderRoadsList> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails if the id is missing from source, and the quoted field name is what
        // that error reports, so a layout lacking any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.text_distance, "field 'textDistance'");
        target.textDistance = finder.castView(view, R.id.text_distance, "field 'textDistance'");
        view = finder.findRequiredView(source, R.id.transport_container, "field 'transportContainer'");
        target.transportContainer = finder.castView(view, R.id.transport_container, "field 'transportContainer'");
    }

    /**
     * Clears every field set in bind so the holder drops its references to the row's views.
     */
    @Override public void unbind(T target) {
        target.checkBox = null;
        target.icon = null;
        target.textTitle = null;
        target.textDistance = null;
        target.transportContainer = null;
    }
}
