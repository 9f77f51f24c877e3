/*
 * Connects a NavigatorProgress to its three child views through ButterKnife. bind looks up each
 * required view by id in the source and casts it into progressview, distanceView or timeView, and
 * the lookup fails with the quoted field name if a view is missing. unbind sets all three fields
 * back to null so the views are no longer referenced.
 */
package com.torvifen.mosgortrans.gui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class NavigatorProgress$$ViewBinder<T extends com.torvifen.mosgortrans.gui.views.NavigatorProgress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // progressview is looked up under the id testview, not under an id matching its field name.
    view = finder.findRequiredView(source, R.id.testview, "field 'progressview'");
    target.progressview = finder.castView(view, R.id.testview, "field 'progressview'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distanceView'");
    target.distanceView = finder.castView(view, R.id.distance, "field 'distanceView'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time, "field 'timeView'");
  }

  @Override public void unbind(T target) {
    target.progressview = null;
    target.distanceView = null;
    target.timeView = null;
  }
}
