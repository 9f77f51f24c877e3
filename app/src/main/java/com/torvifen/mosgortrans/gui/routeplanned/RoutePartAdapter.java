/*
 * Turns a planned route into a flat list of expandable rows and binds them to a RecyclerView
 * through the expandable-list library. The static converter walks the route parts in order and
 * builds parent entities for start, midpoint and end pins, boarding and alighting check points,
 * walk or bike legs, and collapsible stop groups. Each stop group carries the intermediate stops
 * as child entities. The constructor fixes a departure Calendar from the planning's time settings.
 * When a row is bound, its clock label is that departure plus the row's stored offset in seconds.
 * The view type of each row is the type stored in its entity, so creation and binding switch on
 * the same constants.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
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
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePartFlag;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.StationInfo;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.gui.routeplanned.holder.CheckPointRouteHolder;
import com.torvifen.mosgortrans.gui.routeplanned.holder.ChildRouteListItemHolder;
import com.torvifen.mosgortrans.gui.routeplanned.holder.ExpandableRoutePointHolder;
import com.torvifen.mosgortrans.gui.routeplanned.holder.ExpandedRoutePointHolder;
import com.torvifen.mosgortrans.gui.routeplanned.holder.ParentRouteListItemHolder;
import com.torvifen.mosgortrans.gui.routeplanned.holder.StartRoutePointHolder;
import com.torvifen.mosgortrans.gui.routeplanned.holder.WalkRoutePointHolder;
import com.torvifen.mosgortrans.gui.routeplanned.model.RouteItemChildEntity;
import com.torvifen.mosgortrans.gui.routeplanned.model.RouteItemParentEntity;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePartHelper;
import com.torvifen.mosgortrans.util.StringUtils;
import com.torvifen.mosgortrans.util.UnitUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Parent rows use ParentRouteListItemHolder subclasses and expanded stops use
 * ChildRouteListItemHolder; which subclass a row gets depends only on the entity type code.
 */
public class RoutePartAdapter extends ExpandableRecyclerAdapter<ParentRouteListItemHolder, ChildRouteListItemHolder> {
    /**
     * Each constant is both an entity type set by the converter and the RecyclerView view type
     * returned by getItemViewType; only ROUTE_ITEM_EXPANDED is used for child rows.
     */
    private static final int ROUTE_ITEM_CHECK_POINT = 1;
    private static final int ROUTE_ITEM_EXPANDABLE = 2;
    private static final int ROUTE_ITEM_EXPANDED = 3;
    private static final int ROUTE_ITEM_START_POINT = 4;
    private static final int ROUTE_ITEM_WALK_POINT = 5;
    /**
     * Matches a parenthesised pair of signed decimals separated by a comma with optional spaces,
     * for example "(55.75, 37.62)"; it is checked against the end point name.
     */
    private static final String coordsRegexp = "\\(([+-]?\\d+(?:\\.\\d+)?)\\s*,\\s*([+-]?\\d+(?:\\.\\d+)?)\\)";
    /**
     * When false, every clock and duration label is hidden with GONE instead of being filled.
     */
    private boolean showTime = true;

    /**
     * Set only in the constructor; bind code clones it before adding offsets, so every row
     * measures from the same base.
     */
    private final Calendar departureTime;
    private SimpleDateFormat timeFormat;
    private Context context;
    /**
     * Holds the same list given to the library's constructor; the adapter reads rows through the
     * library's mItemList instead.
     */
    private List<? extends ParentListItem> data;
    private RoutePlanning2 routePlanning;
    /**
     * Total trip time in seconds; it shifts departure for arrival-time plans and gives the clock
     * shown on the last row.
     */
    private int timeInWay;

