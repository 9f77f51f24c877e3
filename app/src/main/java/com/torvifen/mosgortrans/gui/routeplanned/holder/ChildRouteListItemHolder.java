/*
 * Base holder for child rows with two shared views; its constructor binds nothing, so they are
 * filled only when a subclass such as ExpandedRoutePointHolder calls ButterKnife.bind.
 */
package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.torvifen.mosgortrans.R;

public class ChildRouteListItemHolder extends ChildViewHolder {
  @Bind(R.id.point_type_image) public ImageView pointType;
  @Bind(R.id.line_three) public LinearLayout lastItemWraper;

  public ChildRouteListItemHolder(View itemView) {
    super(itemView);
  }
}
