/*
 * Attaches a DialogTime to its layout. The DrumPicker is looked up by id and stored in picker. The
 * cancel and save buttons get listeners that drop rapid repeat clicks and call cancel or save.
 * Each lookup is required, so a missing id throws during bind; unbind clears only picker.
 */
package com.torvifen.mosgortrans.gui.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

import ua.raldara.view.drumpicker.DrumPicker;

public class DialogTime$$ViewBinder<T extends DialogTime> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picker, "field 'picker'");
    target.picker = finder.castView(view, R.id.picker, "field 'picker'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override public void unbind(T target) {
    target.picker = null;
  }
}
