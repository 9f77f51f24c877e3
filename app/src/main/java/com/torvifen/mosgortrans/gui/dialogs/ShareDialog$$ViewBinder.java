/*
 * Binds ShareDialog's four buttons through ButterKnife. For each id, bind finds the required view,
 * stores it in the matching field and sets a debouncing click listener that calls the dialog's
 * handler. unbind nulls the four fields. All four views are required, so the layout must contain
 * every id even when the dialog later hides some buttons.
 */
package com.torvifen.mosgortrans.gui.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class ShareDialog$$ViewBinder<T extends com.torvifen.mosgortrans.gui.dialogs.ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_current_location, "field 'btnLocation' and method 'btnLocationClick'");
    target.btnLocation = finder.castView(view, R.id.button_current_location, "field 'btnLocation'");
    // The debouncing listener drops a click that follows another too quickly, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_address, "field 'btnAddress' and method 'btnAddress'");
    target.btnAddress = finder.castView(view, R.id.button_address, "field 'btnAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.button_endpoint, "field 'btnEndpoint' and method 'setBtnEndpoint'");
    target.btnEndpoint = finder.castView(view, R.id.button_endpoint, "field 'btnEndpoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnEndpoint();
      }
    });
    view = finder.findRequiredView(source, R.id.button_route, "field 'btnRoute' and method 'setBtnRoute'");
    target.btnRoute = finder.castView(view, R.id.button_route, "field 'btnRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnRoute();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnLocation = null;
    target.btnAddress = null;
    target.btnEndpoint = null;
    target.btnRoute = null;
  }
}
