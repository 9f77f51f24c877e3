/*
 * Connects a PlannedRouteOptionsAdapter.ViewHolder to its row layout. bind looks up each of the
 * ten views by id under the given source and stores it, cast to the field's type, in the holder's
 * matching field, and unbind sets those same fields back to null. The text passed with each lookup
 * names the field, and the finder uses it in its error message when a view is missing or has the
 * wrong type.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class PlannedRouteOptionsAdapter$ViewHolder$$ViewBinder<T extends PlannedRouteOptionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. findRequiredView fails rather than returning
    // null, so once bind returns, all ten fields are set.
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
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Field names do not always match their ids: total_hours feeds totalTime and total_minutes
    // feeds totalMinut. Renaming either side means updating this mapping.
    view = finder.findRequiredView(source, R.id.total_hours, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total_hours, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.total_minutes, "field 'totalMinut'");
    target.totalMinut = finder.castView(view, R.id.total_minutes, "field 'totalMinut'");
    view = finder.findRequiredView(source, R.id.minutes_text, "field 'minutText'");
    target.minutText = finder.castView(view, R.id.minutes_text, "field 'minutText'");
  }

  /**
   * unbind must clear exactly the fields that bind filled, so a new view has to be added to both
   * methods.
   */
  @Override
  public void unbind(T target) {
    target.transportIconList = null;
    target.cost = null;
    target.rubleIcon = null;
    target.acrossFigures = null;
    target.acrossText = null;
    target.title = null;
    target.totalTime = null;
    target.timeText = null;
    target.totalMinut = null;
    target.minutText = null;
  }
}
