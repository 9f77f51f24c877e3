/*
 * Child-row holder that shows one point's name and color marker; its constructor binds these
 * together with the inherited point type and line_three views.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class ExpandedRoutePointHolder extends ChildRouteListItemHolder {

    @Bind(R.id.point_name)
    public TextView pointName;
    @Bind(R.id.color_marker)
    public ImageView colorMarker;

    public ExpandedRoutePointHolder(View view){
        super(view);
        ButterKnife.bind(this,view);
    }
}
