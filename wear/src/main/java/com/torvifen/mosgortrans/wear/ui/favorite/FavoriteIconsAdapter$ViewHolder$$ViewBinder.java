/*
 * Binds the row holder's mIcon to list_item_vehicle_icon in the inflated row and nulls it on
 * unbind; a row layout lacking that id makes findRequiredView throw.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class FavoriteIconsAdapter$ViewHolder$$ViewBinder<T extends FavoriteIconsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public FavoriteIconsAdapter$ViewHolder$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View)finder.findRequiredView(source, R.id.list_item_vehicle_icon, "field \'mIcon\'");
    target.mIcon = (ImageView)finder.castView(view, R.id.list_item_vehicle_icon, "field \'mIcon\'");
  }

  public void unbind(T target) {
    target.mIcon = null;
  }
}
