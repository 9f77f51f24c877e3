/*
 * Connects a route plan row holder to its layout: bind looks up each of six views by resource id
 * in the source and stores it, cast to the field's type, in the matching holder field, while
 * unbind clears those same fields.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class RoutePlanAdapter$ViewHolder$$ViewBinder<T extends RoutePlanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field name if its id is absent, so the row layout
   * must contain all six ids; the total_hours view fills totalTime.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.transport_icon_list, "field 'transportIconList'");
    target.transportIconList = finder.castView(view, R.id.transport_icon_list, "field 'transportIconList'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.across_figures, "field 'acrossFigures'");
    target.acrossFigures = finder.castView(view, R.id.across_figures, "field 'acrossFigures'");
    view = finder.findRequiredView(source, R.id.img_more, "field 'imgMore'");
    target.imgMore = finder.castView(view, R.id.img_more, "field 'imgMore'");
    view = finder.findRequiredView(source, R.id.total_hours, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total_hours, "field 'totalTime'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views once they are released.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.transportIconList = null;
    target.cost = null;
    target.acrossFigures = null;
    target.imgMore = null;
    target.totalTime = null;
  }
}
