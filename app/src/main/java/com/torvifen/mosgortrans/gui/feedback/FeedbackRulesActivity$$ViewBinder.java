/*
 * Wires the agree and do-not-agree buttons of the rules screen to FeedbackRulesActivity's handlers
 * through debouncing click listeners. No fields are bound, which is why unbind has nothing to
 * clear.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class FeedbackRulesActivity$$ViewBinder<T extends FeedbackRulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target,Object source) {
    View view;
    // Both ids must exist in the layout, or binding throws.
    view = finder.findRequiredView(source, R.id.do_not_agree, "method 'doNotAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNotAgree();
      }
    });
    view = finder.findRequiredView(source, R.id.agree, "method 'agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
