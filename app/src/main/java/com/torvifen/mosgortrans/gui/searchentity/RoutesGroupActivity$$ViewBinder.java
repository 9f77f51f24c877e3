/*
 * ButterKnife binder that finds the route_list view in the source, casts it to RecyclerView and
 * stores it in the activity's routeList field; unbind sets the field back to null.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class RoutesGroupActivity$$ViewBinder<T extends RoutesGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no such view, and the description string is used in
    // that error message.
    view = (View) finder.findRequiredView(source, R.id.route_list, "field 'routeList'");
    target.routeList = (RecyclerView) finder.castView(view, R.id.route_list, "field 'routeList'");
  }

  @Override
  public void unbind(T target) {
    target.routeList = null;
  }
}
