/*
 * Holder for a walk row with six views: distance, time, description, hyphen, a dotted point image
 * and an icon; the constructor's ButterKnife.bind fills them along with the parent's two, and the
 * empty expand and collapse hooks leave the row unchanged.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

/**
 * WalkRoutePointHolder
 */
public class WalkRoutePointHolder extends ParentRouteListItemHolder {
  @Bind(R.id.walk_distance) public TextView walkDistance;
  @Bind(R.id.walk_time) public TextView walkTime;
  @Bind(R.id.walk_description) public TextView walkDescriptionText;
  @Bind(R.id.hyphen) public TextView hyphen;
  @Bind(R.id.point_type_image_dotted) public View pointTypeImageDotted;
  @Bind(R.id.walk_icon) public ImageView walkIcon;

  public WalkRoutePointHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  protected void setItemExpanded() {

  }

  @Override
  protected void setItemCollapsed() {

  }
}
