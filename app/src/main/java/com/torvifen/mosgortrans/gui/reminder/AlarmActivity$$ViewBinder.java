/*
 * Connects the AlarmActivity layout to the activity. bind looks up each view by id in source and
 * casts it into the matching field on target. For four of those views it also attaches a
 * debouncing click listener that forwards to the target's click method. unbind clears the same
 * eleven fields, so it pairs with bind. Every lookup is required, so a layout missing any of these
 * ids fails during bind instead of leaving a field null.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class AlarmActivity$$ViewBinder<T extends com.torvifen.mosgortrans.gui.reminder.AlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message raised when the id cannot be found in
    // source.
    view = finder.findRequiredView(source, R.id.reminder_title, "field 'alarmTitle'");
    target.alarmTitle = finder.castView(view, R.id.reminder_title, "field 'alarmTitle'");
    view = finder.findRequiredView(source, R.id.station_name, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.station_name, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.route_list, "field 'routeList'");
    target.routeList = finder.castView(view, R.id.route_list, "field 'routeList'");
    // This view is both a field and a click target, so the listener is set on the same instance
    // that was just cast into the field.
    view = finder.findRequiredView(source, R.id.arrival_start_time, "field 'arrivalStartTime' and method 'arrivalStartTimeClick'");
    target.arrivalStartTime = finder.castView(view, R.id.arrival_start_time, "field 'arrivalStartTime'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap reaches
    // arrivalStartTimeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.arrivalStartTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.arrival_end_time, "field 'arrivalEndTime' and method 'arrivalEndTimeClick'");
    target.arrivalEndTime = finder.castView(view, R.id.arrival_end_time, "field 'arrivalEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.arrivalEndTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.schedule, "field 'schedule'");
    target.schedule = finder.castView(view, R.id.schedule, "field 'schedule'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.reminder_time, "field 'alarmTime'");
    target.alarmTime = finder.castView(view, R.id.reminder_time, "field 'alarmTime'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.item_schedule, "field 'itemChedule' and method 'scheduleClick'");
    target.itemChedule = finder.castView(view, R.id.item_schedule, "field 'itemChedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scheduleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_reminder_time, "field 'itemReminderTime' and method 'reminderTimeClick'");
    target.itemReminderTime = finder.castView(view, R.id.item_reminder_time, "field 'itemReminderTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reminderTimeClick();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.alarmTitle = null;
    target.stationName = null;
    target.routeList = null;
    target.arrivalStartTime = null;
    target.arrivalEndTime = null;
    target.schedule = null;
    target.progressBar = null;
    target.alarmTime = null;
    target.btnSave = null;
    target.itemChedule = null;
    target.itemReminderTime = null;
  }
}
