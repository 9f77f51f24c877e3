/*
 * Binds the start row's time_label, point_name and transport_name onto StartRoutePointHolder,
 * after the parent binder has filled pointType and lastItemWraper. Each view is required and cast
 * to TextView. unbind clears the parent fields and then these three.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class StartRoutePointHolder$$ViewBinder<T extends StartRoutePointHolder> extends ParentRouteListItemHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.time_label, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.time_label, "field 'timeLabel'");
    // The expanded child row uses the same point_name id, but each lookup searches only this row's
    // view, so the two do not clash.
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
