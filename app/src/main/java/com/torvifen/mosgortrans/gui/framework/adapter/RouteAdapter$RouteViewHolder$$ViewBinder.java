/*
 * Connects each of the ten view fields of a RouteViewHolder to its view in an inflated route item
 * layout, and clears them again. For each field, bind finds the view by resource id in source,
 * then casts it to the field's declared type. Every lookup passes a field description that
 * ButterKnife puts in its error message when the view is missing or has the wrong type.
 * ButterKnife.bind, called from the RouteViewHolder constructor, runs bind; unbind sets each field
 * back to null.
 */
package com.torvifen.mosgortrans.gui.framework.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class RouteAdapter$RouteViewHolder$$ViewBinder<T extends RouteAdapter.RouteViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, so a layout without any of these ids
        // fails at binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.transport_icon, "field 'transportIcon'");
        target.transportIcon = finder.castView(view, R.id.transport_icon, "field 'transportIcon'");
        view = finder.findRequiredView(source, R.id.route_name, "field 'routeName'");
        target.routeName = finder.castView(view, R.id.route_name, "field 'routeName'");
        view = finder.findRequiredView(source, R.id.time1, "field 'time1'");
        target.time1 = finder.castView(view, R.id.time1, "field 'time1'");
        view = finder.findRequiredView(source, R.id.time2, "field 'time2'");
        target.time2 = finder.castView(view, R.id.time2, "field 'time2'");
        view = finder.findRequiredView(source, R.id.route_icon, "field 'routeIcon'");
        target.routeIcon = finder.castView(view, R.id.route_icon, "field 'routeIcon'");
        view = finder.findRequiredView(source, R.id.start_station_name, "field 'startStationName'");
        target.startStationName = finder.castView(view, R.id.start_station_name, "field 'startStationName'");
        view = finder.findRequiredView(source, R.id.end_station_name, "field 'endStationName'");
        target.endStationName = finder.castView(view, R.id.end_station_name, "field 'endStationName'");
        view = finder.findRequiredView(source, R.id.arrow_icon, "field 'arrowIcon'");
        target.arrowIcon = finder.castView(view, R.id.arrow_icon, "field 'arrowIcon'");
        view = finder.findRequiredView(source, R.id.estimateBlock, "field 'estimateBlock'");
        target.estimateBlock = finder.castView(view, R.id.estimateBlock, "field 'estimateBlock'");
    }

    /**
     * Sets every field bound above to null, so the holder no longer references the row's views.
     */
    @Override public void unbind(T target) {
        target.checkBox = null;
        target.transportIcon = null;
        target.routeName = null;
        target.time1 = null;
        target.time2 = null;
        target.routeIcon = null;
        target.startStationName = null;
        target.endStationName = null;
        target.arrowIcon = null;
        target.estimateBlock = null;
    }
}
