/*
 * Binds station search rows: the icon comes from the transport type of the station's first route,
 * and the name is shown with the highlight string bolded. The header title is read from resources
 * once in the constructor, and createItemViewHolder builds the ViewHolder that
 * onBindItemViewHolder casts back.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.utils.StringUtils;

import java.util.List;

public class SearchResultInfoStation implements SearchResultItemInfo<Station> {
    String title;
    private String highlightText;

    public SearchResultInfoStation(Resources res, String highlightText) {
        this.title = res.getString(R.string.stations);
        this.highlightText = highlightText;
    }

    @Override
    public String headerTitle() {
        return title;
    }

    @Override
    public int resourceId() {
        return R.layout.search_results_station;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, List<Station> data, int position) {
        final Station item = data.get(position);
        ViewHolder vh = ((ViewHolder) holder);
        // Requires each station to have at least one route; an empty routes list makes get(0)
        // throw IndexOutOfBoundsException.
        vh.icon.setImageResource(returnStationIcon(item.routes().get(0).transport_type()));
        vh.title.setText(Html.fromHtml(StringUtils.toBold(item.name(), getHighlightText())));
    }

    /**
     * Turns a null highlight into an empty string so toBold is never handed null.
     */
    private String getHighlightText() {
        return highlightText == null ? "" : highlightText;
    }

    /**
     * Uses the same mapping as the entity rows: codes 32 and 64 share stop_train, and every code
     * other than 8, 32 or 64 gets bus_stop_on_map.
     */
    private static int returnStationIcon(int transportType) {
        int res;
        switch (transportType) {
            case 8:
                res = R.drawable.metro_icon_active;
                break;
            case 32:
                res = R.drawable.stop_train;
                break;
            case 64:
                res = R.drawable.stop_train;
                break;
            default:
                res = R.drawable.bus_stop_on_map;
                break;
        }
        return res;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.title)
        TextView title;

        /**
         * Assigned in the constructor to the row view itself, not bound by id.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
