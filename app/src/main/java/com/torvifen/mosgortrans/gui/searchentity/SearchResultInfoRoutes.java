/*
 * Supplies the routes section of search results: each item pairs a transport code with route
 * groups keyed by string, and binding fills a DottedLinearLayout with up to ten clickable rows.
 * The adapter calls createItemViewHolder, then onBindItemViewHolder per position, and clicks go
 * back through the ClickListener given to the constructor. A tap on a row reports that group's
 * routes, while a tap on the whole item reports the routes of all rows shown.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.framework.DottedLinearLayout;
import com.torvifen.mosgortrans.gui.framework.model.RouteHelper;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SearchResultInfoRoutes implements SearchResultItemInfo<Pair<Integer, Map<String, List<Route>>>> {

	String title;
	private ClickListener clickListener;
	private String highlightText;

	public SearchResultInfoRoutes(Resources res, String highlightText, ClickListener clickListener) {
		title = res.getString(R.string.text_routes);
		this.highlightText = highlightText;
		this.clickListener = clickListener;
	}

	@Override
	public String headerTitle() {
		return title;
	}

	@Override
	public int resourceId() {
		return R.layout.search_results_route_group;
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(View view) {
		return new SearchResultInfoRoutes.ViewHolder(view);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, List<Pair<Integer, Map<String, List<Route>>>> data,
	                                 int position) {
		Pair<Integer, Map<String, List<Route>>> routeGroup = data.get(position);
		ViewHolder vh = (SearchResultInfoRoutes.ViewHolder) holder;

		// Holders are reused, so rows from an earlier bind are removed before new ones are added.
		vh.routes.removeAllViews();
		Timber.e("onBindItemViewHolder");
		LayoutInflater inflator = LayoutInflater.from(vh.rootView.getContext());
		List<Route> allRoutes = new ArrayList<>();
		int i = 0;
		for (final Map.Entry<String, List<Route>> entry : routeGroup.second.entrySet()) {
			View item = inflator.inflate(R.layout.seach_result_route_group_item, null);
			TextView title = (TextView) item.findViewById(R.id.title);
			ImageView icon = (ImageView) item.findViewById(R.id.icon);

			title.setText(Html.fromHtml(StringUtils.toBold(entry.getKey(), getHighlightText())));
			// Every row in one item gets the same icon, chosen from the pair's transport code.
			icon.setImageResource(RouteHelper.getRouteTransportIcon(TransportTypes.findByValue(routeGroup
			                                                                                   .first)));
			vh.routes.addView(item);
			final List<Route> routes = entry.getValue();
			// The lambda captures this entry's key and list, so each row reports its own group.
			item.setOnClickListener(view -> clickListener.onRoutesGroupClicked(entry.getKey(), routes));
			for (Route route : routes) {
				allRoutes.add(route);
			}
			// The counter rises after each row is added, so the tenth row ends the loop; with 15
			// groups only the first ten in map iteration order are shown and collected into
			// allRoutes.
			if (++i == 10) {
				break;
			}
		}
		vh.rootView.setOnClickListener(view -> clickListener.onShowAllClicked(allRoutes));
	}

	private String getHighlightText() {
		// A null highlight becomes an empty string before it reaches StringUtils.toBold.
		return highlightText == null ? "" : highlightText;
	}

	public interface ClickListener {
		void onRoutesGroupClicked(String routeNumber, List<Route> routes);

		void onShowAllClicked(List<Route> routes);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.routes)
		DottedLinearLayout routes;
		@Bind(R.id.ellipsize_dots)
		View more;
		FrameLayout rootView;

		public ViewHolder(View itemView) {
			super(itemView);
			// The item layout's root must be a FrameLayout, or this cast throws.
			rootView = (FrameLayout) itemView;
			ButterKnife.bind(this, itemView);
			// ButterKnife.bind must run first so more and routes are set; measuring more with an
			// AT_MOST bound of 50000 in both directions gives its natural width, which
			// DottedLinearLayout receives with the callback.
			int measureSpec = View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.AT_MOST);
			more.measure(measureSpec, measureSpec);
			routes.setMoreButtonPositionCalculatedListener(left -> {
				// The callback's left value becomes more's left margin only when its layout params
				// hold margins; otherwise it is dropped.
				if (more.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams) more.getLayoutParams()).leftMargin = left;
				}
			}, more.getMeasuredWidth());
		}

	}

}
