/*
 * Child row holder with a name and a colour marker; its constructor's ButterKnife.bind fills these
 * and the two views inherited from ChildRouteListItemHolder.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

/**
 * ExpandedRoutePointHolder
 */
public class ExpandedRoutePointHolder extends ChildRouteListItemHolder {
  @Bind(R.id.point_name) public TextView pointName;
  @Bind(R.id.color_marker) public ImageView colorMarker;

  public ExpandedRoutePointHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