    /**
     * timeInWay must not be null, since it is unboxed into an int field.
     */
    public RoutePartAdapter(Context context, @NonNull List<? extends ParentListItem> parentItemList,
                            RoutePlanning2 routePlanning,
                            Integer timeInWay, boolean showTime) {
        super(parentItemList);
        this.context = context;
        this.data = parentItemList;
        this.routePlanning = routePlanning;
        this.timeInWay = timeInWay;

        // Follows the device's 12/24-hour setting, so 14:05 shows as "14:05" or as "02:05 PM"
        // under the default locale.
        if (DateFormat.is24HourFormat(context)) {
            timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            timeFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        }
        // Starts from the current instant, so the date, seconds and milliseconds come from now and
        // only the hour and minute are replaced. Any timeType other than 0, 1 or 2 leaves the
        // departure at the current time.
        departureTime = Calendar.getInstance();
        if (routePlanning.timeType() == 1 || routePlanning.timeType() == 0) {
            departureTime.set(Calendar.HOUR_OF_DAY, routePlanning.hour());
            departureTime.set(Calendar.MINUTE, routePlanning.minute());
        } else if (routePlanning.timeType() == 2) {
            // arrival time given: departure is the arrival minus the time in way
            departureTime.set(Calendar.HOUR_OF_DAY, routePlanning.hour());
            departureTime.set(Calendar.MINUTE, routePlanning.minute());
            // Example: arrival 09:00 with timeInWay 1800 gives a departure of 08:30.
            departureTime.add(Calendar.SECOND, -timeInWay);
        }
        this.showTime = showTime;
    }

