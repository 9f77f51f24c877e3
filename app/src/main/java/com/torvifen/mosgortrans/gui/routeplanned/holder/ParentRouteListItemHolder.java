package com.torvifen.mosgortrans.gui.routeplanned.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.torvifen.mosgortrans.R;

public abstract class ParentRouteListItemHolder extends ParentViewHolder {
  /**
   * Typed as a plain View, so any view type may carry this id. Only subclasses bind it.
   */
  @Bind(R.id.point_type_image) public View pointType;
  @Bind(R.id.line_three) public LinearLayout lastItemWraper;

  public ParentRouteListItemHolder(View itemView) {
    super(itemView);
  }

  /**
   * expandablerecyclerview 2.1.1 reports the state through setExpanded (on bind and on a tap);
   * the row shows it through these two.
   */
  @Override
  public void setExpanded(boolean expanded) {
    super.setExpanded(expanded);
    if (expanded) {
      setItemExpanded();
    } else {
      setItemCollapsed();
    }
  }

  protected abstract void setItemExpanded();

  protected abstract void setItemCollapsed();
}
