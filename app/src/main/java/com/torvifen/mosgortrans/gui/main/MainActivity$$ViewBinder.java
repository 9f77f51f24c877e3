/*
 * Binds the three annotated views of MainActivity from the inflated layout into its fields, and
 * unbind sets those fields back to null.
 */
package com.torvifen.mosgortrans.gui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends com.torvifen.mosgortrans.gui.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup must find its id in source, or findRequiredView fails with a message naming the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.main_drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.main_menu, "field 'menuList'");
    target.menuList = finder.castView(view, R.id.main_menu, "field 'menuList'");
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    // searchView is declared as a plain View, so no cast step is needed.
    target.searchView = view;
  }

  /**
   * Drops the view references so the target no longer holds the old hierarchy.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.menuList = null;
    target.searchView = null;
  }
}
