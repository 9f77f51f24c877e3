/*
 * Supplies a RecyclerView with one route's stations. Position 0 is drawn as a route header and
 * each later position as a station row showing up to two arrival estimates. The owner feeds data
 * through setItems, setEstimates and setCurrentStation, and each call rebinds the whole list;
 * setCurrentStation walks items, so items must be set first. getItemViewType chooses the header
 * layout from headerMode, onCreateViewHolder inflates that layout, and onBindViewHolder fills it
 * from the shared route, items list and estimates map. A tap on any row passes that row's station
 * to the registered click listener.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRoutePartAdapter;
import com.torvifen.mosgortrans.wear.utils.StringUtils;
import com.torvifen.mosgortrans.wear.utils.UnitUtils;
import com.torvifen.mosgortrans.wear.utils.route.RoutePartHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StationDetailsAdapter extends RecyclerView.Adapter<StationDetailsAdapter.StationViewHolder> {

    /**
     * These are header modes compared with headerMode. They are separate from the view-type codes
     * below, which are what RecyclerView hands back to onCreateViewHolder.
     */
    static final int HEADER_MODE_COLLAPSED = 0;
    static final int HEADER_MODE_EXPANDED = 1;
    private static final int STATION_TYPE_HEADER_EXPANDED = 1;
    private static final int STATION_TYPE_HEADER_COLLAPSED = 2;
    private static final int STATION_TYPE_ORDINARY = 3;
    /**
     * Starts at 0, which equals HEADER_MODE_COLLAPSED, so position 0 uses the collapsed header
     * layout until this value changes.
     */
    private int headerMode;
    private Context context;
    private List<WearableStationModel> items;
    /**
     * Keyed by station id. Each list is read at index 0 for the first arrival and at index 1 for
     * the second.
     */
    private Map<Integer, List<WearableEstimateModel>> estimates;
    private final DateFormat dateFormat;
    /**
     * Index into items of the highlighted station. Its default of 0 is the header position, which
     * never reaches the ordinary-row branch, so at first no ordinary row is drawn as selected.
     */
    private int currentStationPosition = 0;
    private long currentDateInMls;
    private WearableRouteModel route;
    private StationDetailsItemClickListener stationDetailsItemClickListener;

    /**
     * getTimeFormat follows the device's 12 or 24 hour setting. route must be non-null before any
     * bind, because onBindViewHolder reads its type and name for every row.
     */
    StationDetailsAdapter(Context context, WearableRouteModel route) {
        this.context = context;
        dateFormat = android.text.format.DateFormat.getTimeFormat(this.context);
        this.route = route;
    }

    /**
     * Sends no change notification, so rows already on screen keep the previous route until
     * something triggers a rebind.
     */
    public void setRoute(WearableRouteModel route) {
        this.route = route;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StationViewHolder holder;

        switch (viewType) {
            case STATION_TYPE_HEADER_COLLAPSED:
                View headerCollapsedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_station_header_collapsed, parent, false);
                holder = new StationHeaderCollapsedViewHolder(headerCollapsedView);
                break;
            case STATION_TYPE_HEADER_EXPANDED:
                View headerExpandedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_station_header_expanded, parent, false);
                holder = new StationHeaderExpandedViewHolder(headerExpandedView);
                break;
            case STATION_TYPE_ORDINARY:
                View ordinaryStationView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_route_station, parent, false);
                holder = new StationMiddleAndEndViewHolder(ordinaryStationView);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final StationViewHolder holder, int position) {
        // items cannot be null here, since getItemCount reports 0 for a null list and no bind then
        // happens.
        WearableStationModel station = items.get(position);
        // The colour is computed on every bind but used only for the header's route number.
        final int transportColor = PlannedRoutePartAdapter.getTransportTypeColor(route.getTransportType(), route.getName(), context);
        // The station is stored as the view's tag, so code holding only the view can recover the
        // station it shows.
        holder.view.setTag(station);
        int holderType = getItemViewType(position);

        // The listener field is read at click time, not bind time. A listener registered after
        // binding still receives clicks, and a null listener means clicks are ignored.
        holder.itemView.setOnClickListener(view -> {
            if (stationDetailsItemClickListener != null) {
                stationDetailsItemClickListener.onStationSelected(station);
            }
        });

        if (holderType == STATION_TYPE_HEADER_COLLAPSED) {
            StationHeaderCollapsedViewHolder viewHolder = (StationHeaderCollapsedViewHolder) holder;
            viewHolder.routeTypeIcon.setImageDrawable(getTransportIcon(route));
            viewHolder.routeNumber.setText(StringUtils.tr(route.getName()));
            viewHolder.routeNumber.setTextColor(transportColor);
            viewHolder.startPointName.setText(StringUtils.tr(station.getName()));
            // The count is items.size(), which includes the header's own station, and
            // chooseTemplate picks the word form that fits that count. With 12 items, for example,
            // the text is "12 " followed by the chosen form.
            viewHolder.stationsCount.setText(Integer.toString(items.size()) + " " + UnitUtils.chooseTemplate(items.size(), getStopOrStationStringsCase()));

        } else if (holderType == STATION_TYPE_HEADER_EXPANDED) {
            StationHeaderExpandedViewHolder viewHolder = (StationHeaderExpandedViewHolder) holder;
            viewHolder.routeTypeIcon.setImageDrawable(getTransportIcon(route));
            viewHolder.routeNumber.setText(StringUtils.tr(route.getName()));
            viewHolder.routeNumber.setTextColor(transportColor);
            viewHolder.startPointName.setText(StringUtils.tr(station.getName()));
            viewHolder.stationsCount.setText(Integer.toString(items.size()) + " " + UnitUtils.chooseTemplate(items.size(), getStopOrStationStringsCase()));
            // Only the expanded header shows estimates for the first station. The collapsed header
            // has no estimate views.
            setEstimates(station.getStationId(), viewHolder.startTime, viewHolder.endTime, viewHolder.inText);

        } else {
            StationMiddleAndEndViewHolder viewHolder = (StationMiddleAndEndViewHolder) holder;
            viewHolder.stationName.setText(StringUtils.tr(station.getName()));
            // A row gets the last-point flag when position is items.size() - 1. It gets the
            // selected flag when position equals currentStationPosition.
            viewHolder.routeLine.setBackground(getOrdinaryRouteLineImage(route.getTransportType(), position == items.size() - 1, position == currentStationPosition));
            setEstimates(station.getStationId(), viewHolder.startTime, viewHolder.endTime, viewHolder.inText);

            // The NORMAL branch is needed because holders are recycled. A holder that last showed
            // the bold final station would otherwise keep bold text on a middle row.
            if (position == items.size() - 1) {
                viewHolder.stationName.setTypeface(null, Typeface.BOLD);
            } else {
                viewHolder.stationName.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * METRO, AEROEXPRESS and SUBURBANTRAIN routes use the "station" word forms, and every other
     * type uses the "stop" forms.
     */
    private String[] getStopOrStationStringsCase() {
        int transportTypeId = route.getTransportType();
        if (transportTypeId == TransportTypes.METRO.value ||
                transportTypeId == TransportTypes.AEROEXPRESS.value ||
                transportTypeId == TransportTypes.SUBURBANTRAIN.value) {
            return StringUtils.getStationStringsCase(context);
        } else {
            return StringUtils.getStopStringsCase(context);
        }
    }

    /**
     * mutate() gives this drawable its own state, so the colour filter does not tint other uses of
     * the same resource. The cast requires the resource to be a GradientDrawable, otherwise it
     * throws ClassCastException.
     */
    private Drawable getOrdinaryRouteLineImage(int transportType, boolean isLastPoint, boolean isSelectedStation) {
        int imageId = 0;
        if (isSelectedStation) {
            if (isLastPoint) {
                imageId = R.drawable.circle_white;
            } else {
                imageId = R.drawable.circle_white;
            }
        } else {
            if (isLastPoint) {
                imageId = R.drawable.circle_white;
            } else {
                imageId = R.drawable.circle_white;
            }
        }

        GradientDrawable drawable = ((GradientDrawable) context.getResources().getDrawable(imageId).mutate());

        // Metro routes take their line colour from the route name. Other types map numeric codes
        // to colour resources, and an unlisted code leaves color at 0.
        int color = 0;
        if (route.getTransportType() == TransportTypes.METRO.value) {
            String transportName = this.route.getName();
            color = RoutePartHelper.getMetroColor(transportName, this.context);
        } else {
            switch (transportType) {
                case 1:
                    color = context.getResources().getColor(R.color.bus);
                    break;
                case 2:
                    color = context.getResources().getColor(R.color.trolley);
                    break;
                case 4:
                    color = context.getResources().getColor(R.color.tram);
                    break;
                case 16:
                    color = context.getResources().getColor(R.color.transport_type_taxi);
                    break;
                case 32:
                    color = context.getResources().getColor(R.color.aeroexpress);
                    break;
                case 64:
                    color = context.getResources().getColor(R.color.suburbantrain);
                    break;
                default:
                    break;
            }
        }

        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        return drawable;
    }

    /**
     * All three views are reset first because holders are recycled. Without the reset, a station
     * with no estimates would keep the previous row's text and label.
     */
    private void setEstimates(int stationId, TextView startTime, TextView endTime, TextView inText) {
        inText.setVisibility(View.GONE);
        startTime.setText("");
        endTime.setText("");
        if (estimates != null && estimates.containsKey(stationId)) {
            List<WearableEstimateModel> currentEstimates = estimates.get(stationId);

            // An empty list, or a null first timestamp, hides the first time.
            if (currentEstimates.size() < 1 || currentEstimates.get(0).getUnixTimestamp() == null) {
                startTime.setVisibility(View.GONE);
            } else {
                // The "in" label appears only when the first estimate's timeLapse is positive or
                // when a usable second estimate exists.
                if (currentEstimates.get(0).getTimeLapse() > 0) {
                    inText.setVisibility(View.VISIBLE);
                    startTime.setVisibility(View.VISIBLE);
                    startTime.setText(formatEstimate(currentEstimates.get(0).getUnixTimestamp().intValue()));

                } else {
                    startTime.setVisibility(View.VISIBLE);
                    startTime.setText(formatEstimate(currentEstimates.get(0).getUnixTimestamp().intValue()));
                }
            }

            // A list shorter than 2, or a null second timestamp, hides the second time.
            if (currentEstimates.size() < 2 || currentEstimates.get(1).getUnixTimestamp() == null) {
                endTime.setVisibility(View.GONE);
            } else {
                inText.setVisibility(View.VISIBLE);
                endTime.setVisibility(View.VISIBLE);
                endTime.setText(formatEstimate(currentEstimates.get(1).getUnixTimestamp().intValue()));
            }
        }
    }

    /**
     * estimateSeconds is an epoch time in seconds. Integer division truncates toward zero, so an
     * arrival 30 s ahead and one 30 s past both give 0 minutes and show "< " with the one-minute
     * template. An arrival 150 s ahead gives 2 minutes. Only an arrival 60 s or more in the past
     * becomes negative and is shown as an HH:mm clock time in the default time zone.
     */
    private String formatEstimate(int estimateSeconds) {
        Calendar c = Calendar.getInstance();
        int secondsPassed = (int) (c.getTimeInMillis() / 1000);
        int estimateInMinutes = (estimateSeconds - secondsPassed) / 60;

        String result = "";
        if (estimateInMinutes < 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            result = sdf.format(new Date(((long) estimateSeconds) * 1000));
        } else if (estimateInMinutes < 60) {
            if (estimateInMinutes == 0) {
                result += "< ";
                estimateInMinutes = 1;
                result += " ";
            }
            result += context.getString(R.string.text_time_minutes, estimateInMinutes);
        } else {
            // For example, 135 minutes becomes 2 hours and 15 minutes and is formatted with the
            // hours template plus the short minutes template.
            int estimateHours = estimateInMinutes / 60;
            int estimateMinutes = estimateInMinutes % 60;
            result += context.getString(R.string.text_time_hours, estimateHours) + " " + context.getString(R.string.text_time_minutes_short, estimateMinutes);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps RecyclerView from binding before setItems is called.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a header, whichever station sits there.
        if (position == 0) {
            return headerMode == HEADER_MODE_COLLAPSED ? STATION_TYPE_HEADER_COLLAPSED : STATION_TYPE_HEADER_EXPANDED;
        }

        return STATION_TYPE_ORDINARY;
    }

    /**
     * The first station with a matching id wins. If none matches, currentStationPosition is left
     * unchanged and no rebind happens. items must be non-null.
     */
    void setCurrentStation(int selectedStationId) {
        for (int i = 0; i < items.size(); i++) {
            WearableStationModel item = items.get(i);
            if (item.getStationId() == selectedStationId) {
                currentStationPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The map is stored as given, so later changes the caller makes to it show up on the next
     * bind.
     */
    void setEstimates(Map<Integer, List<WearableEstimateModel>> estimates) {
        currentDateInMls = new Date().getTime();
        this.estimates = estimates;
        notifyDataSetChanged();
    }

    /**
     * currentStationPosition is kept as a plain index, so after a new list it may point at a
     * different station until setCurrentStation is called again.
     */
    void setItems(List<WearableStationModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Code 8 uses the white metro icon tinted with the line colour looked up from the route name,
     * and mutate() keeps that tint local. Unlisted codes fall back to the bus icon.
     */
    private Drawable getTransportIcon(WearableRouteModel route) {
        int transportTypeId = route.getTransportType();
        Drawable transportIcon;

        switch (transportTypeId) {
            case 1:
                transportIcon = context.getResources().getDrawable(R.drawable.b_u_s_round_active);
                break;
            case 2:
                transportIcon = context.getResources().getDrawable(R.drawable.trol_round_active);
                break;
            case 4:
                transportIcon = context.getResources().getDrawable(R.drawable.tram_round_active);
                break;
            case 8:
                int color = RoutePartHelper.getMetroColor(route.getName(), context);
                transportIcon = context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
                if (transportIcon != null) {
                    transportIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case 16:
                transportIcon = context.getResources().getDrawable(R.drawable.taxi_round_active);
                break;
            case 32:
                transportIcon = context.getResources().getDrawable(R.drawable.aeroexpress_round_active);
                break;
            case 64:
                transportIcon = context.getResources().getDrawable(R.drawable.train_round_active);
                break;
            default:
                transportIcon = context.getResources().getDrawable(R.drawable.b_u_s_round_active);
                break;
        }

        return transportIcon;
    }

    /**
     * May be null, in which case row taps do nothing.
     */
    public void setStationDetailsItemClickListener(StationDetailsItemClickListener stationDetailsItemClickListener) {
        this.stationDetailsItemClickListener = stationDetailsItemClickListener;
    }

    /**
     * Base holder shared by all three layouts. view is the same object as itemView and is what
     * onBindViewHolder tags with the station.
     */
    class StationViewHolder extends RecyclerView.ViewHolder {

        public final View view;

        StationViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for every station after the first. Its ids match the list_item_route_station layout
     * that onCreateViewHolder inflates for STATION_TYPE_ORDINARY.
     */
    class StationMiddleAndEndViewHolder extends StationViewHolder {

        @Bind(R.id.point_name)
        TextView stationName;

        @Bind(R.id.in)
        TextView inText;

        @Bind(R.id.station_start_time)
        TextView startTime;

        @Bind(R.id.station_end_time)
        TextView endTime;

        @Bind(R.id.route_line_icon)
        ImageView routeLine;

        StationMiddleAndEndViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder used when headerMode is HEADER_MODE_EXPANDED. It includes the estimate views,
     * so setEstimates can fill the first station's arrivals.
     */
    class StationHeaderExpandedViewHolder extends StationViewHolder {

        @Bind(R.id.route_number)
        TextView routeNumber;

        @Bind(R.id.route_type_image)
        ImageView routeTypeIcon;

        @Bind(R.id.start_point_name)
        TextView startPointName;

        @Bind(R.id.stationsCount)
        TextView stationsCount;

        @Bind(R.id.in)
        TextView inText;

        @Bind(R.id.station_start_time)
        TextView startTime;

        @Bind(R.id.station_end_time)
        TextView endTime;

        @Bind(R.id.open_more_image)
        ImageView openMoreImage;

        @Bind(R.id.open_more_layout)
        LinearLayout openMoreLayout;

        @Bind(R.id.route_line_icon)
        ImageView routeLine;

        @Bind(R.id.change_route_direction_block)
        RelativeLayout changeRouteDirectionBlock;

        StationHeaderExpandedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder used when headerMode is HEADER_MODE_COLLAPSED. It has no estimate views, so
     * onBindViewHolder fills only the route and station summary.
     */
    class StationHeaderCollapsedViewHolder extends StationViewHolder {

        @Bind(R.id.route_number)
        TextView routeNumber;

        @Bind(R.id.route_type_image)
        ImageView routeTypeIcon;

        @Bind(R.id.start_point_name)
        TextView startPointName;

        @Bind(R.id.stationsCount)
        TextView stationsCount;

        @Bind(R.id.end_point_name)
        TextView endPointName;

        @Bind(R.id.open_more_image)
        ImageView openMoreImage;

        @Bind(R.id.route_line_icon)
        ImageView routeLine;

        @Bind(R.id.change_route_direction)
        ImageView changeRouteDirection;

        StationHeaderCollapsedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
