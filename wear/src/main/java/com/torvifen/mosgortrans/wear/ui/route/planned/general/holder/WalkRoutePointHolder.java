/*
 * Parent-row holder for a walking leg of a planned route. It has three text views for distance,
 * time and description, a dotted point marker kept as a plain View, and a walk icon. ButterKnife
 * binds all of these in the constructor.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class WalkRoutePointHolder extends ParentRouteListItemHolder {

    @Bind(R.id.walk_distance)
    public TextView walkDistance;
    @Bind(R.id.walk_time)
    public TextView walkTime;
    @Bind(R.id.walk_description)
    public TextView walkDescriptionText;
    @Bind(R.id.point_type_image_dotted)
    public View pointTypeImageDotted;
    @Bind(R.id.walk_icon)
    public ImageView walkIcon;

    public WalkRoutePointHolder(View itemView) {
        super(itemView);
        // Binding after super fills both the inherited fields and the five declared in this class.
        ButterKnife.bind(this,itemView);
    }

    @Override
    protected void setItemExpanded() {

    }

    @Override
    protected void setItemCollapsed() {

    }
}
