/*
 * Row holder for an expandable route point: the parent's setExpanded calls one of the hooks below,
 * which show arrow_up when expanded and arrow_down when collapsed.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

/**
 * ExpandableRoutePointHolder
 */
public class ExpandableRoutePointHolder extends ParentRouteListItemHolder {

  @Bind(R.id.points_description) public TextView pointsDescription;
  @Bind(R.id.estimate_time) public TextView estimateTime;
  @Bind(R.id.expanded_status_view) public ImageView expandArrow;


  public ExpandableRoutePointHolder(View itemView) {
    super(itemView);
    // Binding must finish before any setExpanded call, because both hooks dereference expandArrow.
    ButterKnife.bind(this, itemView);

  }

  @Override
  protected void setItemExpanded() {
    expandArrow.setImageResource(R.drawable.arrow_up);
  }

  @Override
  protected void setItemCollapsed() {
    expandArrow.setImageResource(R.drawable.arrow_down);
  }
}
