/*
 * Binds FeedbackChangeFragment's two buttons to its fields and routes their clicks to the
 * fragment's click methods; unbind drops the button references.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class FeedbackChangeFragment$$ViewBinder<T extends FeedbackChangeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the view, naming the field and method in
    // the message.
    view = finder.findRequiredView(source, R.id.button_feedback, "field 'btnFeedback' and method 'btnLocationClick'");
    target.btnFeedback = finder.castView(view, R.id.button_feedback, "field 'btnFeedback'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat taps, so a double tap does
    // not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_application_feedback, "field 'btnapplicationFeedback' and method 'btnAddress'");
    target.btnapplicationFeedback = finder.castView(view, R.id.button_application_feedback, "field 'btnapplicationFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddress();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared, so the fragment keeps no views after they are destroyed. The
    // click listeners set in bind stay on the views themselves.
    target.btnFeedback = null;
    target.btnapplicationFeedback = null;
  }
}
