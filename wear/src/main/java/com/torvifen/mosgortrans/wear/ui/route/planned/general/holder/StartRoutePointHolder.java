/*
 * Parent-row holder for the start of a planned route, carrying a time label, a point name and a
 * transport name besides the shared fields; ButterKnife binds all of them when the holder is
 * constructed.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class StartRoutePointHolder extends ParentRouteListItemHolder {

    @Bind(R.id.time_label)
    public TextView timeLabel;
    @Bind(R.id.point_name)
    public TextView pointName;
    @Bind(R.id.transport_name)
    public TextView transportName;

    public StartRoutePointHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

    }
    @Override
    protected void setItemExpanded() {

    }

    @Override
    protected void setItemCollapsed() {

    }
}
