/*
 * Copies three views from the inflated layout into the fragment's package-visible fields on bind,
 * and sets them back to null on unbind so the fragment keeps no view references once its layout is
 * gone. Each lookup is required: a missing id or a view of the wrong type fails with the quoted
 * field name in the message.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class AlarmListFragment$$ViewBinder<T extends AlarmListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reminders_list, "field 'alarmList'");
    target.alarmList = finder.castView(view, R.id.reminders_list, "field 'alarmList'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_placeholder, "field 'tvPlaceholder'");
    target.tvPlaceholder = finder.castView(view, R.id.tv_placeholder, "field 'tvPlaceholder'");
  }

  /**
   * Must run only after bind; it does no lookups and just clears the three fields.
   */
  @Override public void unbind(T target) {
    target.alarmList = null;
    target.progressBar = null;
    target.tvPlaceholder = null;
  }
}