    /**
     * Overrides the library's creation so the real view type reaches the typed factory methods
     * below.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == ROUTE_ITEM_EXPANDED) {
            vh = onCreateChildViewHolder(viewGroup, viewType);
        } else {
            // Parent holders must be registered as expand/collapse listeners here, or tapping a
            // stop group would not open its children.
            vh = onCreateParentViewHolder(viewGroup, viewType);
            ((ParentRouteListItemHolder) vh).setParentListItemExpandCollapseListener(this);
        }
        return vh;
    }

    /**
     * Clears texts and swaps images for a blank 1x1 bitmap, so a reused holder never briefly shows
     * the previous row's content. The first chain handles the shared base-class pointType field,
     * and the second chain handles each concrete holder's own fields.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ChildRouteListItemHolder) {
            ChildRouteListItemHolder vh = (ChildRouteListItemHolder) holder;
            // Each call allocates a new transparent ARGB bitmap; setting the image to a bitmap
            // also drops any previous drawable.
            vh.pointType.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        } else if (holder instanceof ParentRouteListItemHolder) {
            ParentRouteListItemHolder pvh = (ParentRouteListItemHolder) holder;
            if (pvh.pointType instanceof ImageView)
                ((ImageView) pvh.pointType).setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }

        if (holder instanceof ExpandableRoutePointHolder) {
            ExpandableRoutePointHolder vh = (ExpandableRoutePointHolder) holder;

            vh.estimateTime.setText("");
            vh.pointsDescription.setText("");
            vh.expandArrow.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        } else if (holder instanceof CheckPointRouteHolder) {
            CheckPointRouteHolder vh = (CheckPointRouteHolder) holder;

            vh.pointLegend.setText("");
            vh.pointName.setText("");
            vh.transportName.setText("");
        } else if (holder instanceof StartRoutePointHolder) {
            StartRoutePointHolder vh = (StartRoutePointHolder) holder;
            vh.pointName.setText("");
            vh.timeLabel.setText("");
            vh.transportName.setText("");
        } else if (holder instanceof WalkRoutePointHolder) {
            WalkRoutePointHolder vh = (WalkRoutePointHolder) holder;
            vh.hyphen.setText("");
            vh.walkDistance.setText("");
            vh.walkTime.setText("");
        } else if (holder instanceof ExpandedRoutePointHolder) {
            ExpandedRoutePointHolder vh = (ExpandedRoutePointHolder) holder;
            vh.colorMarker.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            vh.pointName.setText("");

        }
    }

    // expandablerecyclerview 2.1.1 has no view types here; onCreateViewHolder above passes the type.
    @Override
    public ParentRouteListItemHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // The library's own call has no view type, so it falls back to the start/end pin layout.
        return onCreateParentViewHolder(parentViewGroup, ROUTE_ITEM_START_POINT);
    }

    /**
     * Inflates the layout for the given parent type without attaching it, since RecyclerView adds
     * the view itself.
     */
    public ParentRouteListItemHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int type) {
        View parentQuestionView;
        ParentRouteListItemHolder result = null;
        switch (type) {
            case ROUTE_ITEM_CHECK_POINT:
                parentQuestionView = LayoutInflater.from(parentViewGroup.getContext()).inflate(
                        R.layout.route_list_check_point, parentViewGroup, false);
                result = new CheckPointRouteHolder(parentQuestionView);
                break;
            case ROUTE_ITEM_EXPANDABLE:
                parentQuestionView = LayoutInflater.from(parentViewGroup.getContext()).inflate(
                        R.layout.route_list_expandable_point, parentViewGroup, false);
                result = new ExpandableRoutePointHolder(parentQuestionView);
                break;
            case ROUTE_ITEM_START_POINT:
                parentQuestionView = LayoutInflater.from(parentViewGroup.getContext()).inflate(
                        R.layout.route_list_start_point, parentViewGroup, false);
                result = new StartRoutePointHolder(parentQuestionView);
                break;
            case ROUTE_ITEM_WALK_POINT:
                parentQuestionView = LayoutInflater.from(parentViewGroup.getContext()).inflate(
                        R.layout.route_list_walk_point, parentViewGroup, false);
                result = new WalkRoutePointHolder(parentQuestionView);
                break;
        }
        // Stays null for a type not handled by the switch, including ROUTE_ITEM_EXPANDED.
        return result;
    }

    @Override
    public ChildRouteListItemHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        return onCreateChildViewHolder(childViewGroup, ROUTE_ITEM_EXPANDED);
    }

    /**
     * Only ROUTE_ITEM_EXPANDED inflates a holder; any other type returns null.
     */
    public ChildRouteListItemHolder onCreateChildViewHolder(ViewGroup childViewGroup, int type) {
        View childAnswerView;
        ExpandedRoutePointHolder result = null;
        if (type == ROUTE_ITEM_EXPANDED) {
            childAnswerView = LayoutInflater.from(childViewGroup.getContext()).inflate(
                    R.layout.route_list_expanded_item, childViewGroup, false);
            result = new ExpandedRoutePointHolder(childAnswerView);
        }
        return result;
    }

    @Override
    public void onBindParentViewHolder(ParentRouteListItemHolder parentViewHolder, int position,
                                       ParentListItem parentListItem) {
        // The cast holds because the converter builds only RouteItemParentEntity parents; the
        // holder casts below depend on the row's type matching the type used to create its holder.
        RouteItemParentEntity parent = (RouteItemParentEntity) parentListItem;
        switch (parent.getType()) {
            case ROUTE_ITEM_CHECK_POINT: {
                CheckPointRouteHolder vh = (CheckPointRouteHolder) parentViewHolder;
                // Check-point layouts hold an ImageView in pointType, so the cast is safe for this
                // type only.
                ImageView image = (ImageView) vh.pointType;
                image.setImageResource(parent.getImageResource());
                int color = parent.getTransportColor();
                // Metro rows tint the icon and show the line name from RoutePartHelper; other
                // transport shows its route number in the line color.
                if (parent.getTransportType() == TransportTypes.METRO.value) {
                    image.setColorFilter(color);
                    vh.pointLegend.setVisibility(View.VISIBLE);
                    vh.pointLegend.setText(RoutePartHelper.getMetroName(parent.getRouteNumber(), context));
                } else {
                    image.clearColorFilter();
                    // Bike rows leave the route label empty because a bike leg has no route
                    // number.
                    vh.transportName.setText(parent.getTransportType() == TransportTypes.BIKE.value ? "" : parent.getRouteNumber());
                    vh.transportName.setTextColor(color);
                    vh.pointLegend.setVisibility(View.GONE);
                }

                vh.pointName.setText(StringUtils.tr(parent.getPointName()));
                break;
            }
            case ROUTE_ITEM_EXPANDABLE: {
                ExpandableRoutePointHolder vh = (ExpandableRoutePointHolder) parentViewHolder;
                // For stop groups, imageResource holds a color, not a drawable id; the converter
                // stores the transport color there.
                vh.pointType.setBackgroundColor(parent.getImageResource());

                // The converter makes one child per stop strictly between the first and the last.
                // For example, 5 stops give 3 children, so the label reads 4.
                int numStations = parent.getChildItemList().size() + 1;
                String formatText;
                boolean isStationsStringCases = false;
                // Metro, suburban train and aeroexpress count stations; every other transport
                // counts stops, each with its own word forms chosen by count.
                if (parent.getTransportType() == TransportTypes.METRO.value
                        || parent.getTransportType() == TransportTypes.SUBURBANTRAIN.value
                        || parent.getTransportType() == TransportTypes.AEROEXPRESS.value) {
                    isStationsStringCases = true;
                }
                // Bike groups describe distance instead of a stop count. For example, 2500 m and
                // 720 s give "2 km 500 m - 12 min", using the app's unit strings.
                if (parent.getTransportType() == TransportTypes.BIKE.value) {
                    String time = "";
                    formatText = calcDistanceDescription(parent.getDistance());
                    if (showTime) {
                        time = calcTimeDescription(parent.getRoutePartTime());
                        formatText += " - " + time;
                    }
                } else {
                    String time = "";
                    if (showTime) {
                        time = calcTimeDescription(parent.getRoutePartTime());
                        time = " - " + time;
                    }
                    // Builds the count, the word chosen by UnitUtils for that count, and the
                    // optional " - time" suffix.
                    formatText = new StringBuilder().append(Integer.toString(numStations))
                            .append(" ")
                            .append(UnitUtils.chooseTemplate(numStations, isStationsStringCases ? StringUtils.getStationStringsCase(context)
                                    : StringUtils.getStopStringsCase(context)))
                            .append(time).toString();
                }

                vh.pointsDescription.setText(StringUtils.tr(formatText));

                // parent.getTime() is the summed duration of all earlier parts, so the label shows
                // when this ride begins.
                Calendar curTime = (Calendar) departureTime.clone();
                curTime.add(Calendar.SECOND, parent.getTime()); //already in seconds
                if (showTime) {
                    vh.estimateTime.setText(timeFormat.format(curTime.getTime()));
                } else {
                    vh.estimateTime.setVisibility(View.GONE);
                }

                // With two stops there are no children, so the arrow is made INVISIBLE rather than
                // GONE to keep the row's layout aligned.
                if (parent.getChildItemList().size() == 0) {
                    vh.expandArrow.setVisibility(View.INVISIBLE);
                } else {
                    vh.expandArrow.setVisibility(View.VISIBLE);
                }
                break;
            }
            case ROUTE_ITEM_START_POINT: {
                StartRoutePointHolder vh = (StartRoutePointHolder) parentViewHolder;
                // Position 0 is the route start (point A) and shows the departure time itself.
                if (position == 0) {
                    vh.pointName.setTextColor(context.getResources().getColor(R.color.bus));
                    if (showTime) {
                        vh.timeLabel.setText(timeFormat.format(departureTime.getTime()));
                    } else {
                        vh.timeLabel.setVisibility(View.GONE);
                    }
                    ((ImageView) vh.pointType).setImageResource(R.drawable.p_i_n_a_2);
                    if (parent.getTransportType() == TransportTypes.METRO.value) {
                        vh.transportName.setVisibility(View.GONE);
                    } else {
                        vh.transportName.setVisibility(View.VISIBLE);
                        vh.transportName.setText(parent.getRouteNumber());
                        vh.transportName.setTextColor(parent.getTransportColor());
                    }
                } else {
                    // Positions after the start are the midpoint or the destination; the clock is
                    // departure plus either timeInWay or the row's own offset.
                    Calendar curTime = (Calendar) departureTime.clone();
                    // getItemCount includes expanded children, so the last position is always the
                    // final visible row. That row uses the total trip time rather than its stored
                    // offset.
                    if (position == getItemCount() - 1) {
                        curTime.add(Calendar.SECOND, timeInWay);
                    } else {
                        curTime.add(Calendar.SECOND, parent.getTime());
                    }
                    if (showTime) {
                        vh.timeLabel.setText(timeFormat.format(curTime.getTime()));
                    } else {
                        vh.timeLabel.setVisibility(View.GONE);
                    }
                    if (position == getItemCount() - 1) {
                        ((ImageView) vh.pointType).setImageResource(R.drawable.p_i_n_2);
                        vh.pointName.setTextColor(context.getResources().getColor(R.color.metro));
                    } else {
                        ((ImageView) vh.pointType).setImageResource(R.drawable.p_i_n_a);
                        vh.pointName.setTextColor(context.getResources().getColor(R.color.middle_pin));
                    }
                    // Non-start pins get a transparent background.
                    vh.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                    vh.transportName.setVisibility(View.GONE);
                }

                vh.pointName.setText(StringUtils.tr(parent.getPointName()));
                vh.transportName.setVisibility(View.INVISIBLE);
                break;
            }
            case ROUTE_ITEM_WALK_POINT: {
                WalkRoutePointHolder vh = (WalkRoutePointHolder) parentViewHolder;

                // Distance is in meters and goes through calcDistanceDescription; for example, 800
                // gives "800 m".
                vh.walkDistance.setText(calcDistanceDescription(parent.getWalkDistance()));

                String time = "";
                // An own-bike leg gets the bike icon and a solid colored line; a walk gets the
                // walking icon and a dotted line.
                if (parent.getTransportType() == TransportTypes.BIKE.value) {
                    vh.walkIcon.setImageResource(R.drawable.bike_icon);
                    vh.pointType.setBackgroundColor(ContextCompat.getColor(context, R.color.bike));
                    vh.pointType.setVisibility(View.VISIBLE);
                    vh.pointTypeImageDotted.setVisibility(View.GONE);
                } else {
                    vh.walkIcon.setImageResource(R.drawable.walking_icon);
                    vh.pointType.setVisibility(View.GONE);
                    vh.pointTypeImageDotted.setVisibility(View.VISIBLE);
                }

                if (showTime) {
                    time = calcTimeDescription(parent.getWalkTime());
                    vh.walkTime.setText(time);
                    vh.walkTime.setVisibility(View.VISIBLE);
                    vh.hyphen.setVisibility(View.VISIBLE);
                } else {
                    vh.walkTime.setVisibility(View.GONE);
                    vh.hyphen.setVisibility(View.GONE);
                }

                // The description line is shown only when the route part supplied non-empty text.
                if (TextUtils.isEmpty(parent.getWalkDescription())) {
                    vh.walkDescriptionText.setVisibility(View.GONE);
                } else {
                    vh.walkDescriptionText.setVisibility(View.VISIBLE);
                    vh.walkDescriptionText.setText(parent.getWalkDescription());
                }

                break;
            }
        }
    }

    @Override
    public void onBindChildViewHolder(ChildRouteListItemHolder childViewHolder, int position,
                                      Object childListItem) {
        // Children are only created with ROUTE_ITEM_EXPANDED, so other types bind nothing.
        RouteItemChildEntity child = (RouteItemChildEntity) childListItem;
        if (child.getType() == ROUTE_ITEM_EXPANDED) {
            ExpandedRoutePointHolder vh = (ExpandedRoutePointHolder) childViewHolder;

            vh.pointName.setText(StringUtils.tr(child.getPointName()));
            // The child's imageResource holds the parent group's transport color, so the marker
            // and line match the group row.
            vh.colorMarker.setBackgroundColor(child.getImageResource());
            vh.pointType.setBackgroundColor(child.getImageResource());
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = ROUTE_ITEM_EXPANDED;

        // mItemList is the library's flattened list, where parents are wrapped in ParentWrapper
        // and expanded children appear as raw objects. Only wrapped entries carry a stored type;
        // everything else is a child.
        if (mItemList.get(position) instanceof ParentWrapper) {
            ParentWrapper rt = (ParentWrapper) mItemList.get(position);
            type = ((RouteItemChildEntity) rt.getParentListItem()).getType();
        }
        return type;
    }

    /**
     * Takes meters and must be non-null. Above 1000 it splits into km and m, so 2500 gives "2 km
     * 500 m" and 3000 gives "3 km". Exactly 1000 stays "1000 m" because the test is strictly
     * greater.
     */
    private String calcDistanceDescription(Integer distance) {
        String walkDistance;
        // Integer division drops the remainder here; the remainder is added only when nonzero.
        if (distance > 1000) {
            walkDistance = Integer.valueOf(distance / 1000).toString() + " " + context.getString(R.string.kilometer);
            if (distance % 1000 != 0) {
                walkDistance += " " + Integer.valueOf(distance % 1000).toString() + " " + context.getString(R.string.meter);
            }
        } else {
            walkDistance = distance.toString() + " " + context.getString(R.string.meter);
        }
        return walkDistance;
    }

    private String calcTimeDescription(Integer time) {
        String walkTime;
        // Seconds are truncated to whole minutes, so 119 s counts as 1 minute.
        Integer timeInMinutes = time / 60;

        // Any duration under 60 seconds, including 0, uses the "less than a minute" string.
        if (timeInMinutes == 0) {
            walkTime = context.getString(R.string.less_then_minute);
        } else {
            int hours, minutes;
            hours = timeInMinutes / 60;
            minutes = timeInMinutes % 60;
            if (hours == 0)
                walkTime = context.getString(R.string.text_time_minutes, minutes);
            else
                walkTime = context.getString(R.string.text_time_hours_minutes, hours, minutes);
        }
        return walkTime;
    }

    /**
     * Sums time() of every part before routePartIndex and skips null entries. For example, times
     * [300, 600, 900] with index 2 give 900 seconds; index 0 gives 0.
     */
    private static int calcStartTimeOfRoutePart(int routePartIndex, List<RoutePart> data) {
        int time = 0;
        for (int i = 0; i < routePartIndex; i++) {
            RoutePart rp = data.get(i);
            // A null part adds nothing to the offset, so later parts still get a start time.
            if (rp != null) {
                time += rp.time();
            }
        }
        return time;
    }

    /**
     * Returns an empty list when data is empty, since the start and end rows are added only inside
     * the loop. A non-empty list always begins with point A and ends with point B.
     */
    static List<? extends ParentListItem> convertRouteDataIntoInternalFormat(
            RoutePlanning2 routePlanning,
            List<RoutePart> data,
            Context context) {
        RouteItemParentEntity item;
        List<RouteItemParentEntity> listData = new LinkedList<>();

        //build list
        int estimateTime = 0;
        // Row order per part is: the optional start row, then either a walk row or check point +
        // stop group + last stop, then an optional midpoint, and finally the end row after the
        // last part.
        for (int i = 0; i < data.size(); i++) {
            RoutePart routePart = data.get(i);
            // The start row uses the first part's transport for its route label and color, unless
            // that transport is UNKNOWN.
            if (i == 0) {
                item = new RouteItemParentEntity();
                item.setPointName(routePlanning.pointA().name());
                item.setType(ROUTE_ITEM_START_POINT);
                estimateTime = 0;
                item.setTime(estimateTime);

                int transportColor = getTransportTypeColor(
                        routePart.transport().transport_type(),
                        routePart.transport().name(), context);

                // UNKNOWN transport is a walk, so it has no route number or color to show.
                if (routePart.transport().transport_type() != TransportTypes.UNKNOWN.value) {
                    item.setRouteNumber(routePart.transport().name());
                    item.setTransportColor(transportColor);
                }
                listData.add(item);
            }
            // Walks and own-bike rides become walk rows. A bike of another plan type falls to the
            // else branch and is shown like public transport.
            if (routePart.transport().transport_type() == TransportTypes.UNKNOWN.value ||
                    (routePart.transport().transport_type() == TransportTypes.BIKE.value &&
                            routePlanning.walkPlanningType() == WalkPlanType.OWN_BIKE)) {

                // Moves estimateTime to this part's start so later rows measure from here; part 0
                // already starts at 0.
                if (i != 0) {
                    estimateTime = calcStartTimeOfRoutePart(i, data);
                }
                addWalkPoint(listData, routePart);

            } else {

                // Boarding check point at the first stop; its time is the value from before this
                // part's update, and check-point binding does not display it.
                item = new RouteItemParentEntity();
                item.setTransportType(routePart.transport().transport_type());
                item.setImageResource(RoutePartHelper.calculateIcon(routePart.transport()));
                item.setType(ROUTE_ITEM_CHECK_POINT);
                item.setTime(estimateTime);

                // A part with no stops adds no rows and only advances estimateTime.
                if (routePart.stops() != null && routePart.stops().size() > 0) {
                    item.setPointName(routePart.stops().get(0).name());
                    List<StationInfo> stops = routePart.stops();
                    int transportColor = getTransportTypeColor(
                            routePart.transport().transport_type(),
                            routePart.transport().name(), context);
                    item.setTransportColor(transportColor);
                    item.setRouteNumber(routePart.transport().name());

                    listData.add(item);

                    // Must run before the stop group is added, because the group's clock label is
                    // taken from this value.
                    if (i != 0) {
                        estimateTime = calcStartTimeOfRoutePart(i, data);
                    }
                    addExpandableItemsAtItem(context, listData, routePart,
                            estimateTime, routePlanning.walkPlanningType() == WalkPlanType.OWN_BIKE);

                    // Adds the alighting stop after the group, so the list reads boarding,
                    // intermediate stops, then alighting.
                    addLastEntity(transportColor, stops, routePart, listData);
                } else if (i != 0) {
                    estimateTime = calcStartTimeOfRoutePart(i, data);
                }
            }

            // Compared with ==, so only a flags value equal to ENDS_WITH_MIDPOINT adds the
            // midpoint. Its time is the end of this part. The row is added only when pointM is
            // present.
            if (routePart.flags() == RoutePartFlag.ENDS_WITH_MIDPOINT.value) {
                item = new RouteItemParentEntity();
                item.setType(ROUTE_ITEM_START_POINT);

                estimateTime = calcStartTimeOfRoutePart(i, data);
                estimateTime += routePart.time();
                item.setTime(estimateTime);

                if (routePlanning.pointM().isPresent()) {
                    item.setPointName(routePlanning.pointM().get().name());
                    listData.add(item);
                }
            }
            // The end row follows every row of the last part.
            if (i == data.size() - 1) {
                item = new RouteItemParentEntity();
                item.setType(ROUTE_ITEM_START_POINT);

                // Stores the last part's start offset; when bound as the last position, the shown
                // time comes from timeInWay instead.
                item.setTime(estimateTime);
                String pointBName = routePlanning.pointB().name();

                // A null name becomes empty so the regex match below cannot throw.
                if (pointBName == null) {
                    pointBName = "";
                }

                if (pointBName.matches(coordsRegexp)) {
                    item.setPointName(routePlanning.pointB().name());
                } else {
                    item.setPointName(pointBName);
                }
                listData.add(item);
            }
        }

        return listData;
    }

    /**
     * Walk rows keep the part's distance, duration and description; the transport type lets
     * binding pick the walking or bike look.
     */
    private static void addWalkPoint(List<RouteItemParentEntity> listData, RoutePart routePart) {
        RouteItemParentEntity item;
        item = new RouteItemParentEntity();
        item.setTransportType(routePart.transport().transport_type());
        item.setType(ROUTE_ITEM_WALK_POINT);

        item.setWalkDistance(routePart.distance());
        item.setWalkTime(routePart.time());
        item.setWalkDescription(routePart.routepart_desc());

        listData.add(item);
    }

    /**
     * Names the row after the part's last stop; the caller has already checked that the stop list
     * is non-empty.
     */
    private static void addLastEntity(int transportColor, List<StationInfo> stops, RoutePart routePart, List<RouteItemParentEntity> listData) {
        RouteItemParentEntity item;
        if (routePart.transport().transport_type() != TransportTypes.UNKNOWN.value) {
            item = new RouteItemParentEntity();
            item.setTransportType(routePart.transport().transport_type());
            item.setPointName(StringUtils.tr(stops.get(stops.size() - 1).name()));
            item.setRouteNumber(routePart.transport().name());
            item.setImageResource(RoutePartHelper.calculateIcon(routePart.transport()));
            item.setType(ROUTE_ITEM_CHECK_POINT);
            item.setTransportColor(transportColor);

            listData.add(item);
        }
    }

    /**
     * listTime is the part's start offset in seconds. useOwnBike is only read by the walk
     * fallback.
     */
    private static void addExpandableItemsAtItem(Context context, List<RouteItemParentEntity> listData, RoutePart routePart,
                                                 int listTime, boolean useOwnBike) {
        // Needs at least two stops, because the group spans from the first stop to the last.
        if (routePart.stops().size() > 1 &&
                routePart.transport().transport_type() != TransportTypes.UNKNOWN.value) {
            RouteItemParentEntity item = new RouteItemParentEntity();
            item.setType(ROUTE_ITEM_EXPANDABLE);

            item.setTime(listTime);
            item.setDistance(routePart.distance());
            item.setTransportType(routePart.transport().transport_type());
            item.setRoutePartTime(routePart.time());
            item.setExpandableInfoHeader(routePart.routepart_desc());

            int transportColor = getTransportTypeColor(
                    routePart.transport().transport_type(),
                    routePart.transport().name(), context);
            item.setImageResource(transportColor);
            listData.add(item);
            List<StationInfo> stops = routePart.stops();
            List<RouteItemChildEntity> childs = new ArrayList<>();

            // Skips the first and last stops, since those are shown as the check points around the
            // group. For example, 4 stops give 2 children.
            for (int j = 1; j < stops.size() - 1; j++) {
                RouteItemChildEntity childItem = new RouteItemChildEntity();
                childItem.setType(ROUTE_ITEM_EXPANDED);
                childItem.setPointName(StringUtils.tr(stops.get(j).name()));
                childItem.setImageResource(transportColor);
                childs.add(childItem);
            }
            item.setChilds(childs);
        } else if (routePart.transport().transport_type() == TransportTypes.UNKNOWN.value ||
                (routePart.transport().transport_type() == TransportTypes.BIKE.value && useOwnBike)) {
            addWalkPoint(listData, routePart);
        }
    }

    /**
     * Maps each transport_type code to a color resource. Case 8 instead asks
     * RoutePartHelper.getMetroColor, using the route name as the line name.
     */
    public static int getTransportTypeColor(int transport_type, String possibleMetroName, Context context) {
        int color;
        switch (transport_type) {
            case 1:
                color = ContextCompat.getColor(context, R.color.transport_type_bus);
                break;
            case 2:
                color = ContextCompat.getColor(context, R.color.transport_type_troley);
                break;
            case 4:
                color = ContextCompat.getColor(context, R.color.transport_type_tram);
                break;
            case 8:
                color = RoutePartHelper.getMetroColor(possibleMetroName, context);
                break;
            case 16:
                color = ContextCompat.getColor(context, R.color.transport_type_taxi);
                break;
            case 32:
                color = ContextCompat.getColor(context, R.color.transport_type_aero);
                break;
            case 64:
                color = ContextCompat.getColor(context, R.color.suburbantrain);
                break;
            case 128:
                color = ContextCompat.getColor(context, R.color.bike);
                break;
            // Any code not listed, including UNKNOWN, falls back to the bus color.
            default:
                color = ContextCompat.getColor(context, R.color.transport_type_bus);
                break;
        }
        return color;
    }

}
