/*
 * Abstract base for the top-level rows of the expandable route list, holding the point type view
 * and the line_three container; subclasses bind it with ButterKnife and implement the expand and
 * collapse hooks.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.torvifen.mosgortrans.wear.R;

public abstract class ParentRouteListItemHolder extends ParentViewHolder {

    @Bind(R.id.point_type_image)
    public View pointType;
    @Bind(R.id.line_three)
    public LinearLayout lastItemWraper;

    public ParentRouteListItemHolder(View itemView) {
        super(itemView);
    }

    protected abstract void setItemExpanded();

    protected abstract void setItemCollapsed();

}
