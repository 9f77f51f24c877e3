/*
 * Connects the route-summary fragment's view fields to views in its inflated layout, and releases
 * them again. bind looks up each view by resource id through the ButterKnife Finder, which
 * requires the view to be present. It then casts the view to the field's declared type and stores
 * it on the fragment. unbind clears the same fields, so the fragment holds no views once its
 * layout is gone.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.view.View;

import com.torvifen.mosgortrans.R;

public class RouteStationListFragment$$ViewBinder<T extends com.torvifen.mosgortrans.gui.routeplanned.RouteStationListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Called with the inflated root as source; every lookup is required, so a layout lacking any
     * of these ids stops binding with an error naming the field from the description string.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One temporary is reused: each view is found, then cast and assigned before the next
        // lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.transport_icon_list, "field 'transportIconList'");
        target.transportIconList = finder.castView(view, R.id.transport_icon_list, "field 'transportIconList'");
        view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
        target.cost = finder.castView(view, R.id.cost, "field 'cost'");
        view = finder.findRequiredView(source, R.id.rubleIcon, "field 'rubleIcon'");
        target.rubleIcon = finder.castView(view, R.id.rubleIcon, "field 'rubleIcon'");
        view = finder.findRequiredView(source, R.id.across_figures, "field 'acrossFigures'");
        target.acrossFigures = finder.castView(view, R.id.across_figures, "field 'acrossFigures'");
        view = finder.findRequiredView(source, R.id.across_text, "field 'acrossText'");
        target.acrossText = finder.castView(view, R.id.across_text, "field 'acrossText'");
        view = finder.findRequiredView(source, R.id.img_more, "field 'imgMore'");
        target.imgMore = finder.castView(view, R.id.img_more, "field 'imgMore'");
        view = finder.findRequiredView(source, R.id.total_hours, "field 'totalHours'");
        target.totalHours = finder.castView(view, R.id.total_hours, "field 'totalHours'");
        // The hour-sign field is bound to the time_text id; the field name and the id differ, and
        // the description names the field so a failure points at the Java member.
        view = finder.findRequiredView(source, R.id.time_text, "field 'hourSign'");
        target.hourSign = finder.castView(view, R.id.time_text, "field 'hourSign'");
        view = finder.findRequiredView(source, R.id.total_minutes, "field 'totalMinutes'");
        target.totalMinutes = finder.castView(view, R.id.total_minutes, "field 'totalMinutes'");
        view = finder.findRequiredView(source, R.id.minutes_text, "field 'minutesSign'");
        target.minutesSign = finder.castView(view, R.id.minutes_text, "field 'minutesSign'");
        view = finder.findRequiredView(source, R.id.route_details_list, "field 'routeDetailsList'");
        target.routeDetailsList = finder.castView(view, R.id.route_details_list, "field 'routeDetailsList'");
        // transfersTabLayout is bound to rl_routPlan, the header that the fragment later tints
        // with the plan colour.
        view = finder.findRequiredView(source, R.id.rl_routPlan, "field 'transfersTabLayout'");
        target.transfersTabLayout = finder.castView(view, R.id.rl_routPlan, "field 'transfersTabLayout'");
        view = finder.findRequiredView(source, R.id.time_label, "field 'timeLabel'");
        target.timeLabel = finder.castView(view, R.id.time_label, "field 'timeLabel'");
        view = finder.findRequiredView(source, R.id.btn_send_wearable, "field 'mBtnSendWearable'");
        target.mBtnSendWearable = finder.castView(view, R.id.btn_send_wearable, "field 'mBtnSendWearable'");
        view = finder.findRequiredView(source, R.id.route_type, "field 'tvRouteType'");
        target.tvRouteType = finder.castView(view, R.id.route_type, "field 'tvRouteType'");
    }

    /**
     * Sets each of the fifteen fields set by bind to null, in the same order, so no view outlives
     * the layout through the fragment; the fragment's own code must not touch these fields after
     * this runs.
     */
    @Override
    public void unbind(T target) {
        target.transportIconList = null;
        target.cost = null;
        target.rubleIcon = null;
        target.acrossFigures = null;
        target.acrossText = null;
        target.imgMore = null;
        target.totalHours = null;
        target.hourSign = null;
        target.totalMinutes = null;
        target.minutesSign = null;
        target.routeDetailsList = null;
        target.transfersTabLayout = null;
        target.timeLabel = null;
        target.mBtnSendWearable = null;
        target.tvRouteType = null;
    }
}
