/*
 * Shows the routes serving a station in a RecyclerView, one row per route with a transport icon, a
 * colored name and up to two upcoming arrival times. Routes come in through setData and arrival
 * estimates through setEstimates, which groups them in a map keyed by route id and direction. Both
 * calls re-sort the routes so the soonest arrival comes first, then refresh every row. Selection
 * is kept as a list position that is re-resolved after every sort. When nothing is selected after
 * a sort, the listener is handed the first route.
 */
package com.torvifen.mosgortrans.gui.stationschedule;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePartHelper;
import com.torvifen.mosgortrans.util.DateTimeUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteInfoAdapter extends RecyclerView.Adapter<RouteInfoAdapter.ViewHolder> {

    private static final String LOG_TAG = LogUtils.makeLogTag(RouteInfoAdapter.class);

    /**
     * Joins route id and direction id into the estimates map key; route 12 in direction 1 gives
     * "12-1". setEstimates builds the key from the estimate's route_dir_id while rows look it up
     * with the route's dir_id, so both must use the same numbering.
     */
    private static final String ESTIMATE_KEY_DIVIDER = "-";

    private Context context;
    private OnClickListener onClickListener;
    private List<Route> routes = new ArrayList<>();
    /**
     * Estimates grouped by that key, each list ordered by time_lapse. Null means none were given,
     * which hides all times in the rows and stops sortRoutes from reordering.
     */
    private Map<String, List<Estimate>> estimates;
    private final DateFormat dateFormat;
    /**
     * Index into routes of the highlighted row, or -1 for none; it has to be recomputed whenever
     * routes is replaced or reordered.
     */
    private int selectedPosition = -1;

    public RouteInfoAdapter(final Context context, final OnClickListener onClickListener) {

        this.dateFormat = android.text.format.DateFormat.getTimeFormat(context);
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_station_schedule_route, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Route route = routes.get(position);
        holder.rootView.setTag(route);
        // The route is read back from the tag set just above, so a recycled row reports the route
        // it currently shows.
        holder.rootView.setOnClickListener(view -> {
            final Route r = (Route) view.getTag();
            onClickListener.onRouteClick(r);
        });
        // Only the selected row is fully opaque; with no selection every row is dimmed.
        holder.rootView.setAlpha(position == selectedPosition ? 1.0f : 0.3f);
        holder.routeName.setText(StringUtils.tr(route.name()));

        // Bus icon and color stay as the fallback when the transport type value is not recognized.
        Drawable transportIcon = context.getResources().getDrawable(R.drawable.bus_icon);
        int routeNameColor = context.getResources().getColor(R.color.bus);
        Drawable routeIcon = context.getResources().getDrawable(R.drawable.ic_road_line_white).mutate();

        TransportTypes transportType = TransportTypes.findByValue(route.transport_type());
        if (transportType != null) {
            switch (transportType) {
                case AEROEXPRESS:
                    routeNameColor = context.getResources().getColor(R.color.aeroexpress);
                    transportIcon = context.getResources().getDrawable(R.drawable.aeroexpress_icon);
                    break;
                case METRO:
                    routeNameColor = RoutePartHelper.getMetroColor(route.name(), context);
                    // mutate gives this row its own drawable state, so the color filter does not
                    // tint other uses of the same metro icon resource.
                    transportIcon = context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
                    if (transportIcon != null) {
                        transportIcon.setColorFilter(routeNameColor, PorterDuff.Mode.MULTIPLY);
                    }
                    break;
                case BUS:
                    routeNameColor = context.getResources().getColor(R.color.bus);
                    transportIcon = context.getResources().getDrawable(R.drawable.bus_icon);
                    break;
                case TRAM:
                    routeNameColor = context.getResources().getColor(R.color.tram);
                    transportIcon = context.getResources().getDrawable(R.drawable.tram_icon);
                    break;
                case TROLLEY:
                    routeNameColor = context.getResources().getColor(R.color.trolley);
                    transportIcon = context.getResources().getDrawable(R.drawable.troll_icon);
                    break;
                case SUBURBANTRAIN:
                    routeNameColor = context.getResources().getColor(R.color.suburbantrain);
                    transportIcon = context.getResources().getDrawable(R.drawable.suburbantrain);
                    break;
                case TAXI:
                    routeNameColor = context.getResources().getColor(R.color.taxi);
                    transportIcon = context.getResources().getDrawable(R.drawable.taxi_icon);
                    break;
                default:
                    routeNameColor = context.getResources().getColor(R.color.bus);
                    transportIcon = context.getResources().getDrawable(R.drawable.bus_icon);
                    break;
            }

            if (routeIcon != null) {
                routeIcon.setColorFilter(routeNameColor, PorterDuff.Mode.MULTIPLY);
            }
        }
        holder.transportIcon.setImageDrawable(transportIcon);
        holder.routeName.setTextColor(routeNameColor);

        // Takes at most the first two estimates of the route, which setEstimates sorted by
        // time_lapse. Entries without a timestamp or already past are skipped without looking
        // further down the list, so a row can show fewer than two times even when more exist.
        final List<String> formattedEstimates = new ArrayList<>();
        if (estimates != null) {
            final List<Estimate> routeEstimates = estimates.get(route.route_id() + ESTIMATE_KEY_DIVIDER + route.dir_id());
            if (routeEstimates != null) {
                for (int i = 0; i < 2; i++) {
                    if (i < routeEstimates.size()) {
                        Estimate estimate = routeEstimates.get(i);
                        if (estimate.unix_timestamp().isPresent()) {
                            final String s = formatEstimate(estimate.unix_timestamp().get());
                            if (s != null) {
                                formattedEstimates.add(s);
                            }
                        }
                    }
                }
            }
        }

        if (formattedEstimates.size() > 0) {
            holder.estimateBlock.setVisibility(View.VISIBLE);
            holder.time1.setText(formattedEstimates.get(0));
            holder.time1.setVisibility(View.VISIBLE);
            if (formattedEstimates.size() > 1) {
                holder.time2.setText(formattedEstimates.get(1));
                holder.time2.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the second slot's space in the layout.
                holder.time2.setVisibility(View.INVISIBLE);
                holder.time2.setText("");
            }
        } else {
            holder.time1.setText("");
            holder.time2.setText("");
            holder.estimateBlock.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<Route> getRoutes() {
        return routes;
    }

    /**
     * The previous selection is matched in the new list by equals, then sortRoutes re-finds it by
     * identity after reordering. If it is absent the position becomes -1, and once estimates are
     * present sortRoutes hands the first route to the listener. A null collection becomes an empty
     * list.
     */
    public void setData(List<Route> collection) {
        final Route previouslySelected = getSelected();
        routes = collection == null ? new ArrayList<>() : new ArrayList<>(collection);
        selectedPosition = previouslySelected == null ? -1 : routes.indexOf(previouslySelected);
        sortRoutes();
        notifyDataSetChanged();
    }

    /**
     * Matches by reference, not equals, so a route object that is not the very instance in the
     * list is ignored and the selection stays as it was. Null clears the selection. A refresh
     * happens only on clearing or when the position really changes.
     */
    public void setSelected(Route route) {
        if (route != null) {
            int newPosition = -1;
            for (int i = 0; i < routes.size(); i++) {
                if (routes.get(i) == route) {
                    newPosition = i;
                    break;
                }
            }
            if (newPosition != -1 && newPosition != selectedPosition) {
                selectedPosition = newPosition;
                notifyDataSetChanged();
            }
        } else {
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    public Route getSelected() {
        return selectedPosition < 0 ? null : routes.get(selectedPosition);
    }

    /**
     * Keeps estimates whose timestamp is missing or not yet past, groups them by route and
     * direction, orders each group, then re-sorts the routes. With the clock at 1000 seconds, two
     * estimates for route 5 direction 0 stamped 900 and 1120 leave only the 1120 one under "5-0".
     * A null list clears all estimates.
     */
    public void setEstimates(List<Estimate> estimates) {

        final Map<String, List<Estimate>> routeEstimates;
        final long dateUtc = DateTimeUtils.dateUtcNow();
        final int unix_timestamp_now = DateTimeUtils.asSeconds(dateUtc);

        if (estimates == null) {
            routeEstimates = null;
        } else {
            routeEstimates = new HashMap<>();
        }

        if (estimates != null) {
            for (Estimate e : estimates) {
                if (!e.unix_timestamp().isPresent() || e.unix_timestamp().get() >= unix_timestamp_now) {
                    final String key = e.route_id() + ESTIMATE_KEY_DIVIDER + e.route_dir_id();
                    List<Estimate> routeEstimate = routeEstimates.get(key);
                    if (routeEstimate == null) {
                        routeEstimate = new ArrayList<>();
                        routeEstimates.put(key, routeEstimate);
                    }
                    routeEstimate.add(e);
                }
            }
        }

        if (routeEstimates != null) {
            for (Map.Entry<String, List<Estimate>> e : routeEstimates.entrySet()) {
                // Ascending time_lapse order is what makes the first two entries of each list the
                // ones the rows and sortRoutes rely on.
                Collections.sort(e.getValue(), (lhs, rhs) -> (lhs.time_lapse() - rhs.time_lapse()));
                LogUtils.debug(LOG_TAG, "Route ID: " + e.getKey());
                for (Estimate estimate : e.getValue()) {
                    LogUtils.debug(LOG_TAG, String.valueOf(estimate));
                }
            }
        }

        this.estimates = routeEstimates;
        sortRoutes();
        notifyDataSetChanged();

    }

    /**
     * Orders routes by their soonest valid arrival and pushes routes lacking one to the end;
     * Collections.sort is stable, so those keep their previous relative order. The selected route
     * is captured before sorting because its index changes during the sort.
     */
    private void sortRoutes() {

        if (routes == null || routes.size() == 0 || estimates == null) {
            return;
        }

        Route selectedRoute = getSelected();

        int secondsPassed = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        Collections.sort(routes, new Comparator<Route>() {
            // A missing or already passed timestamp counts as Integer.MAX_VALUE, later than any
            // real arrival.
            private Integer getEstimate(Optional<Integer> estimate) {
                return !estimate.isPresent() || estimate.get() < secondsPassed ? Integer.MAX_VALUE : estimate.get();
            }

            // Looks only at the first two entries, trying the second when the first is invalid.
            // With the clock at 1000, entries stamped absent and 1300 yield 1300, while two
            // invalid entries yield MAX_VALUE.
            private Integer getFirstCorrectEstimate(List<Estimate> estimates) {

                Integer estimate;

                if (estimates == null || estimates.size() == 0) {
                    estimate = Integer.MAX_VALUE;
                } else {
                    estimate = getEstimate(estimates.get(0).unix_timestamp());
                    if (estimate == Integer.MAX_VALUE && estimates.size() > 1) {
                        estimate = getEstimate(estimates.get(1).unix_timestamp());
                    }
                }

                return estimate;
            }

            @Override
            public int compare(Route l, Route r) {

                int result = 0;
                try {
                    final Integer lEstimate = getFirstCorrectEstimate(estimates.get(l.route_id() + ESTIMATE_KEY_DIVIDER + l.dir_id()));
                    final Integer rEstimate = getFirstCorrectEstimate(estimates.get(r.route_id() + ESTIMATE_KEY_DIVIDER + r.dir_id()));
                    result = lEstimate.compareTo(rEstimate);
                } catch (Exception e) {
                    LogUtils.error("!!!", e.getMessage());
                }

                return result;
            }
        });

        // Restores the highlight at the selected route's new position, found by identity.
        if (selectedRoute != null) {
            setSelected(selectedRoute);
        } else {
            onClickListener.onRouteClick(routes.get(0)); //так как список сортирован, выбираем первый маршрут
        }
    }

    /**
     * Turns an absolute Unix time in seconds into a remaining-time label, or null when it is
     * already past. Minutes are truncated: 30 seconds ahead gives 0 and is shown as less than 1
     * minute, 90 seconds gives 1 minute, and 3725 seconds gives 62 minutes, shown as 1 hour and 2
     * minutes.
     */
    private String formatEstimate(int estimateSeconds) {
        final Calendar c = Calendar.getInstance();
        int secondsPassed = (int) (c.getTimeInMillis() / 1000);
        int estimateInMinutes = (estimateSeconds - secondsPassed) / 60;


        String result = "";
        if (estimateSeconds - secondsPassed < 0) {
            result = null;
        } else if (estimateInMinutes < 60) {

            if (estimateInMinutes == 0) {
                result += "< ";
                estimateInMinutes = 1;
                result += " ";
            }

            result += context.getString(R.string.text_time_minutes, estimateInMinutes);
        } else {
            int estimateHours = estimateInMinutes / 60;
            int estimateMinutes = estimateInMinutes % 60;

            result += context.getString(R.string.text_time_hours, estimateHours);
            result += " ";
            result += context.getString(R.string.text_time_minutes_short, estimateMinutes);

        }
        return result;
    }

    /**
     * rootView is kept for the tag, click listener and alpha set in onBindViewHolder; the other
     * fields are filled by ButterKnife.bind in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @Bind(R.id.transport_icon)
        ImageView transportIcon;
        @Bind(R.id.route_name)
        TextView routeName;
        @Bind(R.id.time1)
        TextView time1;
        @Bind(R.id.time2)
        TextView time2;
        @Bind(R.id.estimateBlock)
        LinearLayout estimateBlock;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called when a row is tapped, and also by sortRoutes to pick the first route when none is
     * selected.
     */
    public interface OnClickListener {
        void onRouteClick(Route route);
    }

}
