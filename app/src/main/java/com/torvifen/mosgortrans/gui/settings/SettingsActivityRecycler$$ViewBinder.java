/*
 * Connects the settings activity's bound fields to the views in its layout and sends a tap on the
 * more-options view to onMore. Unbind clears those fields again.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class SettingsActivityRecycler$$ViewBinder<T extends SettingsActivityRecycler> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so the
    // activity's fields are never left null after bind.
    view = finder.findRequiredView(source, R.id.ticketsRecycler2, "field 'ticketsRecycler'");
    target.ticketsRecycler = finder.castView(view, R.id.ticketsRecycler2, "field 'ticketsRecycler'");
    view = finder.findRequiredView(source, R.id.more_options, "field 'more' and method 'onMore'");
    target.more = finder.castView(view, R.id.more_options, "field 'more'");
    // The debouncing listener drops rapid repeat taps, so onMore is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMore();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields keeps the target from holding its views after unbinding.
    target.ticketsRecycler = null;
    target.more = null;
  }
}
