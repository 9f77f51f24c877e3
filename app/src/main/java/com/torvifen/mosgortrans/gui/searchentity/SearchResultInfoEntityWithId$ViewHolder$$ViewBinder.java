/*
 * Wires the four views of a search-result row into the ViewHolder fields by id. bind looks each
 * view up, casts it to the field's type and assigns it. unbind nulls the same fields so the holder
 * no longer refers to the row's views.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.torvifen.mosgortrans.R;

public class SearchResultInfoEntityWithId$ViewHolder$$ViewBinder<T extends SearchResultInfoEntityWithId.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout that lacks one of these ids fails here rather than
        // leaving a null field behind.
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
        target.distance = finder.castView(view, R.id.distance, "field 'distance'");
        view = finder.findRequiredView(source, R.id.transport, "field 'transportLayout'");
        target.transportLayout = finder.castView(view, R.id.transport, "field 'transportLayout'");
    }

    @Override
    public void unbind(T target) {
        target.icon = null;
        target.title = null;
        target.distance = null;
        target.transportLayout = null;
    }
}
