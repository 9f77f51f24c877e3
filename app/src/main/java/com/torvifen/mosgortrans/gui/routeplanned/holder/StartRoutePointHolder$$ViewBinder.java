/*
 * Binds a start row's time label, point name and transport name after the parent binder's shared
 * views, and nulls the three on unbind after the parent's.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class StartRoutePointHolder$$ViewBinder<T extends com.torvifen.mosgortrans.gui.routeplanned.holder.StartRoutePointHolder> extends com.torvifen.mosgortrans.gui.routeplanned.holder.ParentRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.time_label, "field 'timeLabel'");
    // castView here targets SFUITextView, the field's declared type, so the time_label view in the
    // layout must be that class, not just any TextView.
    target.timeLabel = finder.castView(view, R.id.time_label, "field 'timeLabel'");
    view = finder.findRequiredView(source, R.id.point_name, "field 'pointName'");
    target.pointName = finder.castView(view, R.id.point_name, "field 'pointName'");
    view = finder.findRequiredView(source, R.id.transport_name, "field 'transportName'");
    target.transportName = finder.castView(view, R.id.transport_name, "field 'transportName'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.timeLabel = null;
    target.pointName = null;
    target.transportName = null;
  }
}
