/*
 * Holds the legend, point name and transport name text views of a check-point row, in addition to
 * the shared parent-row fields, and binds all of them with ButterKnife.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class CheckPointRouteHolder extends ParentRouteListItemHolder {

    @Bind(R.id.route_point_legend)
    public TextView pointLegend;
    @Bind(R.id.route_point_name)
    public TextView pointName;
    @Bind(R.id.transport_name)
    public TextView transportName;

    public CheckPointRouteHolder(View itemView) {
        super(itemView);
        // Binding goes through the generated binder, which also fills the inherited pointType and
        // lastItemWraper fields.
        ButterKnife.bind(this,itemView);
    }

    @Override
    protected void setItemExpanded() {

    }

    @Override
    protected void setItemCollapsed() {

    }
}
