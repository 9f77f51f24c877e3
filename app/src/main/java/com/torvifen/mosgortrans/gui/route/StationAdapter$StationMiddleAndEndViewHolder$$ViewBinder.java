/*
 * Binds an ordinary station row: the schedule-row binder fills the shared fields, and this binder
 * then adds the loading-error view and the reload button. unbind clears both groups.
 */
package com.torvifen.mosgortrans.gui.route;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class StationAdapter$StationMiddleAndEndViewHolder$$ViewBinder<T extends StationAdapter.StationMiddleAndEndViewHolder> extends StationAdapter$StationDetailsViewHolder$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.station_schedule_loading_error, "field 'scheduleLoadingErrorView'");
    target.scheduleLoadingErrorView = view;
    view = finder.findRequiredView(source, R.id.btn_reload_schedule, "field 'btnReloadSchedule'");
    target.btnReloadSchedule = (Button) finder.castView(view, R.id.btn_reload_schedule, "field 'btnReloadSchedule'");
  }

  /**
   * After the parent call and the two lines below it, every field of the holder is null.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.scheduleLoadingErrorView = null;
    target.btnReloadSchedule = null;
  }
}
