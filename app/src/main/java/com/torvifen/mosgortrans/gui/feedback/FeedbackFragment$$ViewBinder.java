/*
 * Binds the pager view to FeedbackFragment's viewPager field, throwing if the layout lacks it;
 * unbind drops the reference.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
  }
}
