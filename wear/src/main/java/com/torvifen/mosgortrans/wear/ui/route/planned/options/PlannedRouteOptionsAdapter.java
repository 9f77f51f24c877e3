/*
 * Feeds a RecyclerView with one row per RouteGroup, each showing the group title and its first
 * RoutePlan. A row shows the transport icons in a nested horizontal list, the price, the icon
 * count beyond the first, and the travel time as hours and minutes. Callers replace the rows
 * through clear and addAll, and each of these redraws the whole list. The handicappedPerson flag,
 * fixed at construction, hides the price. A click on a row reports its plan and position to the
 * listener set through setOnPlannedRouteOptionClickListener, if one is set.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.options;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.data.model.RouteGroup;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.UnitUtils;
import com.torvifen.mosgortrans.wear.utils.route.RoutePlanHelper;
import com.torvifen.mosgortrans.wear.view.OffsettingLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PlannedRouteOptionsAdapter extends RecyclerView.Adapter<PlannedRouteOptionsAdapter.ViewHolder> {

    private static final String LOG_TAG = LogUtils.makeLogTag(PlannedRouteOptionsAdapter.class);

    /**
     * Backing list, owned by the adapter and changed only through clear and addAll.
     */
    private List<RouteGroup> data = new ArrayList<>();

    private Activity mActivity;

    private OnPlannedRouteOptionClickListener onPlannedRouteOptionClickListener;


    /**
     * When true, rows hide the cost text and the ruble icon instead of showing a price.
     */
    private boolean handicappedPerson;

    public PlannedRouteOptionsAdapter(Activity activity,boolean handicappedPerson) {
        mActivity = activity;
        this.handicappedPerson = handicappedPerson;
    }

    @Override
    public PlannedRouteOptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        return new ViewHolder(inflater.inflate(R.layout.list_item_planned_route_option, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PlannedRouteOptionsAdapter.ViewHolder viewHolder, int position) {

        // Each group must hold at least one plan, since get(0) is read without a check; later
        // plans in the group are not shown.
        RoutePlan routePlan = data.get(position).getRoutePlans().get(0);

        List<Integer> routesIcon = RoutePlanHelper.getTransportIcons(routePlan);
        viewHolder.transportIconList.setAdapter(new RouteTransportIconAdapter(routesIcon));

        if (handicappedPerson) {
            viewHolder.cost.setVisibility(View.GONE);
            viewHolder.rubleIcon.setVisibility(View.GONE);
        }else {
            // A price that is infinite, NaN or exactly -1 prints as 0. Any other price is rounded
            // to whole units by %.0f, so 57.6 shows as 58.
            viewHolder.cost.setText(String.format("%.0f", routePlan.price().isInfinite() || routePlan.price().isNaN() || routePlan.price() == -1 ? 0 : routePlan.price()));
        }

        viewHolder.title.setText(data.get(position).getTitle());

        // With 3 icons the figure reads 2 and the label is chosen for 2. With 0 or 1 icons the
        // figure shows the text_without string and the label is chosen as for 5.
        if (routesIcon.size() > 1) {
            viewHolder.acrossFigures.setText(String.valueOf(routesIcon.size() - 1));
            viewHolder.acrossText.setText(UnitUtils.chooseTemplate(routesIcon.size() - 1, getAcrossStringsCase()));
        } else {
            viewHolder.acrossFigures.setText(mActivity.getResources().getString(R.string.text_without));
            viewHolder.acrossText.setText(UnitUtils.chooseTemplate(5, getAcrossStringsCase()));
        }

        // time() is treated as seconds and truncated to whole minutes. For example, 5400 gives 90
        // minutes, which is 1 hour and 30 minutes. A part equal to 0 hides both its number and its
        // label, so a time under 60 seconds hides all four views.
        int time = routePlan.time().intValue() / 60;

        double hours = ((double) time / 60);
        int mHours = (int) Math.floor(hours);
        int mMinuts = time % 60;
        if (mHours > 0) {
            viewHolder.totalTime.setText(String.valueOf(mHours));
            viewHolder.totalTime.setVisibility(View.VISIBLE);
            viewHolder.timeText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.totalTime.setVisibility(View.GONE);
            viewHolder.timeText.setVisibility(View.GONE);
        }

        if (mMinuts > 0) {
            viewHolder.totalMinut.setText(String.valueOf(mMinuts));
            viewHolder.totalMinut.setVisibility(View.VISIBLE);
            viewHolder.minutText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.totalMinut.setVisibility(View.GONE);
            viewHolder.minutText.setVisibility(View.GONE);
        }

        // The lambda captures the plan and the position as they were at bind time.
        viewHolder.itemView.setOnClickListener(v -> {
            if (onPlannedRouteOptionClickListener != null) {
                onPlannedRouteOptionClickListener.OnPlannedRouteOptionClick(routePlan, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends RouteGroup> collection) {
        data.addAll(collection);
        notifyDataSetChanged();
    }

    public void setOnPlannedRouteOptionClickListener(OnPlannedRouteOptionClickListener onPlannedRouteOptionClickListener) {
        this.onPlannedRouteOptionClickListener = onPlannedRouteOptionClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.transport_icon_list)
        WearableRecyclerView transportIconList;

        @Bind(R.id.cost)
        TextView cost;

        @Bind(R.id.rubleIcon)
        ImageView rubleIcon;

        @Bind(R.id.across_figures)
        TextView acrossFigures;

        @Bind(R.id.across_text)
        TextView acrossText;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.total_hours)
        TextView totalTime;

        @Bind(R.id.time_text)
        TextView timeText;

        @Bind(R.id.total_minutes)
        TextView totalMinut;

        @Bind(R.id.minutes_text)
        TextView minutText;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The icon list in each row scrolls horizontally. Its adapter is attached later, in
            // onBindViewHolder, so a row without a bind shows no icons.
            transportIconList.setLayoutManager(new OffsettingLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public interface OnPlannedRouteOptionClickListener {
        void OnPlannedRouteOptionClick(RoutePlan data, int position);
    }

    /**
     * Builds the three label forms handed to UnitUtils.chooseTemplate, in the order text_1,
     * text_2, text_5. The resources are read again on every call.
     */
    private String[] getAcrossStringsCase() {
        String[] acrossStringsCase = {
                mActivity.getResources().getString(R.string.text_1_across),
                mActivity.getResources().getString(R.string.text_2_across),
                mActivity.getResources().getString(R.string.text_5_across)
        };
        return acrossStringsCase;
    }

}
