/*
 * Attaches a DialogInfo to its layout. The checkbox is looked up and stored in checker. The
 * cancel, done and desc_button views each get a click listener that drops rapid repeat clicks and
 * calls cancel, done or onTurnOffMsgClicked. Every lookup is required, so a layout missing one of
 * these ids fails during bind. unbind clears only checker.
 */
package com.torvifen.mosgortrans.gui.dialogs;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class DialogInfo$$ViewBinder<T extends DialogInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selected_check, "field 'checker'");
    target.checker = finder.castView(view, R.id.selected_check, "field 'checker'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "method 'done'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
    view = finder.findRequiredView(source, R.id.desc_button, "method 'onTurnOffMsgClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTurnOffMsgClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.checker = null;
  }
}
