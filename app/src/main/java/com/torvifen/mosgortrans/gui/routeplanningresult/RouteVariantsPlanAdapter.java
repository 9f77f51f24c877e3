/*
 * Shows planned route variants as a RecyclerView list, one row per RouteGroup, and renders only
 * the first RoutePlan of each group. The list is filled through clear and addAll, and each call
 * triggers a full refresh. onCreateViewHolder inflates the row and the ViewHolder binds its views;
 * onBindViewHolder then fills in cost, title, transfer count, travel time and transport icons, and
 * gives the first three positions their own colour. Clicks on the row and on the icon strip go to
 * one listener with the plan and its position, and the same listener is handed to the icon
 * adapter.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.RouteGroup;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePlanHelper;
import com.torvifen.mosgortrans.util.UnitUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RouteVariantsPlanAdapter extends RecyclerView.Adapter<RouteVariantsPlanAdapter.ViewHolder> {

    private List<RouteGroup> data = new ArrayList<>();
    private OnRoutePlanClickListener routePlanClickListener;
    private Context context;
    /**
     * When true, the price and ruble icon are hidden in every row instead of being filled.
     */
    private boolean handicappedPerson;

    public RouteVariantsPlanAdapter(Context context, OnRoutePlanClickListener routePlanClickListener, boolean handicappedPerson) {
        this.routePlanClickListener = routePlanClickListener;
        this.context = context;
        this.handicappedPerson = handicappedPerson;
    }

    @Override
    public RouteVariantsPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_router_body, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RouteVariantsPlanAdapter.ViewHolder holder, int position) {
        // Only the first plan of the group is shown; a group with no plans would make get(0)
        // throw.
        RoutePlan routePlan = data.get(position).getRoutePlans().get(0);
        final View.OnClickListener onclick = v -> routePlanClickListener.onRoutePlanClick(routePlan, position);
        holder.itemView.setOnClickListener(onclick);
        List<Integer> routesIcon = RoutePlanHelper.getTransportIcons(routePlan);
        holder.transportIconList.setAdapter(new RouteTransportIconAdapter(routesIcon, onclick));

        holder.transportIconList.setOnClickListener(onclick);
        if (handicappedPerson) {
            holder.cost.setVisibility(View.GONE);
            holder.rubleIcon.setVisibility(View.GONE);
        } else {
            // Non-finite prices and -1 are shown as 0; the value is printed with no decimals, so
            // 123.6 becomes "124".
            double price = routePlan.price();
            if (Double.isInfinite(price) || Double.isNaN(price) || price == -1) {
                price = 0;
            }
            holder.cost.setText(String.format("%.0f", price));
        }
        holder.title.setText(data.get(position).getTitle());

        // Rows 0, 1 and 2 get their own background colours; any later row keeps id 0, which as an
        // ARGB colour is fully transparent.
        int id = 0;
        if (position == 0) {
            id = holder.context.getResources().getColor(R.color.quickest);
        } else if (position == 1) {
            id = holder.context.getResources().getColor(R.color.min_item);
        } else if (position == 2) {
            id = holder.context.getResources().getColor(R.color.cheap_item);
        }
        holder.rlRoutPlan.setBackgroundColor(id);

        // The figure is the icon count minus one, so three icons show 2; with one icon or none the
        // "without" text is shown and the template is chosen with 5.
        if (routesIcon.size() > 1) {
            holder.acrossFigures.setText(String.valueOf(routesIcon.size() - 1));
            holder.acrossText.setText(UnitUtils.chooseTemplate(routesIcon.size() - 1, getAcrossStringsCase()));
        } else {
            holder.acrossFigures.setText(context.getResources().getString(R.string.text_without));
            holder.acrossText.setText(UnitUtils.chooseTemplate(5, getAcrossStringsCase()));
        }

        // time() is in seconds and is truncated to whole minutes, so 3725 s gives 62 minutes,
        // shown as 1 hour and 2 minutes; a zero part hides its number and label, so a trip under a
        // minute shows neither.
        int totalTimeInMinutes = routePlan.time().intValue() / 60;
        int hour = totalTimeInMinutes / 60;
        int minutes = totalTimeInMinutes % 60;
        if (hour > 0) {
            holder.totalTime.setText(String.valueOf(hour));
            holder.totalTime.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.totalTime.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
        }
        if (minutes > 0) {
            holder.totalMinut.setText(String.valueOf(minutes));
            holder.totalMinut.setVisibility(View.VISIBLE);
            holder.minutText.setVisibility(View.VISIBLE);
        } else {
            holder.totalMinut.setVisibility(View.GONE);
            holder.minutText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current items rather than replacing them; call clear first to show a new
     * result.
     */
    public void addAll(Collection<? extends RouteGroup> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.transport_icon_list) RecyclerView transportIconList;
        @Bind(R.id.cost) TextView cost;
        @Bind(R.id.rubleIcon) ImageView rubleIcon;
        @Bind(R.id.across_figures) TextView acrossFigures;
        @Bind(R.id.across_text) TextView acrossText;
        @Bind(R.id.title) TextView title;
        @Bind(R.id.total_hours) TextView totalTime;
        @Bind(R.id.time_text) TextView timeText;
        @Bind(R.id.total_minutes) TextView totalMinut;
        @Bind(R.id.minutes_text) TextView minutText;
        @Bind(R.id.rl_routPlan) RelativeLayout rlRoutPlan;
        /**
         * itemView and context are kept on the holder; context supplies the row colours in
         * onBindViewHolder.
         */
        View itemView;
        Context context;


        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.itemView = itemView;
            // Binding must come before the layout manager is set, since transportIconList is null
            // until ButterKnife fills it.
            ButterKnife.bind(this, itemView);

            // Icons are laid out in a single horizontal row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            transportIconList.setLayoutManager(layoutManager);
        }
    }

    public interface OnRoutePlanClickListener {
        void onRoutePlanClick(RoutePlan routePlan, int position);
    }

    /**
     * Returns the three transfer word forms in the order chooseTemplate receives them: the one,
     * two and five resources.
     */
    private String[] getAcrossStringsCase() {
        String case1 = context.getResources().getString(R.string.text_1_across);
        String case2 = context.getResources().getString(R.string.text_2_across);
        String case5 = context.getResources().getString(R.string.text_5_across);
        String[] res = {case1, case2, case5};
        return res;
    }
}
