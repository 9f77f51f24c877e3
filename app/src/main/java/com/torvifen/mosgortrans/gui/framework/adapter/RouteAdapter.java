/*
 * Shows routes in a RecyclerView list, each with a checked flag, and orders and annotates them
 * with arrival estimates. Incoming routes are wrapped in CheckableRoute by the constructor or
 * addAll. setEstimates groups the upcoming estimates under a route-id/direction key, sorts each
 * group, and re-sorts the routes so those arriving soonest come first. onBindViewHolder draws one
 * row: the route name, start and end stations split from dir_name, a color and icon for the
 * transport type, and up to two ETA strings. setMultiSelect switches rows between checkboxes,
 * whose state getCheckedRoutes collects, and a click callback.
 */
package com.torvifen.mosgortrans.gui.framework.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePartHelper;
import com.torvifen.mosgortrans.util.DateTimeUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.Sorting;
import com.torvifen.mosgortrans.util.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder> {

    private static final String LOG_TAG = LogUtils.makeLogTag(RouteAdapter.class);

    /**
     * setEstimates, sortRoutesByEstimates and onBindViewHolder all build the same key from route
     * id, this divider and direction id, e.g. route 12 direction 1 gives "12-1", so the format
     * must match in all three.
     */
    private static final String ESTIMATE_KEY_DIVIDER = "-";
    private static final String ROUTE_DIR_NAME_DIVIDER = " - ";
    /**
     * The em dash divider is tried first, and the plain hyphen only when it does not yield exactly
     * two station names.
     */
    private static final String ROUTE_DIR_NAME_DIVIDER_NEW = " — ";

    private final DateFormat dateFormat;
    private Context context;
    /**
     * Null until the constructor receives a non-null list or addAll runs; getItemCount treats null
     * as zero rows.
     */
    private List<CheckableRoute> routes;
    /**
     * Stays null until setEstimates runs, and sorting by estimates is skipped while it is null.
     */
    private Map<String, List<Estimate>> estimates;
    private View.OnClickListener onViewClickListener = null;
    private boolean multiSelect;
    /**
     * Created once, by the first setMultiSelect(true), and shared by every row's checkbox.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Wraps every route so it can carry a checked flag. A click listener is only built when
     * onClickListener is non-null. In multi-select mode a row click toggles its checkbox;
     * otherwise it passes the unwrapped Route to the callback.
     */
    public RouteAdapter(Context context, List<Route> routes, final OnClickListener onClickListener) {

        this.context = context;

        dateFormat = android.text.format.DateFormat.getTimeFormat(context);

        if (routes != null) {
            this.routes = new ArrayList<>();
            for (Route route : routes) {
                this.routes.add(new CheckableRoute(route));
            }
        }

        if (onClickListener != null) {
            onViewClickListener = v -> {
                CheckableRoute route = (CheckableRoute) v.getTag();
                if (multiSelect) {
                    CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                    if (checkBox != null) {
                        // The checked flag is not written here: setChecked fires
                        // onCheckedChangeListener, which stores the new state on the
                        // CheckableRoute read from the checkbox tag.
                        checkBox.setChecked(!route.isChecked());
                    }
                } else {
                    onClickListener.onRouteClick(route.getRoute());
                }
            };
        }
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_route,
                parent,
                false
        );
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        final CheckableRoute route = routes.get(position);
        // The shared click listener reads the route back from this tag.
        holder.rootView.setTag(route);

        if (onViewClickListener != null) {
            holder.rootView.setOnClickListener(onViewClickListener);
        } else {
            // Without click handling the arrow hint is hidden.
            holder.arrowIcon.setVisibility(View.GONE);
        }

        // The tag is set before setChecked, so a change callback fired by setChecked updates this
        // row's route and not the route a recycled holder showed before.
        holder.checkBox.setTag(route);
        holder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.checkBox.setChecked(route.isChecked());

        if (multiSelect) {
            holder.arrowIcon.setVisibility(View.GONE);
        }

        int checkBoxVisibility = multiSelect ? View.VISIBLE : View.GONE;
        int arrowIconVisibility = multiSelect ? View.GONE : View.VISIBLE;

        // Visibilities are only touched when the checkbox state differs from the mode, and the
        // arrow is switched together with the checkbox.
        if (holder.checkBox.getVisibility() != checkBoxVisibility) {
            holder.checkBox.setVisibility(checkBoxVisibility);
            holder.arrowIcon.setVisibility(arrowIconVisibility);
        }

        holder.routeName.setText(StringUtils.tr(route.name()));

        // split takes a regex, but neither divider contains special characters. Example: "A — B"
        // gives ["A", "B"]. Any count other than two, including a single piece when no em dash is
        // present, triggers a retry with " - ".
        String[] stationNames = route.dir_name().split(ROUTE_DIR_NAME_DIVIDER_NEW);
        if (stationNames.length != 2) {
            stationNames = route.dir_name().split(ROUTE_DIR_NAME_DIVIDER);
        }

        if (stationNames.length > 0) {
            holder.startStationName.setText(StringUtils.tr(stationNames[0]));
        }
        if (stationNames.length > 1) {
            holder.endStationName.setText(StringUtils.tr(stationNames[1]));
        }
        // With more than two pieces, parentheses in the second piece mean it belongs to the start
        // station. ["A", "B (C)", "D", "E"] shows start "A - B (C)" and end "D - E", while ["A",
        // "B", "C"] shows start "A" and end "B - C".
        if (stationNames.length > 2) {
            if (stationNames[1].contains("(") && stationNames[1].contains(")")) {
                String startStationName = Observable.from(stationNames)
                        .take(2)
                        .reduce((s1, s2) -> s1 + " - " + s2)
                        .toBlocking()
                        .firstOrDefault(StringUtils.tr(stationNames[0]));
                holder.startStationName.setText(startStationName);

                String endStationName = Observable.from(stationNames)
                        .skip(2)
                        .reduce((s1, s2) -> s1 + " - " + s2)
                        .toBlocking()
                        .firstOrDefault(StringUtils.tr(stationNames[1]));
                holder.endStationName.setText(endStationName);
            } else {
                String endStationName = Observable.from(stationNames)
                        .skip(1)
                        .reduce((s1, s2) -> s1 + " - " + s2)
                        .toBlocking()
                        .firstOrDefault(StringUtils.tr(stationNames[1]));
                holder.endStationName.setText(endStationName);
            }
        }

        // Bus icon and color are the defaults when findByValue returns null. The route icon is
        // mutated so its color filter does not change other users of the same drawable.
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
                    // Metro lines take their color from the route name, and the white metro icon
                    // is mutated and tinted with that color.
                    routeNameColor = RoutePartHelper.getMetroColor(route.name(), context);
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
            }

            // The route icon is only tinted when the transport type is recognized; otherwise it
            // keeps its original colors.
            if (routeIcon != null) {
                routeIcon.setColorFilter(routeNameColor, PorterDuff.Mode.MULTIPLY);
            }
        }
        holder.transportIcon.setImageDrawable(transportIcon);
        holder.routeName.setTextColor(routeNameColor);
        holder.routeIcon.setBackground(routeIcon);

        List<String> formattedEstimates = new ArrayList<>();
        if (estimates != null) {
            // The list comes from setEstimates, already without past entries and sorted by
            // time_lapse, so the first two are the nearest. Entries without a timestamp, or that
            // formatEstimate finds past by now, are skipped, so fewer than two strings can result.
            List<Estimate> routeEstimates = estimates.get(route.route_id() + ESTIMATE_KEY_DIVIDER + route.dir_id());
            if (routeEstimates != null) {
                for (int i = 0; i < 2; i++) {
                    if (i < routeEstimates.size()) {
                        Estimate estimate = routeEstimates.get(i);

                        // Получаем информацию об ETA
                        String s = estimate.unix_timestamp().isPresent() ? formatEstimate(estimate.unix_timestamp().get()) : null;

                        if (s != null) {
                            formattedEstimates.add(s);
                        }
                    }
                }
            }
        }

        // INVISIBLE rather than GONE keeps the estimate area's space in the row layout, both for
        // the whole block and for an unused second time.
        if (formattedEstimates.size() > 0) {
            holder.estimateBlock.setVisibility(View.VISIBLE);
            holder.time1.setText(formattedEstimates.get(0));
            holder.time1.setVisibility(View.VISIBLE);
            if (formattedEstimates.size() > 1) {
                holder.time2.setText(formattedEstimates.get(1));
                holder.time2.setVisibility(View.VISIBLE);
            } else {
                holder.time2.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.estimateBlock.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return routes == null ? 0 : routes.size();
    }

    /**
     * Clears routes data
     */
    public void clear() {
        // Notifies only when a list exists, since a null list already shows zero rows.
        if (routes != null) {
            routes.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Adds routes data
     *
     * @return true if any routes were added
     */
    public boolean addAll(final Collection<? extends Route> collection) {
        // Null or empty input returns false without sorting or notifying. Otherwise the new routes
        // are appended unchecked, all routes are re-sorted by any current estimates, and the list
        // is refreshed.
        if (routes == null) {
            routes = new ArrayList<>();
        }
        boolean result = false;
        if (collection != null && collection.size() > 0) {
            for (Route route : collection) {
                routes.add(new CheckableRoute(route));
            }
            sortRoutesByEstimates();
            notifyDataSetChanged();

            result = true;
        }

        return result;
    }

    /**
     * Switches the multi-selection mode
     */
    public void setMultiSelect(boolean multiSelect) {
        // Turning multi-select off keeps the listener and every checked flag, so selections
        // survive switching the mode back on.
        if (multiSelect && onCheckedChangeListener == null) {
            onCheckedChangeListener = (button, isChecked) -> {
                CheckableRoute route = (CheckableRoute) button.getTag();
                route.setChecked(isChecked);
            };
        }
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    /**
     * Getter for the multi-selection state
     *
     * @return true if adapter in the multi-selection mode, false otherwise
     */
    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Maps all checked values from the actual routes data to the regular routes and returns them as a list
     *
     * @return a list of checked Route items
     */
    public List<Route> getCheckedRoutes() {
        // Returns the original Route objects in the current display order.
        List<Route> checkedRoutes = new ArrayList<>();
        for (CheckableRoute route : routes) {
            if (route.isChecked()) {
                checkedRoutes.add(route.getRoute());
            }
        }
        return checkedRoutes;
    }

    /**
     * Sets estimates and sorts routes
     */
    public void setEstimates(List<Estimate> estimates) {

        // Current UTC time in seconds. Estimates whose timestamp is earlier are dropped, while
        // estimates without a timestamp are kept.
        long dateUtc = DateTimeUtils.dateUtcNow();
        int unix_timestamp_now = DateTimeUtils.asSeconds(dateUtc);

        Map<String, List<Estimate>> routeEstimates = new HashMap<>();
        if (estimates != null) {
            for (Estimate e : estimates) {
                if (e.unix_timestamp().isPresent() && e.unix_timestamp().get() < unix_timestamp_now) {
                    continue;
                }
                // Estimates use route_dir_id where routes use dir_id, and both go into the same
                // key format.
                String key = e.route_id() + ESTIMATE_KEY_DIVIDER + e.route_dir_id();
                List<Estimate> routeEstimate = routeEstimates.get(key);
                if (routeEstimate == null) {
                    routeEstimate = new ArrayList<>();
                    routeEstimates.put(key, routeEstimate);
                }
                routeEstimate.add(e);
            }
        }

        // Сортируем списки Estimate`ов
        for (Map.Entry<String, List<Estimate>> e : routeEstimates.entrySet()) {
            // Ascending time_lapse: lhs 120 and rhs 300 give -180, so the 120 estimate goes first.
            Collections.sort(e.getValue(), (lhs, rhs) -> lhs.time_lapse() - rhs.time_lapse());
            LogUtils.debug(LOG_TAG, "Route ID: " + e.getKey());
            for (Estimate estimate : e.getValue()) {
                LogUtils.debug(LOG_TAG, String.valueOf(estimate));
            }
        }

        // The whole map is replaced, so estimates from an earlier call do not carry over.
        this.estimates = routeEstimates;
        sortRoutesByEstimates();
        notifyDataSetChanged();
    }

    /**
     * Sorts routes by the time lapse of their nearest estimate and by the route name if there are no estimates
     * to both routes
     */
    private void sortRoutesByEstimates() {
        if (routes != null && estimates != null) {
            // Orders routes by the time_lapse of their first, nearest estimate. When both routes
            // have none, name plus dir_name decides. When only one has none, it gets 100000: left
            // 300 against right none gives 300 - 100000 < 0, so left goes first.
            Collections.sort(routes, (left, right) -> {
                List<Estimate> leftEstimates = estimates.get(left.route_id() + ESTIMATE_KEY_DIVIDER + left.dir_id());
                List<Estimate> rightEstimates = estimates.get(right.route_id() + ESTIMATE_KEY_DIVIDER + right.dir_id());

                LogUtils.debug(LOG_TAG, "1 - " + left.name() + left.dir_name());
                LogUtils.debug(LOG_TAG, "2 - " + right.name() + right.dir_name());

                // Routes without estimates get a large time lapse and go last
                int leftTimeLapse = leftEstimates != null && leftEstimates.size() > 0 ? leftEstimates.get(0).time_lapse() : 100000;
                int rightTimeLapse = rightEstimates != null && rightEstimates.size() > 0 ? rightEstimates.get(0).time_lapse() : 100000;

                return leftTimeLapse == 100000 && rightTimeLapse == 100000 ?
                        Sorting.smartCompareNames(left.name() + left.dir_name(),
                                right.name() + right.dir_name()) :
                        leftTimeLapse - rightTimeLapse;
            });
        }
    }

    /**
     * Returns formatted estimate time, or null if the estimate is in the past
     */
    private String formatEstimate(final int estimateSeconds) {
        // Minutes are found by integer division, which truncates toward zero. 150 seconds ahead
        // gives 2 minutes, and anything from 59 seconds ahead to 59 seconds past gives 0, shown as
        // "< " plus the one-minute text. 135 minutes becomes 2 hours and 15 minutes.
        Calendar c = Calendar.getInstance();
        int secondsPassed = (int) (c.getTimeInMillis() / 1000l);
        int estimateInMinutes = (estimateSeconds - secondsPassed) / 60;

        // влчисляем ETA
        String s;
        if (estimateInMinutes < 0) {
            s = null;
        } else {
            s = "";
            if (estimateInMinutes < 60) {
                if (estimateInMinutes == 0) {
                    s += "< ";
                    estimateInMinutes = 1;
                    s += " ";
                }
                s += context.getString(R.string.text_time_minutes, estimateInMinutes);
            } else {
                int estimateHours = estimateInMinutes / 60;
                int estimateMinutes = estimateInMinutes % 60;
                s += context.getString(R.string.text_time_hours, estimateHours) + " " +
                        context.getString(R.string.text_time_minutes_short, estimateMinutes);
            }
        }
        return s;
    }

    /**
     * Callback interface for actions with selected route
     */
    public interface OnClickListener {
        /**
         * Only called from the row click listener, and only outside multi-select mode.
         */
        void onRouteClick(Route route);
    }

    public static class RouteViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time2)
        TextView time2;
        @Bind(R.id.time1)
        TextView time1;
        @Bind(R.id.route_icon)
        ImageView routeIcon;
        @Bind(R.id.route_name)
        TextView routeName;
        @Bind(R.id.transport_icon)
        ImageView transportIcon;
        @Bind(R.id.checkbox)
        CheckBox checkBox;
        @Bind(R.id.start_station_name)
        TextView startStationName;
        @Bind(R.id.end_station_name)
        TextView endStationName;
        @Bind(R.id.arrow_icon)
        ImageView arrowIcon;

        View rootView;

        @Bind(R.id.estimateBlock)
        LinearLayout estimateBlock;

        public RouteViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Class for storing checked state in route data
     */
    class CheckableRoute implements Route {

        private Route route;
        private boolean checked;

        /**
         * checked starts false, so every route from the constructor or addAll begins unchecked.
         */
        CheckableRoute(final Route route) {
            this.route = route;
        }

        @Override
        public Integer region() {
            return route.region();
        }

        @Override
        public Integer route_id() {
            return route.route_id();
        }

        @Override
        public String name() {
            return route.name();
        }

        @Override
        public Integer transport_type() {
            return route.transport_type();
        }

        @Override
        public Integer dir_id() {
            return route.dir_id();
        }

        @Override
        public String dir_name() {
            return route.dir_name();
        }

        @Override
        public List<Integer> other_dirs() {
            return route.other_dirs();
        }

        @Override
        public List<String> other_dir_names() {
            return route.other_dir_names();
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * The unwrapped route is what callers of onRouteClick and getCheckedRoutes receive.
         */
        public Route getRoute() {
            return route;
        }
    }
}
