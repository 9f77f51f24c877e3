/*
 * Connects the views of a DayOfWeekFragment layout to its fields. bind looks up the schedule list
 * and the placeholder text by id and casts each into the target, failing if either is missing, and
 * unbind clears both fields so the fragment stops holding the views.
 */
package com.torvifen.mosgortrans.gui.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class DayOfWeekPagerAdapter$DayOfWeekFragment$$ViewBinder<T extends DayOfWeekPagerAdapter.DayOfWeekFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schedule_list, "field 'scheduleRecycler'");
    target.scheduleRecycler = finder.castView(view, R.id.schedule_list, "field 'scheduleRecycler'");
    view = finder.findRequiredView(source, R.id.tv_schedule_placeholder, "field 'tvPlaceholder'");
    target.tvPlaceholder = finder.castView(view, R.id.tv_schedule_placeholder, "field 'tvPlaceholder'");
  }

  @Override
  public void unbind(T target) {
    target.scheduleRecycler = null;
    target.tvPlaceholder = null;
  }
}
