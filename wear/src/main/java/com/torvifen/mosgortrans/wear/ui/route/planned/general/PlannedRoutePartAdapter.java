/*
 * Turns a planned trip's list of route parts into a flat list of row entities (start, boarding and
 * alighting stops, expandable groups of passed stops, walk or bike legs, midpoint, finish) and
 * shows them in an expandable RecyclerView. The static convertRouteDataIntoInternalFormat builds
 * those rows, each with its type and a running offset in seconds from the start of the trip. The
 * adapter is then constructed with that list, the planning and the total travel time, and derives
 * one departure Calendar from them. Each row's type constant doubles as the RecyclerView view
 * type: getItemViewType reads it, onCreateViewHolder routes it to parent or child holder creation,
 * and the bind methods fill text, colors and clock times by adding a row's offset to the departure
 * time. onViewRecycled blanks texts and images so reused holders start empty.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;
import com.torvifen.mosgortrans.data.model.RouteItemChildEntity;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePartFlag;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.StationInfo;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.data.model.RouteItemParentEntity;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.holder.CheckPointRouteHolder;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.holder.ChildRouteListItemHolder;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.holder.ExpandableRoutePointHolder;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.holder.ExpandedRoutePointHolder;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.holder.ParentRouteListItemHolder;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.holder.StartRoutePointHolder;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.holder.WalkRoutePointHolder;
import com.torvifen.mosgortrans.wear.utils.StringUtils;
import com.torvifen.mosgortrans.wear.utils.UnitUtils;
import com.torvifen.mosgortrans.wear.utils.route.RoutePartHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Parent rows use ParentRouteListItemHolder subclasses and the hidden stops inside an expanded
 * group use ChildRouteListItemHolder subclasses. The type constants below are stored in the
 * entities and returned as view types, so they must stay distinct.
 */
