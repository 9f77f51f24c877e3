/*
 * Attaches a DialogPicker to its layout. The title text and the DrumPicker are looked up by id,
 * cast and stored in tvTitle and picker. The cancel and done buttons get listeners that drop rapid
 * repeat clicks and call cancel or done. A missing id makes bind throw, naming the field or method
 * in the message. unbind nulls both view fields.
 */
package com.torvifen.mosgortrans.gui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

import ua.raldara.view.drumpicker.DrumPicker;

public class DialogPicker$$ViewBinder<T extends DialogPicker> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id._picker, "field 'picker'");
    target.picker = finder.castView(view, R.id._picker, "field 'picker'");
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
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.picker = null;
  }
}
