/*
 * Parent-row holder that adds a points description and an estimated time text view to the shared
 * fields, and binds all of them with ButterKnife when it is constructed.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class ExpandableRoutePointHolder extends ParentRouteListItemHolder {

    @Bind(R.id.points_description)
    public TextView pointsDescription;
    @Bind(R.id.estimate_time)
    public TextView estimateTime;

    public ExpandableRoutePointHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

    }
    public void setExpansion(boolean expansion) {
    }

    @Override
    protected void setItemExpanded() {

    }

    @Override
    protected void setItemCollapsed() {

    }
}
