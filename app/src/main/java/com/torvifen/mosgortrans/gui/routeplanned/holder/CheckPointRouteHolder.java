/*
 * Holds the legend, name and transport text views of a check-point row and binds them in its
 * constructor; its expand and collapse hooks are empty, so the row looks the same in either state.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

/**
 * CheckPointRouteHolder
 */
public class CheckPointRouteHolder extends ParentRouteListItemHolder {
  @Bind(R.id.route_point_legend) public TextView pointLegend;
  @Bind(R.id.route_point_name) public TextView pointName;
  @Bind(R.id.transport_name) public TextView transportName;

  public CheckPointRouteHolder(View itemView) {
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