public class PlannedRoutePartAdapter extends
        ExpandableRecyclerAdapter<ParentRouteListItemHolder, ChildRouteListItemHolder> {

    /**
     * Type of a boarding or alighting stop row, which shows the transport icon, the stop name and
     * the route number or metro name.
     */
    private static final int ROUTE_ITEM_CHECK_POINT = 1;
    // Индекс разворачиваемого пункта маршрута
    private static final int ROUTE_ITEM_EXPANDABLE = 2;
    // Индекс пункта внутри развернутого списка
    private static final int ROUTE_ITEM_EXPANDED = 3;
    // Индекс точки старта
    private static final int ROUTE_ITEM_START_POINT = 4;
    // Индекс пешего перехода
    private static final int ROUTE_ITEM_WALK_POINT = 5;
    /**
     * Set once in the constructor; every bind clones it before adding an offset, so it always
     * keeps the departure moment.
     */
    private final Calendar departureTime;
    private List<? extends ParentListItem> data;
    private Context context;
    /**
     * Matches a whole string such as (7.94,-41.2): two optionally signed decimals in parentheses,
     * separated by a comma with optional spaces.
     */
    private static final String coordsRegexp = "\\(([+-]?\\d+(?:\\.\\d+)?)\\s*,\\s*([+-]?\\d+(?:\\.\\d+)?)\\)";
    /**
     * Clock format for all time labels, picked in the constructor from the device's 24-hour
     * setting.
     */
    private SimpleDateFormat timeFormat;
    private RoutePlanning2 routePlanning;
    /**
     * Total travel time in seconds; the constructor subtracts it with Calendar.SECOND when the
     * planned time marks the end of the trip.
     */
    private int timeInWay;
    /**
     * When false, every time label and duration is hidden or left out of the text.
     */
    private boolean showTime = true;

    /**
     * The list must hold RouteItemParentEntity rows as built by
     * convertRouteDataIntoInternalFormat, since the bind methods cast to that class. timeInWay is
     * unboxed, so it must not be null.
     */
    public PlannedRoutePartAdapter(Context context,
                                   List<? extends ParentListItem> parentItemList,
                                   RoutePlanning2 routePlanning, Integer timeInWay, boolean showTime) {
        super(parentItemList);
        this.context = context;
        this.data = parentItemList;
        this.routePlanning = routePlanning;
        this.timeInWay = timeInWay;
        if (DateFormat.is24HourFormat(context)) {
            timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            timeFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        }
        // Starts from the current moment, so today's date and the current seconds are kept and
        // only hour and minute are replaced below.
        departureTime = Calendar.getInstance();
        // For time types 0 and 1 the planned hour and minute are used as the departure. For type 2
        // they mark the end of the trip, so the travel time is subtracted. Any other type leaves
        // the departure at the current time.
        if (routePlanning.timeType() == 1 ||
                routePlanning.timeType() == 0) {
            departureTime.set(Calendar.HOUR_OF_DAY, routePlanning.hour());
            departureTime.set(Calendar.MINUTE, routePlanning.minute());
        } else if (routePlanning.timeType() == 2) {
            departureTime.set(Calendar.HOUR_OF_DAY, routePlanning.hour());
            departureTime.set(Calendar.MINUTE, routePlanning.minute());
            // Example: a planned 18:30 with timeInWay 2700 gives a departure of 17:45.
            departureTime.add(Calendar.SECOND, -timeInWay.intValue());
        }
        this.showTime = showTime;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every type except the expanded child goes to parent creation, with the type passed on so
        // the matching layout is inflated.
        if (viewType != ROUTE_ITEM_EXPANDED) {
            holder = (RecyclerView.ViewHolder) onCreateParentViewHolder(viewGroup, viewType);
            ((ParentRouteListItemHolder) holder).setParentListItemExpandCollapseListener(this);
        } else {
            holder = (RecyclerView.ViewHolder) onCreateChildViewHolder(viewGroup, viewType);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The base class runs first, then the fields filled during bind are cleared.
        super.onViewRecycled(holder);
        if (holder instanceof ChildRouteListItemHolder) {
            ChildRouteListItemHolder holder1 = (ChildRouteListItemHolder) holder;
            // A freshly created 1x1 ARGB_8888 bitmap is transparent, so this drops the previous
            // icon without leaving a null drawable.
            holder1.pointType.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        } else if (holder instanceof ParentRouteListItemHolder) {
            ParentRouteListItemHolder holder1 = (ParentRouteListItemHolder) holder;
            // Only some parent layouts have an ImageView as pointType; expandable and walk rows
            // use it for a background color instead.
            if (holder1.pointType instanceof ImageView) {
                ((ImageView) holder1.pointType).setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            }
        }
        // This chain is checked separately from the one above because each concrete holder is also
        // a parent or child holder, so a holder can match one branch in each chain.
        if (holder instanceof ExpandableRoutePointHolder) {
            ExpandableRoutePointHolder holder1 = (ExpandableRoutePointHolder) holder;
            holder1.estimateTime.setText("");
            holder1.pointsDescription.setText("");
        } else if (holder instanceof CheckPointRouteHolder) {
            CheckPointRouteHolder holder1 = (CheckPointRouteHolder) holder;
            holder1.pointLegend.setText("");
            holder1.pointName.setText("");
            holder1.transportName.setText("");
        } else if (holder instanceof StartRoutePointHolder) {
            StartRoutePointHolder holder1 = (StartRoutePointHolder) holder;
            holder1.pointName.setText("");
            holder1.timeLabel.setText("");
            holder1.transportName.setText("");
        } else if (holder instanceof WalkRoutePointHolder) {
            WalkRoutePointHolder holder1 = (WalkRoutePointHolder) holder;
            holder1.walkDistance.setText("");
            holder1.walkTime.setText("");
        } else if (holder instanceof ExpandedRoutePointHolder) {
            ExpandedRoutePointHolder holder1 = (ExpandedRoutePointHolder) holder;
            holder1.colorMarker.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            holder1.pointName.setText("");
        }
    }

    // expandablerecyclerview 2.1.1 has no view types here; onCreateViewHolder above passes the type.
    @Override
    public ParentRouteListItemHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Used only when the library calls without a view type; it falls back to the start-point
        // layout.
        return onCreateParentViewHolder(parentViewGroup, ROUTE_ITEM_START_POINT);
    }

    /**
     * Inflates the layout for one of the four parent types without attaching it, since
     * RecyclerView attaches the view itself. Any other type returns null.
     */
    public ParentRouteListItemHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int type) {
        ParentRouteListItemHolder holder = null;
        switch (type) {

            case ROUTE_ITEM_CHECK_POINT:
                View checkPointRouteItem = LayoutInflater.from(parentViewGroup.getContext()).
                        inflate(R.layout.route_list_check_point, parentViewGroup, false);
                holder = new CheckPointRouteHolder(checkPointRouteItem);
                break;

            case ROUTE_ITEM_EXPANDABLE:
                View expandedRouteItem = LayoutInflater.from(parentViewGroup.getContext()).
                        inflate(R.layout.route_list_expandable_point, parentViewGroup, false);
                holder = new ExpandableRoutePointHolder(expandedRouteItem);
                break;

            case ROUTE_ITEM_START_POINT:
                View startPointRouteItem = LayoutInflater.from(parentViewGroup.getContext()).
                        inflate(R.layout.route_list_start_point, parentViewGroup, false);
                holder = new StartRoutePointHolder(startPointRouteItem);
                break;

            case ROUTE_ITEM_WALK_POINT:
                View walkPointRouteItem = LayoutInflater.from(parentViewGroup.getContext()).
                        inflate(R.layout.route_list_walk_point, parentViewGroup, false);
                holder = new WalkRoutePointHolder(walkPointRouteItem);
                break;
        }
        return holder;
    }

    @Override
    public ChildRouteListItemHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        // Without a type, the library path always builds the expanded-stop child holder.
        return onCreateChildViewHolder(childViewGroup, ROUTE_ITEM_EXPANDED);
    }

    /**
     * Only the expanded type yields a holder; other types return null.
     */
    public ChildRouteListItemHolder onCreateChildViewHolder(ViewGroup childViewGroup, int type) {
        ExpandedRoutePointHolder holder = null;
        if (type == ROUTE_ITEM_EXPANDED) {
            View view = LayoutInflater.from(childViewGroup.getContext()).
                    inflate(R.layout.route_list_expanded_item, childViewGroup, false);
            holder = new ExpandedRoutePointHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindParentViewHolder(ParentRouteListItemHolder parentViewHolder, int position,
                                       ParentListItem parentListItem) {
        // Dispatch uses the entity's own type, which is the same value getItemViewType returned
        // when this holder was created, so the holder casts below match.
        RouteItemParentEntity parentEntity = (RouteItemParentEntity) parentListItem;
        switch (parentEntity.getType()) {
            case ROUTE_ITEM_CHECK_POINT:
                CheckPointRouteHolder checkPointHolder = (CheckPointRouteHolder) parentViewHolder;
                // The check-point layout must have an ImageView as pointType for this cast.
                ImageView imageView = (ImageView) checkPointHolder.pointType;
                imageView.setImageResource(parentEntity.getImageResource());
                int color = parentEntity.getTransportColor();

                // Metro rows tint the icon with the line color and show the metro name derived
                // from the route number in the legend. All other rows clear the tint a recycled
                // metro holder may still carry, hide the legend, and show the route number, or
                // nothing for bikes.
                if (parentEntity.getTransportType() == TransportTypes.METRO.value) {
                    imageView.setColorFilter(color);
                    checkPointHolder.pointLegend.setVisibility(View.VISIBLE);
                    checkPointHolder.pointLegend.setText(
                            RoutePartHelper.getMetroName(parentEntity.getRouteNumber(), context));
                } else {
                    imageView.clearColorFilter();
                    checkPointHolder.transportName.setText(
                            (parentEntity.getTransportType() != TransportTypes.BIKE.value)
                                    ? parentEntity.getRouteNumber() : "");
                    checkPointHolder.pointLegend.setVisibility(View.GONE);
                }
                checkPointHolder.pointName.setText(StringUtils.tr(parentEntity.getPointName()));
                break;

            case ROUTE_ITEM_EXPANDABLE:
                ExpandableRoutePointHolder holder = (ExpandableRoutePointHolder) parentViewHolder;
                // For expandable rows imageResource holds a color value (set in
                // addExpandableItemsAtItem), not a drawable id, so it is used as a background
                // color.
                holder.pointType.setBackgroundColor(parentEntity.getImageResource());
                // Children are the stops strictly between boarding and alighting, so adding one
                // counts the stops ridden to after boarding. Example: a part with 5 stops has 3
                // children, so the label says 4.
                int pointsCount = parentEntity.getChildItemList().size() + 1;
                String stationStr;

                // Metro, suburban train and aeroexpress rows use the station word set; all others
                // use the stop word set.
                boolean isTrain = (parentEntity.getTransportType() == TransportTypes.METRO.value) ||
                        (parentEntity.getTransportType() == TransportTypes.SUBURBANTRAIN.value) ||
                        (parentEntity.getTransportType() == TransportTypes.AEROEXPRESS.value);

                // Bike legs show distance and duration instead of a stop count.
                if (parentEntity.getTransportType() == TransportTypes.BIKE.value) {
                    String bikeDistanceDescription = calcDistanceDescription(parentEntity.getDistance());
                    String timeDescription = showTime ? " - " + calcTimeDescription(parentEntity.getRoutePartTime()) : "";
                    stationStr = bikeDistanceDescription + timeDescription;
                } else {
                    String timeDescription = showTime ? " - " + calcTimeDescription(parentEntity.getRoutePartTime()) : "";
                    // Builds text such as the count, then the word form UnitUtils.chooseTemplate
                    // picks for that count from the chosen set, then an optional duration after a
                    // dash.
                    stationStr = Integer.toString(pointsCount) + " " +
                            UnitUtils.chooseTemplate(pointsCount, isTrain ?
                                    StringUtils.getStationStringsCase(context) :
                                    StringUtils.getStopStringsCase(context)) + timeDescription;
                }

                holder.pointsDescription.setText(StringUtils.tr(stationStr));
                // The clone keeps departureTime unchanged. The row's offset is the running total
                // at boarding, so this shows the clock time the group starts.
                Calendar time = (Calendar) departureTime.clone();
                time.add(Calendar.SECOND, parentEntity.getTime());
                if (showTime) {
                    holder.estimateTime.setText(timeFormat.format(time.getTime()));
                } else {
                    holder.estimateTime.setVisibility(View.GONE);
                }
                break;

            // Start, midpoint and finish rows share this type. Their adapter position decides
            // which one a row is: 0 is the start, the last position is the finish, and anything
            // else is a midpoint.
            case ROUTE_ITEM_START_POINT:
                StartRoutePointHolder StartPointHolder = (StartRoutePointHolder) parentViewHolder;
                // The start row uses the departure time directly rather than its stored offset.
                if (position == 0) {
                    StartPointHolder.pointName.setTextColor(context.getResources().
                            getColor(R.color.bus));
                    if (showTime) {
                        StartPointHolder.timeLabel.setText(
                                timeFormat.format(departureTime.getTime()));
                    } else {
                        StartPointHolder.timeLabel.setVisibility(View.GONE);
                    }
                    ((ImageView) StartPointHolder.pointType).setImageResource(R.drawable.p_i_n_a_2);
                    if (parentEntity.getTransportType() == TransportTypes.METRO.value) {
                        StartPointHolder.transportName.setVisibility(View.GONE);
                    } else {
                        StartPointHolder.transportName.setVisibility(View.GONE);
                        StartPointHolder.transportName.setText(parentEntity.getRouteNumber());
                        StartPointHolder.transportName.setTextColor(parentEntity.getTransportColor());
                    }
                } else {
                    // Midpoint and finish rows show departure time plus their offset, which
                    // includes the duration of the part that ends there.
                    Calendar time1 = (Calendar) departureTime.clone();
                    time1.add(Calendar.SECOND, parentEntity.getTime());
                    if (showTime) {
                        StartPointHolder.timeLabel.setText(timeFormat.format(time1.getTime()));
                    } else {
                        StartPointHolder.timeLabel.setVisibility(View.GONE);
                    }
                    // getItemCount counts expanded children too, so this relies on the finish row
                    // always being the last item in the flat list.
                    if (position == getItemCount() - 1) {
                        ((ImageView) StartPointHolder.pointType).setImageResource(R.drawable.p_i_n_2);
                        StartPointHolder.pointName.setTextColor(
                                context.getResources().getColor(R.color.metro));
                    } else {
                        ((ImageView) StartPointHolder.pointType).setImageResource(R.drawable.p_i_n_a);
                        StartPointHolder.pointName.setTextColor(
                                context.getResources().getColor(R.color.middle_pin));
                    }
                    StartPointHolder.transportName.setVisibility(View.GONE);
                }

                // The point name is set for all three positions after the position-specific
                // styling.
                StartPointHolder.pointName.setText(
                        StringUtils.tr(parentEntity.getPointName()));
                StartPointHolder.transportName.setVisibility(View.GONE);
                break;

            case ROUTE_ITEM_WALK_POINT:
                WalkRoutePointHolder walkHolder = (WalkRoutePointHolder) parentViewHolder;
                // Distance is in meters and is formatted by calcDistanceDescription.
                walkHolder.walkDistance.setText(calcDistanceDescription(parentEntity.getWalkDistance()));

                // Bike parts reach a walk row only when planned with the user's own bike, and
                // these get the bike icon; every other walk row gets the walking icon.
                if (parentEntity.getTransportType() == TransportTypes.BIKE.value) {
                    walkHolder.walkIcon.setVisibility(View.VISIBLE);
                    walkHolder.walkIcon.setImageResource(R.drawable.bike_round_active);
                    walkHolder.pointType.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.bike));
                    walkHolder.pointType.setVisibility(View.GONE);
                } else {
                    walkHolder.walkIcon.setVisibility(View.VISIBLE);
                    walkHolder.walkIcon.setImageResource(R.drawable.walk_round_active);
                    walkHolder.pointType.setVisibility(View.GONE);
                }

                // Visibility is set in both branches here, so a recycled holder shows or hides the
                // duration correctly.
                if (showTime) {
                    String timeDescription = calcTimeDescription(parentEntity.getWalkTime());
                    walkHolder.walkTime.setText(timeDescription);
                    walkHolder.walkTime.setVisibility(View.VISIBLE);
                } else {
                    walkHolder.walkTime.setVisibility(View.GONE);
                }

                // TextUtils.isEmpty treats null as empty, so rows without a description hide the
                // text view.
                if (TextUtils.isEmpty(parentEntity.getWalkDescription())) {
                    walkHolder.walkDescriptionText.setVisibility(View.GONE);
                } else {
                    walkHolder.walkDescriptionText.setVisibility(View.VISIBLE);
                    walkHolder.walkDescriptionText.setText(parentEntity.getWalkDescription());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBindChildViewHolder(ChildRouteListItemHolder childViewHolder, int position, Object childListItem) {
        // Children are built by addExpandableItemsAtItem, always with the expanded type and a
        // color in imageResource.
        RouteItemChildEntity childEntity = (RouteItemChildEntity) childListItem;
        if (childEntity.getType() == ROUTE_ITEM_EXPANDED) {
            ExpandedRoutePointHolder expandedRoutePointHolder = (ExpandedRoutePointHolder) childViewHolder;
            expandedRoutePointHolder.pointName.setText(StringUtils.tr(childEntity.getPointName()));
            // The same color goes on both the marker and the type view, matching the group's
            // color.
            expandedRoutePointHolder.colorMarker.setBackgroundColor(childEntity.getImageResource());
            expandedRoutePointHolder.pointType.setBackgroundColor(childEntity.getImageResource());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // mItemList comes from the base adapter and holds ParentWrapper objects for parent rows
        // and the child objects themselves for expanded rows. Anything that is not a wrapper is
        // therefore treated as an expanded child.
        int type = ROUTE_ITEM_EXPANDED;
        if (mItemList.get(position) instanceof ParentWrapper) {
            ParentWrapper parentWrapper = (ParentWrapper) mItemList.get(position);
            // The type is read from the wrapped parent item, which must also be a
            // RouteItemChildEntity for this cast to succeed.
            type = ((RouteItemChildEntity) parentWrapper.getParentListItem()).getType();
        }
        return type;
    }

    /**
     * Takes meters. Values above 1000 are split into whole kilometers plus any remainder in
     * meters. Examples: 2350 gives 2 km 350 m, 2000 gives 2 km, and 1000 stays 1000 m. The unit
     * words come from string resources, and a null distance throws on unboxing.
     */
    private String calcDistanceDescription(Integer distance) {
        String distanceValue;
        if (distance > 1000) {
            distanceValue = Integer.valueOf(distance / 1000).toString() + " " + context.getString(R.string.kilometer);
            if (distance % 1000 != 0) {
                distanceValue += " " + Integer.valueOf(distance % 1000).toString() + " " + context.getString(R.string.meter);
            }
        } else {
            distanceValue = distance.toString() + " " + context.getString(R.string.meter);
        }
        return distanceValue;
    }

    /**
     * Takes seconds and truncates to whole minutes, so anything under 60 seconds uses the
     * less-than-a-minute string. Otherwise the minutes are split into hours and minutes. Example:
     * 3725 s is 62 minutes, which formats as 1 hour 2 minutes; 1500 s formats as 25 minutes.
     */
    private String calcTimeDescription(Integer time) {
        String resultStr;
        Integer timeInMinutes = time / 60;

        if (timeInMinutes == 0) {
            resultStr = context.getString(R.string.less_then_minute);
        } else {
            int hours = timeInMinutes / 60;
            int minutes = timeInMinutes % 60;
            if (hours == 0) {
                resultStr = context.getString(R.string.text_time_minutes, minutes);
            } else {
                resultStr = context.getString(R.string.text_time_hours_minutes, hours, minutes);
            }
        }
        return resultStr;
    }

    /**
     * Walks the parts in order and appends rows to a linked list. generalEstimateTime is the
     * running offset in seconds. It starts at the first part's duration, and each later part adds
     * its duration after that part's boarding rows are created. Example with parts of 300, 900 and
     * 600 s: part 1 boards at 300, part 2 boards at 1200, and the finish gets 1800.
     */
    static List<? extends ParentListItem> convertRouteDataIntoInternalFormat(RoutePlanning2 routePlanning, List<RoutePart> data, Context context) {
        List<RouteItemParentEntity> newData = new LinkedList<>();
        int generalEstimateTime = 0;
        for (int i = 0; i < data.size(); i++) {
            // Начальная точка маршрута
            RoutePart routePart = data.get(i);
            // The first iteration also adds the start row, named after point A. It gets a route
            // number and color only when the first part's transport type is known.
            if (i == 0) {
                RouteItemParentEntity point = new RouteItemParentEntity();
                point.setPointName(routePlanning.pointA().name());
                point.setType(ROUTE_ITEM_START_POINT);
                generalEstimateTime = routePart.time();
                point.setTime(generalEstimateTime);
                int color = getTransportTypeColor(routePart.transport().transport_type(),
                        routePart.transport().name(), context);
                if (routePart.transport().transport_type() != TransportTypes.UNKNOWN.value) {
                    point.setRouteNumber(routePart.transport().name());
                    point.setTransportColor(color);
                }
                newData.add(point);
            }

            // Промежуточная точка маршрута
            if ((routePart.transport().transport_type() != TransportTypes.UNKNOWN.value) &&
                    ((routePart.transport().transport_type() != TransportTypes.BIKE.value) ||
                            (routePlanning.walkPlanningType() != WalkPlanType.OWN_BIKE))) {
                RouteItemParentEntity interPoint = new RouteItemParentEntity();
                interPoint.setTransportType(routePart.transport().transport_type());
                interPoint.setImageResource(RoutePartHelper.calculateIcon(routePart.transport()));
                interPoint.setType(ROUTE_ITEM_CHECK_POINT);
                interPoint.setTime(generalEstimateTime);
                // A transit part without stops adds no rows and only advances the running offset.
                if ((routePart.stops() != null) && (routePart.stops().size() > 0)) {
                    interPoint.setPointName(routePart.stops().get(0).name());
                    List<StationInfo> intermediatePoints = routePart.stops();
                    int color = getTransportTypeColor(routePart.transport().transport_type(),
                            routePart.transport().name(), context);
                    interPoint.setTransportColor(color);
                    interPoint.setRouteNumber(routePart.transport().name());
                    newData.add(interPoint);

                    // Промежуточные пункты
                    addExpandableItemsAtItem(context, newData, routePart, generalEstimateTime,
                            routePlanning.walkPlanningType() == WalkPlanType.OWN_BIKE);
                    // The first part's duration is already in the initial value, so adding it
                    // again would shift every later time.
                    if (i != 0) {
                        generalEstimateTime += routePart.time();
                    }
                    // Последний элемент
                    addLastEntity(color, intermediatePoints, routePart, newData);
                } else {
                    if (i != 0) {
                        generalEstimateTime += routePart.time();
                    }
                }
            } else {
                if (i != 0) {
                    generalEstimateTime += routePart.time();
                }
                addWalkPoint(newData, routePart);
            }

            // The flags value is compared for equality, not tested as a bit. The midpoint row is
            // added only when point M is present.
            if (routePart.flags() == RoutePartFlag.ENDS_WITH_MIDPOINT.value) {
                // Точка М
                RouteItemParentEntity midPoint = new RouteItemParentEntity();
                midPoint.setType(ROUTE_ITEM_START_POINT);
                midPoint.setTime(generalEstimateTime);
                if (routePlanning.pointM().isPresent()) {
                    midPoint.setPointName(routePlanning.pointM().get().name());
                    newData.add(midPoint);
                }
            }

            // Конечная точка маршрута
            if (i == data.size() - 1) {
                RouteItemParentEntity point = new RouteItemParentEntity();
                point.setType(ROUTE_ITEM_START_POINT);
                point.setTime(generalEstimateTime);
                String pointName = routePlanning.pointB().name();
                if (pointName == null) {
                    pointName = "";
                }
                // The same pattern as coordsRegexp, applied to the whole name.
                if (pointName.matches("\\(([+-]?\\d+(?:\\.\\d+)?)\\s*,\\s*([+-]?\\d+(?:\\.\\d+)?)\\)")) {
                    // Указаны координаты в виде (7.94,-41.2)
                    point.setPointName(routePlanning.pointB().name());
                } else {
                    point.setPointName(pointName);
                }
                newData.add(point);
            }
        }
        return newData;
    }

    /**
     * Copies the part's distance, duration and description into a walk row. The transport type is
     * kept so the bind can tell bike legs from walking.
     */
    private static void addWalkPoint(List<RouteItemParentEntity> newData,
                                    RoutePart routePart) {
        RouteItemParentEntity walkPoint = new RouteItemParentEntity();
        walkPoint.setTransportType(routePart.transport().transport_type());
        walkPoint.setType(ROUTE_ITEM_WALK_POINT);
        walkPoint.setWalkDistance(routePart.distance());
        walkPoint.setWalkTime(routePart.time());
        walkPoint.setWalkDescription(routePart.routepart_desc());
        newData.add(walkPoint);
    }

    /**
     * Adds the alighting row at the part's last stop, in the same color as the boarding row. The
     * caller only reaches this with a non-empty stop list, so the last index exists.
     */
    private static void addLastEntity(int color, List<StationInfo> stations,
                                      RoutePart routePart, List<RouteItemParentEntity> newData) {
        if (routePart.transport().transport_type() != TransportTypes.UNKNOWN.value) {
            RouteItemParentEntity lastEntity = new RouteItemParentEntity();
            lastEntity.setTransportType(routePart.transport().transport_type());
            lastEntity.setPointName(StringUtils.tr(stations.get(stations.size() - 1).name()));
            lastEntity.setRouteNumber(routePart.transport().name());
            lastEntity.setImageResource(RoutePartHelper.calculateIcon(routePart.transport()));
            lastEntity.setType(ROUTE_ITEM_CHECK_POINT);
            lastEntity.setTransportColor(color);
            newData.add(lastEntity);
        }
    }

    /**
     * Called after the boarding row is added, so the expandable group sits between the boarding
     * and alighting rows and carries the boarding offset as its time.
     */
    private static void addExpandableItemsAtItem(Context context, List<RouteItemParentEntity> newData,
                                                 RoutePart routePart, int estimateTime,
                                                 boolean useOwnBike) {
        // With exactly two stops the group is still added but has no children, and its label
        // counts one stop.
        if ((routePart.stops().size() > 1) &&
                (routePart.transport().transport_type() != TransportTypes.UNKNOWN.value)) {
            RouteItemParentEntity expandedEntity = new RouteItemParentEntity();
            expandedEntity.setType(ROUTE_ITEM_EXPANDABLE);
            expandedEntity.setTime(estimateTime);
            expandedEntity.setDistance(routePart.distance());
            expandedEntity.setTransportType(routePart.transport().transport_type());
            expandedEntity.setRoutePartTime(routePart.time());
            expandedEntity.setExpandableInfoHeader(routePart.routepart_desc());

            int color = getTransportTypeColor(routePart.transport().transport_type(),
                    routePart.transport().name(), context);
            // The color is stored in the image resource field; the bind methods read it as a
            // color.
            expandedEntity.setImageResource(color);
            newData.add(expandedEntity);
            List<StationInfo> stations = routePart.stops();
            List<RouteItemChildEntity> expandedSection = new ArrayList<>();
            // Indexes 0 and size-1 are skipped because the boarding and alighting stops have their
            // own check-point rows.
            for (int j = 1; j < stations.size() - 1; j++) {
                RouteItemChildEntity hiddenPoint = new RouteItemChildEntity();
                hiddenPoint.setType(ROUTE_ITEM_EXPANDED);
                hiddenPoint.setPointName(StringUtils.tr(stations.get(j).name()));
                hiddenPoint.setImageResource(color);
                expandedSection.add(hiddenPoint);
            }
            expandedEntity.setChilds(expandedSection);
        } else if ((routePart.transport().transport_type() == TransportTypes.UNKNOWN.value) ||
                ((routePart.transport().transport_type() == TransportTypes.BIKE.value) &&
                        (useOwnBike))) {
            // Пешие переходы
            addWalkPoint(newData, routePart);
        }
    }

    /**
     * Maps a transport type code to a color resource. Code 8 looks the color up from the route
     * number through RoutePartHelper, and any code not listed falls back to the bus color.
     */
    public static int getTransportTypeColor(int transportType, String routeNumber, Context context) {
        int color;
        switch (transportType) {
            case 1: color = ContextCompat.getColor(context, R.color.transport_type_bus); break;
            case 2: color = ContextCompat.getColor(context, R.color.transport_type_troley); break;
            case 4: color = ContextCompat.getColor(context, R.color.transport_type_tram); break;
            case 8: color = RoutePartHelper.getMetroColor(routeNumber, context); break;
            case 16: color = ContextCompat.getColor(context, R.color.transport_type_taxi); break;
            case 32: color = ContextCompat.getColor(context, R.color.transport_type_aero); break;
            case 64: color = ContextCompat.getColor(context, R.color.suburbantrain); break;
            case 128: color = ContextCompat.getColor(context, R.color.bike); break;
            default: color = ContextCompat.getColor(context, R.color.transport_type_bus); break;
        }
        return color;
    }
}
