/*
 * Base child-row holder carrying the point type image and the line_three container; it never binds
 * itself, so a subclass has to call ButterKnife.bind.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.torvifen.mosgortrans.wear.R;

public class ChildRouteListItemHolder extends ChildViewHolder {

    @Bind(R.id.point_type_image)
    public ImageView pointType;
    @Bind(R.id.line_three)
    public LinearLayout lastItemWraper;

    public ChildRouteListItemHolder(View view){
        super(view);
    }
}
