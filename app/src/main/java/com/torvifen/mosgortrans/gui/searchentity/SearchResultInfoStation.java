/*
 * Supplies the stations section of search results: each item shows one Station with an icon chosen
 * from its first route's transport code and its name with the search text made bold. The adapter
 * creates holders through createItemViewHolder and fills them in onBindItemViewHolder.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.List;

public class SearchResultInfoStation implements SearchResultItemInfo<Station> {

	// picks the stop icon by the transport type code of the station's first route
	private static int returnStationIcon(int transport) {
		int stopResource;

		// Codes 32 and 64 share the train stop icon; every other code falls to the bus stop icon.
		switch (transport) {
			case 8:
				stopResource = R.drawable.metro_icon_active;
				break;
			case 32:
				stopResource = R.drawable.stop_train;
				break;
			case 64:
				stopResource = R.drawable.stop_train;
				break;
			default:
				stopResource = R.drawable.bus_stop_on_map;

		}
		return stopResource;
	}

	String title;
	private String highlightText;

	public SearchResultInfoStation(Resources res, String highlightText) {
		title = res.getString(R.string.stations);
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
		Station station = data.get(position);
		SearchResultInfoStation.ViewHolder vh = (SearchResultInfoStation.ViewHolder) holder;
		// Each station must have at least one route, since get(0) on an empty list throws.
		vh.icon.setImageResource(returnStationIcon(station.routes().get(0).transport_type()));
		vh.title.setText(Html.fromHtml(StringUtils.toBold(station.name(), getHighlightText())));
	}

	private String getHighlightText() {
		// A null highlight becomes an empty string before it reaches StringUtils.toBold.
		return highlightText == null ? "" : highlightText;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.icon)
		ImageView icon;
		@Bind(R.id.title)
		TextView title;
		View rootView;

		public ViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			// ButterKnife.bind fills icon and title; rootView keeps the item view itself.
			ButterKnife.bind(this, itemView);
		}

	}

}
