/*
 * Adapts a list of RouteItemChildEntity objects to an Android list widget. Each row shows the
 * entry's point name in point_name and uses the entry's getImageResource() value as the background
 * color of color_marker. The adapter keeps the list reference it was given, so count, items and
 * rows always reflect that same list.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvifen.mosgortrans.data.model.RouteItemChildEntity;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.List;

public class PlannedRoutePartChildAdapter extends BaseAdapter{

    private Context mContext;
    private List<RouteItemChildEntity> mChilds;
    private LayoutInflater mInflater;

    private static final String LOG_TAG = LogUtils.makeLogTag(PlannedRoutePartChildAdapter.class);

    public PlannedRoutePartChildAdapter(Context context, List<RouteItemChildEntity> povItemModels){
        mContext = context;
        mChilds = povItemModels;
        // The inflater is looked up once here and reused for every row that getView has to create.
        this.mInflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mChilds.size();
    }

    @Override
    public RouteItemChildEntity getItem(int pos) {
        return mChilds.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is simply the position, so an item's id changes if items before it are added or
        // removed.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A recycled row is reused as it is and only a null convertView causes an inflate;
        // inflating with a null root means the layout params of the XML root are not applied.
        if (view == null) {
            view = mInflater.inflate(R.layout.route_list_expanded_item, null);
        }

        TextView title = (TextView) view.findViewById(R.id.point_name);
        ImageView icon = (ImageView) view.findViewById(R.id.color_marker);

        title.setText(mChilds.get(position).getPointName());
        // getImageResource() goes to setBackgroundColor, so its value is read as a color int, not
        // as a drawable resource id.
        icon.setBackgroundColor(mChilds.get(position).getImageResource());

        return view;
    }
}
