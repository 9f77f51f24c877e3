/*
 * Fills a watch RecyclerView with the stations of one vehicle route, one row per station, each
 * showing a name, a tinted circle marker and up to two arrival times. setData supplies the route
 * and stations, and setEstimates supplies arrival estimates keyed by station id; both trigger a
 * full rebind. onBindViewHolder then combines them per row through getOrdinaryRouteLineImage and
 * the private setEstimates. Route and stations must be set before the list lays out, because
 * counting and binding read them without null checks.
 */
package com.torvifen.mosgortrans.wear.ui.route.vehicle;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.utils.StringUtils;
import com.torvifen.mosgortrans.wear.utils.route.RoutePartHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VehicleRouteStationAdapter extends RecyclerView.Adapter<VehicleRouteStationAdapter.StationViewHolder> {
    private Activity mActivity;
    private List<WearableStationModel> mStations;
    private Route mRoute;
    private VehicleRouteItemClickListener routeItemClickListener;

    /**
     * Arrival estimates per station id. Only the first two entries of each list are shown, the
     * first as the start time and the second as the end time. Until setEstimates is called this is
     * null, and every row's times stay blank.
     */
    private Map<Integer, List<WearableEstimateModel>> estimates;

    public VehicleRouteStationAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this same holder and layout whatever the view type, which the cast in
        // onBindViewHolder relies on.
        return new StationMiddleAndEndViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_route_station, parent, false));
    }


    @Override
    public void onBindViewHolder(final StationViewHolder holder, final int position) {
        final WearableStationModel station = mStations.get(position);

        StationMiddleAndEndViewHolder ordinaryHolder = (StationMiddleAndEndViewHolder) holder;
        ordinaryHolder.stationName.setText(StringUtils.tr(station.getName()));

        // The first row gets isSelectedStation and the last gets isLastPoint; a one-station list
        // passes true for both.
        ordinaryHolder.routeLine.setBackground(getOrdinaryRouteLineImage(
                mRoute.transport_type(), position == mStations.size() - 1, position == 0));

        setEstimates(station.getStationId(), ordinaryHolder.startTime, ordinaryHolder.endTime, ordinaryHolder.inText);

        // Bold marks the final station. The normal branch is needed because a recycled row may
        // have been bold before.
        if (position == mStations.size() - 1) {
            ordinaryHolder.stationName.setTypeface(null, Typeface.BOLD);
        } else {
            ordinaryHolder.stationName.setTypeface(null, Typeface.NORMAL);
        }

        // The listener is read at click time, so one registered after binding still receives
        // clicks. Each click builds a new route model carrying the current direction id.
        holder.itemView.setOnClickListener(v -> {
            if (routeItemClickListener != null) {
                final WearableRouteModel route = new WearableRouteModel(mRoute);
                route.setDirId(mRoute.dir_id());
                routeItemClickListener.onRouteItemSelected(station, route);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStations.size();
    }

    public List<WearableStationModel> getStations() {
        return mStations;
    }

    /**
     * Unlike setData, this does not notify the RecyclerView, so visible rows keep their old
     * content until a later refresh.
     */
    public void setStations(List<WearableStationModel> mStations) {
        this.mStations = mStations;
    }

    public Route getRoute() {
        return mRoute;
    }

    public void setRoute(Route mRoute) {
        this.mRoute = mRoute;
    }

    public void setData(Route route, List<WearableStationModel> stations) {
        mRoute = route;
        mStations = stations;
        notifyDataSetChanged();
    }

    void setEstimates(Map<Integer, List<WearableEstimateModel>> estimates) {
        this.estimates = estimates;
        notifyDataSetChanged();
    }

    /**
     * Returns a mutated white circle tinted with the route colour by multiplication. Every
     * position case resolves to the same drawable, so the two flags do not change the result.
     */
    private Drawable getOrdinaryRouteLineImage(int transportType, boolean isLastPoint, boolean isSelectedStation) {
        int resourceId;
        int routeColor = 0;
        if (isSelectedStation) {
            resourceId = R.drawable.circle_white;
        } else if (isLastPoint) {
            resourceId = R.drawable.circle_white;
        } else {
            resourceId = R.drawable.circle_white;
        }

        // mutate() gives this row its own drawable state, so the colour filter below does not tint
        // other rows that share the same resource.
        GradientDrawable transportCircle = (GradientDrawable) mActivity.getResources().getDrawable(
                resourceId
        ).mutate();

        // Metro colour depends on the line, so it is looked up by route name. Other types map the
        // numeric transport code to a fixed colour, and a code outside the listed ones leaves
        // routeColor at 0.
        if (mRoute.transport_type() == TransportTypes.METRO.value) {
            String transportName = mRoute.name();
            routeColor = RoutePartHelper.getMetroColor(transportName, mActivity);
        } else {
            switch (transportType) {
                case 1:
                    routeColor = mActivity.getResources().getColor(R.color.bus);
                    break;
                case 2:
                    routeColor = mActivity.getResources().getColor(R.color.trolley);
                    break;
                case 4:
                    routeColor = mActivity.getResources().getColor(R.color.tram);
                    break;
                case 16:
                    routeColor = mActivity.getResources().getColor(R.color.transport_type_taxi);
                    break;
                case 32:
                    routeColor = mActivity.getResources().getColor(R.color.aeroexpress);
                    break;
                case 64:
                    routeColor = mActivity.getResources().getColor(R.color.suburbantrain);
                    break;
            }
        }
        if (transportCircle != null) {
            transportCircle.setColorFilter(routeColor, PorterDuff.Mode.MULTIPLY);
        }
        return transportCircle;
    }

    /**
     * Clears the row's times and hides the "in" label first, because holders are recycled. It then
     * fills startTime from the first estimate and endTime from the second. A time is shown only
     * when formatEstimate returns non-empty text, and inText follows whichever of the two was
     * processed last.
     */
    private void setEstimates(int stationId, TextView startTime, TextView endTime, TextView inText) {
        inText.setVisibility(View.GONE);
        startTime.setText("");
        endTime.setText("");

        if (this.estimates != null && this.estimates.containsKey(stationId)) {
            List<WearableEstimateModel> currentEstimates = this.estimates.get(stationId);
            // An empty list or a null timestamp hides the start time; both timeLapse branches
            // format the same timestamp.
            if (currentEstimates.size() >= 1 && currentEstimates.get(0).getUnixTimestamp() != null) {
                if (currentEstimates.get(0).getTimeLapse() > 0) {
                    String formattedEstimate = formatEstimate(currentEstimates.get(0).getUnixTimestamp());
                    if (formattedEstimate.equals("")) {
                        startTime.setVisibility(View.GONE);
                        inText.setVisibility(View.GONE);
                    } else {
                        startTime.setVisibility(View.VISIBLE);
                        inText.setVisibility(View.VISIBLE);
                    }
                    startTime.setText(formattedEstimate);
                } else {
                    String formattedEstimate = formatEstimate(currentEstimates.get(0).getUnixTimestamp());
                    if (formattedEstimate.equals("")) {
                        startTime.setVisibility(View.GONE);
                        inText.setVisibility(View.GONE);
                    } else {
                        startTime.setVisibility(View.VISIBLE);
                        inText.setVisibility(View.VISIBLE);
                    }
                    startTime.setText(formattedEstimate);
                }
            } else {
                startTime.setVisibility(View.GONE);
            }

            // A second estimate is optional; without it the end time is hidden.
            if (currentEstimates.size() >= 2 && currentEstimates.get(1).getUnixTimestamp() != null) {
                String formattedEstimate = formatEstimate(currentEstimates.get(1).getUnixTimestamp());
                if (formattedEstimate.equals("")) {
                    endTime.setVisibility(View.GONE);
                    inText.setVisibility(View.GONE);
                } else {
                    endTime.setVisibility(View.VISIBLE);
                    inText.setVisibility(View.VISIBLE);
                }
                endTime.setText(formattedEstimate);
            } else {
                endTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns an arrival Unix time in seconds into text relative to now: minutes when under an hour,
     * hours plus minutes otherwise, and empty text when in the past. For example, 150 seconds
     * ahead gives 2 minutes, and 4000 seconds ahead gives 66 minutes, shown as 1 hour and 6
     * minutes.
     */
    private String formatEstimate(int estimateSeconds) {
        Calendar c = Calendar.getInstance();
        int secondsPassed = (int) (c.getTimeInMillis() / 1000);
        // Integer division truncates toward zero, so an arrival up to 59 seconds in the past still
        // yields 0 rather than -1.
        int estimateInMinutes = (estimateSeconds - secondsPassed) / 60;

        String result = "";
        if (estimateInMinutes < 0) {
            String pattern = "HH:mm";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            result = format.format(new Date(estimateSeconds * 1000L));
        } else if (estimateInMinutes < 60) {
            // Zero minutes is shown as "< " followed by one minute, so a row never reads zero.
            if (estimateInMinutes == 0) {
                result += "< ";
                estimateInMinutes = 1;
                result += " ";
            }
            result += mActivity.getString(R.string.text_time_minutes, estimateInMinutes);
        } else {
            int estimateHours = estimateInMinutes / 60;
            int estimateMinutes = estimateInMinutes % 60;
            result += mActivity.getString(R.string.text_time_hours, estimateHours)
                    + " " + mActivity.getString(R.string.text_time_minutes_short, estimateMinutes);
        }

        // Any arrival at least a minute in the past ends as empty text, which setEstimates treats
        // as a signal to hide that time.
        if (estimateInMinutes < 0) {
            result = "";
        }
        return result;
    }

    public void setRouteItemClickListener(VehicleRouteItemClickListener listener) {
        this.routeItemClickListener = listener;
    }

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

    class StationViewHolder extends RecyclerView.ViewHolder {
        public final View view;

        StationViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
