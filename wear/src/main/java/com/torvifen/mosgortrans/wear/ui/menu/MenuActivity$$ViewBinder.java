/*
 * Fills MenuActivity's stub and menu list fields from a view source through ButterKnife's Finder,
 * and unbind sets both back to null.
 */
package com.torvifen.mosgortrans.wear.ui.menu;

import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class MenuActivity$$ViewBinder<T extends MenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The stub is required, so a missing view fails with this field description. The list lookup
    // below is optional and may bind null.
    view = finder.findRequiredView(source, R.id.watch_view_stub, "field 'mWatchViewStub'");
    target.mWatchViewStub = finder.castView(view, R.id.watch_view_stub, "field 'mWatchViewStub'");
    view = finder.findOptionalView(source, R.id.list_menu, null);
    target.mMenuList = finder.castView(view, R.id.list_menu, "field 'mMenuList'");
  }

  @Override
  public void unbind(T target) {
    target.mWatchViewStub = null;
    target.mMenuList = null;
  }
}
