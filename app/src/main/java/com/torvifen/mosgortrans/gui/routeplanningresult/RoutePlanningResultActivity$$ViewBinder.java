/*
 * Wires the activity's view fields to its layout: bind looks up each view by resource id and
 * stores it on the target, and unbind clears the same fields afterwards. bind must run after the
 * layout is set, because every lookup here is a required one.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class RoutePlanningResultActivity$$ViewBinder<T extends com.torvifen.mosgortrans.gui.routeplanningresult.RoutePlanningResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what the finder reports if the view is missing. Plain View
    // fields take the result directly, while the typed fields below go through castView.
    view = finder.findRequiredView(source, R.id.from, "field 'startView'");
    target.startView = view;
    view = finder.findRequiredView(source, R.id.accross, "field 'middleView'");
    target.middleView = view;
    view = finder.findRequiredView(source, R.id.to, "field 'destinationView'");
    target.destinationView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.route_group_list, "field 'routeGroupList'");
    target.routeGroupList = finder.castView(view, R.id.route_group_list, "field 'routeGroupList'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.no_routes_message, "field 'noRoutesMessage'");
    target.noRoutesMessage = finder.castView(view, R.id.no_routes_message, "field 'noRoutesMessage'");
    view = finder.findRequiredView(source, R.id.error_planning_message, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.error_planning_message, "field 'errorMessage'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the references into the view tree, so the target no longer holds
    // it after unbinding.
    target.startView = null;
    target.middleView = null;
    target.destinationView = null;
    target.toolbar = null;
    target.routeGroupList = null;
    target.progressBar = null;
    target.noRoutesMessage = null;
    target.errorMessage = null;
  }
}
