/*
 * Wires FeedbackDialog's two buttons to its fields and click handlers through ButterKnife. bind
 * looks up each view in the source, stores it in the target's field and attaches a debouncing
 * listener that calls the target's handler. unbind clears the fields again.
 */
package com.torvifen.mosgortrans.gui.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class FeedbackDialog$$ViewBinder<T extends com.torvifen.mosgortrans.gui.dialogs.FeedbackDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with this description if the layout lacks the view, so the dialog's layout must
    // contain both ids.
    view = finder.findRequiredView(source, R.id.button_feedback, "field 'btnFeedback' and method 'btnLocationClick'");
    target.btnFeedback = finder.castView(view, R.id.button_feedback, "field 'btnFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_application_feedback, "field 'btnapplicationFeedback' and method 'btnAddress'");
    target.btnapplicationFeedback = finder.castView(view, R.id.button_application_feedback, "field 'btnapplicationFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnAddress();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnFeedback = null;
    target.btnapplicationFeedback = null;
  }
}
