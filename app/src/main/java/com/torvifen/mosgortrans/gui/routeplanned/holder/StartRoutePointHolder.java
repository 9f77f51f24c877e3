/*
 * Holder for a start row with time, point-name and transport text views bound in its constructor;
 * its expand and collapse hooks are empty, so a change in expanded state leaves its views as they
 * are.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

import ua.raldara.view.text.SFUITextView;

/**
 * StartRoutePointHolder
 */
public class StartRoutePointHolder extends ParentRouteListItemHolder{

  @Bind(R.id.time_label) public SFUITextView timeLabel;
  @Bind(R.id.point_name) public TextView pointName;
  @Bind(R.id.transport_name) public TextView transportName;

  public StartRoutePointHolder(View itemView) {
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
