/*
 * Binds MapActivity's toolbar field to the R.id.toolbar view when ButterKnife.bind runs and clears
 * it on unbind; findRequiredView fails when the layout has no such view.
 */
package com.torvifen.mosgortrans.gui.map;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class MapActivity$$ViewBinder<T extends com.torvifen.mosgortrans.gui.map.MapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
