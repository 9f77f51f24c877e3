/*
 * Binds one route-group row, whose data pair holds a transport type code first and a map from
 * direction name to routes second. Each map entry becomes a child item showing the bolded name and
 * the transport icon; tapping a child reports that entry's routes, and tapping the row reports
 * every route of the pair. The holder measures the dots view once and passes its width to the
 * container, whose callback moves the dots by setting their left margin.
 */
package com.torvifen.mosgortrans.wear.ui.search;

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

import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.DottedLinearLayout;
import com.torvifen.mosgortrans.wear.utils.StringUtils;
import com.torvifen.mosgortrans.wear.utils.route.RouteHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResultInfoRoutes implements SearchResultItemInfo<Pair<Integer, Map<String, List<Route>>>> {

    String title;
    private ClickListener clickListener;
    private String highlightText;

    public SearchResultInfoRoutes(Resources res, String highlightText, ClickListener clickListener) {
        this.title = res.getString(R.string.text_routes);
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
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, List<Pair<Integer, Map<String, List<Route>>>> data, int position) {
        final Pair<Integer, Map<String, List<Route>>> pair = data.get(position);
        ViewHolder vh = ((ViewHolder) holder);
        // The holder is recycled, so old children are removed first; without this, each bind would
        // append another set of entries.
        vh.routes.removeAllViews();
        LayoutInflater inflator = LayoutInflater.from(vh.rootView.getContext());
        // Gathers routes in map iteration order; for entries A with r1 and r2, then B with r3,
        // onShowAllClicked receives r1, r2, r3.
        final List<Route> allRoutes = new ArrayList<>();
        int length = pair.second.entrySet().size();

        for (final Map.Entry<String, List<Route>> entry : pair.second.entrySet()) {
            length--;
            // Inflated with a null parent, so the item root's layout attributes are not kept as
            // LayoutParams and addView applies the container's defaults.
            View child = inflator.inflate(R.layout.search_result_route_group_item, null);
            TextView title = ((TextView) child.findViewById(R.id.title));
            ImageView icon = ((ImageView) child.findViewById(R.id.icon));
            title.setText(Html.fromHtml(StringUtils.toBold(entry.getKey(), getHighlightText())));
            // The icon depends only on pair.first, so every child in one row shows the same
            // transport icon.
            icon.setImageResource(RouteHelper.getRouteTransportIcon(TransportTypes.findByValue(pair.first)));

            vh.routes.addView(child);
            final List<Route> routes = entry.getValue();
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onRoutesGroupClicked(entry.getKey(), routes);
                }
            });

            for (Route r : routes) {
                allRoutes.add(r);
            }
        }

        // A tap on the row outside the children reports the combined list built above.
        vh.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onShowAllClicked(allRoutes);
            }
        });
    }

    private String getHighlightText() {
        return highlightText == null ? "" : highlightText;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.routes)
        DottedLinearLayout routes;
        @Bind(R.id.ellipsize_dots)
        View more;
        FrameLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (FrameLayout) itemView;
            ButterKnife.bind(this, itemView);
            // Measuring with an AT_MOST bound of 50000 gives the dots their natural width before
            // any layout pass, and that width is handed to the container with the listener.
            int measuereSpec = View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.AT_MOST);
            more.measure(measuereSpec, measuereSpec);
            routes.setMoreButtonPositionCalculatedListener(new DottedLinearLayout.MoreButtonPositionCalculated() {
                @Override
                public void onMoreButtonPositionCalculated(int left) {
                    // The margin is only moved when the dots use margin-capable layout params;
                    // otherwise the calculated position is ignored.
                    if (more.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) more.getLayoutParams()).leftMargin = left;
                    }
                }
            }, more.getMeasuredWidth());
        }
    }

    public interface ClickListener {

        /**
         * dirName is the map key of the tapped child and routes its list.
         */
        void onRoutesGroupClicked(String dirName, List<Route> routes);

        void onShowAllClicked(List<Route> routes);
    }
}
