/*
 * Looks up the icon and title views of one menu row through ButterKnife's Finder and stores them
 * in a MenuAdapter.ViewHolder; unbind drops both references.
 */
package com.torvifen.mosgortrans.wear.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class MenuAdapter$ViewHolder$$ViewBinder<T extends MenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a row layout lacking either id fails here with the field
    // description.
    view = finder.findRequiredView(source, R.id.image_menu_icon, "field 'menuIcon'");
    target.menuIcon = finder.castView(view, R.id.image_menu_icon, "field 'menuIcon'");
    view = finder.findRequiredView(source, R.id.text_menu_title, "field 'menuTitle'");
    target.menuTitle = finder.castView(view, R.id.text_menu_title, "field 'menuTitle'");
  }

  @Override
  public void unbind(T target) {
    target.menuIcon = null;
    target.menuTitle = null;
  }
}
