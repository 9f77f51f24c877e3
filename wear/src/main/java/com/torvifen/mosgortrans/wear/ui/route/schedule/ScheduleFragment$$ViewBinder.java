/*
 * Connects a ScheduleFragment to its inflated layout. bind looks up the seven day labels and the
 * progress container by id and stores each in the fragment's matching field. It also sends taps on
 * every day label to the fragment's onClick. unbind clears the same eight fields. The fragment
 * calls ButterKnife.bind from onViewCreated, which reaches this class, so these fields can only be
 * used after the view exists.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.wear.R;

public class ScheduleFragment$$ViewBinder<T extends ScheduleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, so every id listed here must
   * exist in fragment_schedule; the description string names the field and method for that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_monday, "field 'mTextMonday' and method 'onClick'");
    target.mTextMonday = finder.castView(view, R.id.text_monday, "field 'mTextMonday'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_tuesday, "field 'mTextTuesday' and method 'onClick'");
    target.mTextTuesday = finder.castView(view, R.id.text_tuesday, "field 'mTextTuesday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_wednesday, "field 'mTextWednesday' and method 'onClick'");
    target.mTextWednesday = finder.castView(view, R.id.text_wednesday, "field 'mTextWednesday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_thursday, "field 'mTextThursday' and method 'onClick'");
    target.mTextThursday = finder.castView(view, R.id.text_thursday, "field 'mTextThursday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_friday, "field 'mTextFriday' and method 'onClick'");
    target.mTextFriday = finder.castView(view, R.id.text_friday, "field 'mTextFriday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_saturday, "field 'mTextSaturday' and method 'onClick'");
    target.mTextSaturday = finder.castView(view, R.id.text_saturday, "field 'mTextSaturday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_sunday, "field 'mTextSunday' and method 'onClick'");
    target.mTextSunday = finder.castView(view, R.id.text_sunday, "field 'mTextSunday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The progress container is only stored and gets no click listener, which matches the onClick
    // id list that leaves it out.
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
  }

  /**
   * Nulls exactly the eight fields that bind set, so the fragment holds no view references once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mTextMonday = null;
    target.mTextTuesday = null;
    target.mTextWednesday = null;
    target.mTextThursday = null;
    target.mTextFriday = null;
    target.mTextSaturday = null;
    target.mTextSunday = null;
    target.mProgress = null;
  }
}
