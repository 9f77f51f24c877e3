/*
 * Shows a route's stations in a RecyclerView. Position 0 is drawn as a route header in a collapsed
 * or expanded form, and every later position is a station row that can open a schedule pager
 * inside an ExpandableLayout. A single row at a time is tracked as open: expandedRow,
 * scheduleHolder and errorLoadingRow together say whether it is loading, has failed or is showing
 * a schedule. The public expand, pending, placeholder and collapse methods update the visible
 * holder at once and record that state, and onBindViewHolder redraws recycled rows from it.
 * setItems must be called before any lookup or binding.
 */
package com.torvifen.mosgortrans.gui.route;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePartAdapter;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePartHelper;
import com.torvifen.mosgortrans.gui.schedule.DayOfWeekPagerAdapter;
import com.torvifen.mosgortrans.util.StringUtils;
import com.torvifen.mosgortrans.util.UnitUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.cachapa.expandablelayout.ExpandableLayout;

import ua.raldara.view.text.SFUITextView;

class StationAdapter extends RecyclerView.Adapter<StationAdapter.StationViewHolder> {
  /**
   * Sentinel for expandedRow meaning that no row is open or loading. Adapter positions are never
   * negative, so -1 cannot clash with a real row.
   */
  static final int NO_EXPANDED_ROW = -1;
  /**
   * Values for headerMode. getItemViewType treats HEADER_MODE_COLLAPSED as the collapsed header
   * and any other value as the expanded one, while getHeaderRouteLineImage tests for the literal
   * 0.
   */
  static final int HEADER_MODE_COLLAPSED = 0;
  static final int HEADER_MODE_EXPANDED = 1;
  /**
   * View types returned by getItemViewType; onCreateViewHolder throws IllegalArgumentException for
   * any other value.
   */
  private static final int STATION_TYPE_HEADER_EXPANDED = 1;
  private static final int STATION_TYPE_HEADER_COLLAPSED = 2;
  private static final int STATION_TYPE_ORDINARY = 3;
  private static final int STATION_TYPE_ORDINARY_EXPANDED = 4;
  /**
   * Counter behind generateViewId. It is static, so every adapter instance shares it. Inside this
   * class it is used only when SDK_INT is below 17.
   */
  private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
  private final StationClickListener stationClickListener;
  private final HeaderStationClickListener onOpenRouteClickListener;
  private final ChangeRouteDirectionListener onChangeRouteDirectionListener;
  private final RetryLoadStationScheduleListener onRetryLoadStationScheduleListener;
  private final DateFormat dateFormat;
  private Context context;
  /**
   * Starts at 0, which is HEADER_MODE_COLLAPSED, until setHeaderMode changes it.
   */
  private int headerMode;
  private FragmentManager fragmentManager;
  private List<Station> items;
  /**
   * Estimates keyed by station id. The field is null until setEstimates is called, and while it is
   * null every row hides its time views.
   */
  private Map<Integer, List<Estimate>> estimates;
  private long currentDateInMls;
  /**
   * Position whose route-line icon uses the selected variant. It stays 0 until setCurrentStation
   * finds a matching station.
   */
  private int currentStationPosition = 0;
  private IGetRouteSchedule getRouteSchedule;
  /**
   * Position of the row whose schedule is open, loading or failed, or -1 when there is none. It
   * decides that row's view type and drives getSelectedItem and isExpanded.
   */
  private int expandedRow = -1;
  /**
   * Row where the last schedule load failed. showPlaceholder sets it and collapseSchedule resets
   * it to -1. A row is drawn in the error state when this value equals expandedRow and no schedule
   * is stored.
   */
  private int errorLoadingRow = -1;
  private int pendingExpandStation = -1;
  private Route route;
  /**
   * Schedule shown in expandedRow. It is set only by a successful expandSchedule and cleared by
   * collapseSchedule, so it is null while a row is loading or has failed.
   */
  private ScheduleHolder scheduleHolder = null;
  /**
   * Reads the Station that onBindViewHolder stores as each row's view tag.
   */
  private View.OnClickListener onItemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      stationClickListener.onStationClicked((Station) v.getTag());
    }
  };
  /**
   * Shared by the collapsed header's root view and arrow and by the expanded header's arrow.
   */
  private View.OnClickListener openRouteClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onOpenRouteClickListener.onHeaderClicked();
    }
  };
  private View.OnClickListener changeRouteDirectionListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Read before asking the host to collapse, so the direction listener learns whether a
      // schedule was open even if the collapse resets expandedRow.
      boolean wasExpanded = expandedRow != -1;
      getRouteSchedule.collapseRouteSchedule();
      onChangeRouteDirectionListener.onChangeRouteDirectionClicked(wasExpanded);
    }
  };

  /**
   * Passes null for the retry listener. The reload buttons then do nothing, because their handlers
   * check for null.
   */
  StationAdapter(Context context, FragmentManager fragmentManager, StationAdapter.IGetRouteSchedule getRouteSchedule, StationClickListener stationClickListener, HeaderStationClickListener onOpenRouteClickListener, ChangeRouteDirectionListener onChangeRouteDirectionListener, Route route) {
    this(context, fragmentManager, getRouteSchedule, stationClickListener, onOpenRouteClickListener, onChangeRouteDirectionListener, route, null);
  }

  StationAdapter(Context context, FragmentManager fragmentManager, StationAdapter.IGetRouteSchedule getRouteSchedule, StationClickListener stationClickListener, HeaderStationClickListener onOpenRouteClickListener, ChangeRouteDirectionListener onChangeRouteDirectionListener, Route route, RetryLoadStationScheduleListener onRetryLoadStationScheduleListener) {
    this.context = context;
    this.fragmentManager = fragmentManager;
    this.getRouteSchedule = getRouteSchedule;
    // Time format that follows the context's locale and its 12/24-hour setting.
    this.dateFormat = android.text.format.DateFormat.getTimeFormat(context);
    this.stationClickListener = stationClickListener;
    this.onOpenRouteClickListener = onOpenRouteClickListener;
    this.onChangeRouteDirectionListener = onChangeRouteDirectionListener;
    this.route = route;
    this.onRetryLoadStationScheduleListener = onRetryLoadStationScheduleListener;
  }

  /**
   * Only replaces the route and sends no change notification. Rows keep the old route's colours
   * and icons until they are rebound.
   */
  public void setRoute(Route route) {
    this.route = route;
  }

  /**
   * Both ordinary row types inflate item_station into the same holder class; the type only decides
   * whether the stored schedule is shown right away. A holder created for the open row, for
   * example when that row scrolls back into view, opens its pager here with animation before
   * onBindViewHolder runs. The expanded header does the same only when row 0 is the open row.
   */
  public StationAdapter.StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    StationAdapter.StationViewHolder holder = null;
    View view;
    StationAdapter.StationHeaderExpandedViewHolder headerExpandedViewHolder;
    StationAdapter.StationMiddleAndEndViewHolder ordinaryExpandedViewHolder;
    switch (viewType) {
      case STATION_TYPE_ORDINARY_EXPANDED: {
        view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_station, parent, false);
        ordinaryExpandedViewHolder = new StationMiddleAndEndViewHolder(view);
        holder = ordinaryExpandedViewHolder;
        if (this.scheduleHolder != null) {
          this.showSchedule(ordinaryExpandedViewHolder, this.scheduleHolder, this.expandedRow, true, null);
        }
        break;
      }
      case STATION_TYPE_HEADER_EXPANDED: {
        view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_station_header_expanded, parent, false);
        headerExpandedViewHolder = new StationAdapter.StationHeaderExpandedViewHolder(view);
        holder = headerExpandedViewHolder;
        if (this.scheduleHolder != null
          && this.expandedRow == 0) {
          this.showSchedule(headerExpandedViewHolder, this.scheduleHolder, 0, true, null);
        }
        break;
      }
      case STATION_TYPE_HEADER_COLLAPSED:
        view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_station_header_collapsed, parent, false);
        holder = new StationAdapter.StationHeaderCollapsedViewHolder(view);
        break;
      case STATION_TYPE_ORDINARY:
        view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_station, parent, false);
        holder = new StationAdapter.StationMiddleAndEndViewHolder(view);
        break;
      default:
        // Reached only if getItemViewType returns a type not handled above.
        throw new IllegalArgumentException();
    }
    return holder;
  }

  /**
   * Linear scan that returns the first position whose station id matches, or -1; items must
   * already be set. With stations 10, 20 and 30, an id of 20 gives 1 and an id of 40 gives -1.
   */
  private int findPositionByStationId(int station_id) {
    int position;
    for (position = 0; position < items.size(); position++) {
      if (items.get(position).station_id() == station_id) {
        return position;
      }
    }
    position = -1;
    return position;
  }

  /**
   * Opens a row's schedule. A fresh DayOfWeekPagerAdapter is attached and moved to its current
   * page. The pager is tagged with the schedule so onBindViewHolder can later tell whether the
   * attached adapter still matches. The row is then recoloured white on the route's colour, and
   * position selects the selected and end-point variants of the route-line icon.
   */
  private void showSchedule(final StationAdapter.StationDetailsViewHolder holder, ScheduleHolder scheduleHolder,
                            final int position, boolean animate, final ExpandableLayout.OnExpansionUpdateListener onExpansionUpdateListener) {
    DayOfWeekPagerAdapter pagerAdapter = new DayOfWeekPagerAdapter(this.fragmentManager, scheduleHolder, context, true);
    holder.scheduleViewPager.setAdapter(pagerAdapter);
    holder.scheduleViewPager.setTag(scheduleHolder);
    holder.scheduleViewPager.setCurrentItem(pagerAdapter.getCurrentPage(), false);
    if (onExpansionUpdateListener != null) {
      // The wrapper removes itself once the layout reports EXPANDED. The caller's callback
      // therefore runs for this expansion only, not for later expansions of a recycled holder.
      holder.expandableLayout.setOnExpansionUpdateListener((fraction, state)->{
        onExpansionUpdateListener.onExpansionUpdate(fraction, state);
        if (state == ExpandableLayout.State.EXPANDED) {
          holder.expandableLayout.setOnExpansionUpdateListener(null);
        }
      });
    }
    holder.expandableLayout.expand(animate);
    holder.progressBar.setVisibility(View.GONE);
    holder.openMoreImage.setVisibility(route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
    holder.openMoreImage.setImageResource(R.drawable.arrow_up);
    // SRC_ATOP tints the arrow white over the coloured row; collapseSchedule removes the filter
    // again.
    holder.openMoreImage.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    holder.infoRow.setBackgroundColor(RoutePartAdapter.getTransportTypeColor(route.transport_type(), route.name(), context));
    holder.inText.setTextColor(ContextCompat.getColor(context, R.color.white));
    holder.startTime.setTextColor(ContextCompat.getColor(context, R.color.white));
    holder.endTime.setTextColor(ContextCompat.getColor(context, R.color.white));
    holder.stationName.setTextColor(ContextCompat.getColor(context, R.color.white));
    // Each holder type that has an error view hides it and shows the pager again, replacing a
    // placeholder drawn earlier by showPlaceholder.
    if (holder instanceof StationMiddleAndEndViewHolder) {
      ((StationMiddleAndEndViewHolder)holder).scheduleLoadingErrorView.setVisibility(View.GONE);
      holder.scheduleViewPager.setVisibility(View.VISIBLE);
    }
    // The expanded header also whitens its header parts and uses the header route-line image.
    if (holder instanceof StationHeaderExpandedViewHolder) {
      StationHeaderExpandedViewHolder headerExpandedViewHolder = (StationHeaderExpandedViewHolder)holder;
      headerExpandedViewHolder.routeLine.setBackground(
        this.getHeaderRouteLineImage(headerMode, route, position == currentStationPosition, ContextCompat.getColor(context, R.color.white)));
      headerExpandedViewHolder.routeTypeIcon.setImageDrawable(getTransportIconWhite(route));
      headerExpandedViewHolder.routeNumber.setTextColor(ContextCompat.getColor(context, R.color.white));
      headerExpandedViewHolder.stationsCount.setTextColor(ContextCompat.getColor(context, R.color.white));
      ((StationHeaderExpandedViewHolder) holder).scheduleLoadingErrorView.setVisibility(View.GONE);
      holder.scheduleViewPager.setVisibility(View.VISIBLE);
    } else {
      holder.routeLine.setBackground(
        this.getOrdinaryRouteLineImage(route.transport_type(), position == this.items.size() - 1, position == this.currentStationPosition, ContextCompat.getColor(context, R.color.white)));
    }
  }

  /**
   * Clears the error and schedule state on every call, even when no row is open. If the open row
   * is on screen, it collapses with animation and gets its down arrow back. A row that is off
   * screen is drawn collapsed the next time it is bound, because expandedRow is reset here.
   */
  public void collapseSchedule(RecyclerView recyclerView) {
    StationAdapter.StationDetailsViewHolder holder;
    errorLoadingRow = -1;
    scheduleHolder = null;
    if (expandedRow != NO_EXPANDED_ROW) {
      // findViewHolderForAdapterPosition returns null when the row is not laid out, which is why
      // the holder is checked before use.
      holder = (StationDetailsViewHolder)recyclerView.findViewHolderForAdapterPosition(expandedRow);
      if (holder != null) {
        holder.expandableLayout.collapse();
        holder.progressBar.setVisibility(View.GONE);
        holder.openMoreImage.setVisibility(route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
        holder.openMoreImage.setImageResource(R.drawable.arrow_down);
        holder.openMoreImage.clearColorFilter();
      }
      expandedRow = NO_EXPANDED_ROW;
    }
  }

  /**
   * Expands without forcing a scroll to a row that is not laid out.
   */
  public void expandSchedule(RecyclerView recyclerView, int station_id, ScheduleHolder scheduleHolder) {
    expandSchedule(recyclerView, station_id, scheduleHolder, false);
  }

  /**
   * Opens the schedule for a station. The previous row is collapsed first, which also clears
   * scheduleHolder, so the new schedule is stored only after showSchedule. An unknown station id
   * causes nothing beyond that collapse. A laid-out non-metro row opens at once. Otherwise, when
   * forceScroll is set, the list scrolls towards the row and the call is retried from the first
   * scroll event.
   */
  public void expandSchedule(RecyclerView recyclerView, int station_id, ScheduleHolder scheduleHolder, boolean forceScroll) {
    collapseSchedule(recyclerView);
    int position = this.findPositionByStationId(station_id);
    if (position >= 0) {
      StationAdapter.StationDetailsViewHolder holder = (StationAdapter.StationDetailsViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
      if (holder != null && route.transport_type() != TransportTypes.METRO.value) {
        getRouteSchedule.scrollToPosition(position);
        // When the layout finishes expanding, the pager adapter's scrollToNextTransport runs and
        // the list scrolls to the row again, because the row is now taller than it was at the
        // first scroll.
        this.showSchedule(holder, scheduleHolder, position, true, (fraction, state)->{
          if (state == ExpandableLayout.State.EXPANDED) {
            ((DayOfWeekPagerAdapter)holder.scheduleViewPager.getAdapter()).scrollToNextTransport();
            getRouteSchedule.scrollToPosition(position);
          }
          });
        // State is recorded only on this path. If the row is not laid out and forceScroll is
        // false, the adapter stays collapsed.
        expandedRow = position;
        this.scheduleHolder = scheduleHolder;
      } else if (forceScroll) {
        // The row is not laid out yet; retry once the list has scrolled to it.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The listener removes itself on the first event, so the retry (which may install
            // another listener and scroll again) does not stack handlers. setOnScrollListener also
            // replaces any listener set earlier in the same way.
            recyclerView.setOnScrollListener(null);
            // A metro route reaches this branch even when its row is laid out. Here the retry is
            // skipped, so the scroll is the only effect.
            if (route.transport_type() != TransportTypes.METRO.value) {
              expandSchedule(recyclerView, station_id, scheduleHolder, forceScroll);
            }
          }
        });
        getRouteSchedule.scrollToPosition(position);
      }
    }
  }

  /**
   * Marks a station's row as loading. A different selected station is collapsed first. Then, if
   * the row is on screen and can hold a schedule, it shows the spinner, hides the arrow and
   * becomes expandedRow with no schedule, which is the state onBindViewHolder draws as loading. A
   * collapsed header or an off-screen row leaves expandedRow unchanged.
   */
  public void pendingExpandSchedule(RecyclerView recyclerView, int station_id) {
    if (getSelectedItem() != null && station_id != getSelectedItem().station_id()) {
      collapseSchedule(recyclerView);
    }
    int position = findPositionByStationId(station_id);
    if ((position >= 0) && (recyclerView.findViewHolderForAdapterPosition(position) instanceof StationDetailsViewHolder)) {
      StationAdapter.StationDetailsViewHolder holder = (StationAdapter.StationDetailsViewHolder)recyclerView.findViewHolderForAdapterPosition(position);
      holder.progressBar.setVisibility(View.VISIBLE);
      holder.openMoreImage.setVisibility(View.GONE);
      expandedRow = position;
    }
  }

  /**
   * Rebuilds a row from adapter state, because holders are recycled and each state must set every
   * view it changes. Even positions get the very light blue background and odd positions get
   * white. The row's Station is stored in the root view's tag.
   */
  public void onBindViewHolder(final StationAdapter.StationViewHolder holder, final int position) {
    final Station station = this.items.get(position);
    // Computed once per bind; the header's click handler below captures it as well.
    int transportTypeColor = RoutePartAdapter.getTransportTypeColor(route.transport_type(), route.name(), context);
    if (position % 2 == 0) {
      holder.view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.very_light_blue));
    } else {
      holder.view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
    }
    holder.view.setTag(station);
    final int holderType = getItemViewType(position);
    switch (holderType) {
      case STATION_TYPE_HEADER_COLLAPSED: {
        StationHeaderCollapsedViewHolder stationHeaderCollapsedViewHolder = (StationHeaderCollapsedViewHolder) holder;
        stationHeaderCollapsedViewHolder.view.setOnClickListener(this.openRouteClickListener);
        stationHeaderCollapsedViewHolder.routeTypeIcon.setImageDrawable(this.getTransportIcon(this.route));
        stationHeaderCollapsedViewHolder.routeNumber.setText(StringUtils.tr(this.route.name()));
        stationHeaderCollapsedViewHolder.routeNumber.setTextColor(transportTypeColor);
        stationHeaderCollapsedViewHolder.startPointName.setText(StringUtils.tr(station.name()));
        // The collapsed header shows the first station's name and the last station's name. Binding
        // position 0 implies the list is not empty.
        stationHeaderCollapsedViewHolder.endPointName.setText(StringUtils.tr(this.items.get(this.items.size() - 1).name()));
        // A colour of 0 asks getHeaderRouteLineImage for the route's own colour instead of white.
        Drawable collapsedHeaderRouteLineImage = this.getHeaderRouteLineImage(this.headerMode, this.route, position == this.currentStationPosition, 0);
        stationHeaderCollapsedViewHolder.routeLine.setBackground(collapsedHeaderRouteLineImage);
        stationHeaderCollapsedViewHolder.openMoreImage.setOnClickListener(this.openRouteClickListener);
        stationHeaderCollapsedViewHolder.changeRouteDirection.setOnClickListener(this.changeRouteDirectionListener);
        // The count is followed by the word form that UnitUtils.chooseTemplate picks for that
        // count from the stop or station strings. For 12 items, the text is 12, a space and the
        // form chosen for 12.
        stationHeaderCollapsedViewHolder.stationsCount.setText(Integer.toString(this.items.size()) + " "
          + UnitUtils.chooseTemplate(this.items.size(), getStopOrStationStringsCase()));
        break;
      }
      case STATION_TYPE_HEADER_EXPANDED: {
        final StationHeaderExpandedViewHolder headerExpandedViewHolder = (StationHeaderExpandedViewHolder) holder;
        headerExpandedViewHolder.openMoreImage.setVisibility(this.route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
        headerExpandedViewHolder.routeNumber.setText(StringUtils.tr(this.route.name()));
        headerExpandedViewHolder.stationName.setText(StringUtils.tr(station.name()));
        // The white-on-colour scheme is used only when row 0 is open with a loaded schedule. While
        // loading or after an error, the header keeps its default colours here.
        if (this.expandedRow == 0 && this.scheduleHolder != null) {
          headerExpandedViewHolder.routeLine.setBackground(this.getHeaderRouteLineImage(this.headerMode, this.route, position == this.currentStationPosition, ContextCompat.getColor(this.context, R.color.white)));
          headerExpandedViewHolder.routeTypeIcon.setImageDrawable(this.getTransportIconWhite(this.route));
          headerExpandedViewHolder.routeNumber.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        } else {
          Drawable expandedHeaderRouteLineImage = this.getHeaderRouteLineImage(this.headerMode, this.route, position == this.currentStationPosition, 0);
          headerExpandedViewHolder.routeLine.setBackground(expandedHeaderRouteLineImage);
          headerExpandedViewHolder.routeTypeIcon.setImageDrawable(this.getTransportIcon(this.route));
          headerExpandedViewHolder.routeNumber.setTextColor(transportTypeColor);
          headerExpandedViewHolder.infoRow.setBackgroundColor(ContextCompat.getColor(this.context, R.color.very_light_blue));
          headerExpandedViewHolder.inText.setTextColor(ContextCompat.getColor(this.context, R.color.dark_grey_two));
          headerExpandedViewHolder.startTime.setTextColor(ContextCompat.getColor(this.context, R.color.dark_grey_two));
          headerExpandedViewHolder.endTime.setTextColor(ContextCompat.getColor(this.context, R.color.dark_grey_two));
          headerExpandedViewHolder.stationName.setTextColor(ContextCompat.getColor(this.context, R.color.dark_grey_two));
          headerExpandedViewHolder.stationsCount.setTextColor(ContextCompat.getColor(this.context, R.color.dark_slate_blue));
        }
        headerExpandedViewHolder.openMoreImageHeader.setOnClickListener(this.openRouteClickListener);
        headerExpandedViewHolder.changeRouteDirectionBlock.setOnClickListener(this.changeRouteDirectionListener);
        headerExpandedViewHolder.stationsCount.setText(Integer.toString(this.items.size()) + " "
          + UnitUtils.chooseTemplate(this.items.size(), this.getStopOrStationStringsCase()));
        this.setEstimates(station.station_id(), headerExpandedViewHolder.startTime, headerExpandedViewHolder.endTime, headerExpandedViewHolder.inText);
        // Tapping the header while it is the open row asks the host to collapse if the layout is
        // open, and restores the default colours at once. Tapping it while another row or no row
        // is open requests today's schedule for this station (except on metro) and reports the
        // click.
        headerExpandedViewHolder.infoRow.setOnClickListener((v)-> {
            if (expandedRow == position) {
              if (headerExpandedViewHolder.expandableLayout.isExpanded()) {
                getRouteSchedule.collapseRouteSchedule();
              }
              headerExpandedViewHolder.routeLine.setBackground(getHeaderRouteLineImage(
                headerMode, route, position == currentStationPosition, 0));
              headerExpandedViewHolder.routeTypeIcon.setImageDrawable(getTransportIcon(route));
              headerExpandedViewHolder.routeNumber.setTextColor(transportTypeColor);
              headerExpandedViewHolder.infoRow.setBackgroundColor(ContextCompat.getColor(context, R.color.very_light_blue));
              headerExpandedViewHolder.inText.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_two));
              headerExpandedViewHolder.startTime.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_two));
              headerExpandedViewHolder.endTime.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_two));
              headerExpandedViewHolder.stationName.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_two));
              headerExpandedViewHolder.stationsCount.setTextColor(ContextCompat.getColor(context, R.color.dark_slate_blue));
            } else {
              if (route.transport_type() != TransportTypes.METRO.value) {
                getRouteSchedule.getRouteSchedule(route.region(), station.station_id(), route.route_id(), route.dir_id(), new Date(), false);
              }
              getRouteSchedule.onCollapsedStationClick(station);
            }
        });
        // Whenever row 0 is not the open row, the layout closes without animation and the arrow
        // returns to its collapsed look, undoing a recycled holder's open state.
        if (expandedRow != position || scheduleHolder == null && expandedRow != position) {
          headerExpandedViewHolder.expandableLayout.collapse(false);
          headerExpandedViewHolder.progressBar.setVisibility(View.GONE);
          headerExpandedViewHolder.openMoreImage.setVisibility(route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
          headerExpandedViewHolder.openMoreImage.setImageResource(R.drawable.arrow_down);
          headerExpandedViewHolder.openMoreImage.clearColorFilter();
        }
        // In the error state the header opens without animation and shows the white up arrow.
        if (expandedRow == position && position == errorLoadingRow) {
          headerExpandedViewHolder.expandableLayout.expand(false);
          headerExpandedViewHolder.progressBar.setVisibility(View.GONE);
          headerExpandedViewHolder.openMoreImage.setVisibility(route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
          headerExpandedViewHolder.openMoreImage.setImageResource(R.drawable.arrow_up);
          headerExpandedViewHolder.openMoreImage.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        break;
      }
      default: {
        // Handles both ordinary types, which share one holder class. The open, loading and error
        // looks depend on expandedRow, scheduleHolder and errorLoadingRow, not on the view type.
        final StationAdapter.StationMiddleAndEndViewHolder ordinaryHolder = (StationMiddleAndEndViewHolder)holder;
        ordinaryHolder.openMoreImage.setVisibility(this.route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
        // The info row repeats the stripe colour, so its default look matches the row background.
        ordinaryHolder.infoRow.setBackgroundColor(ContextCompat.getColor(this.context,
          (position % 2) == 0 ? R.color.very_light_blue : R.color.white));
        ordinaryHolder.stationName.setText(StringUtils.tr(station.name()));
        Drawable ordinaryRouteLineImage = this.getOrdinaryRouteLineImage(this.route.transport_type(), position == ((List) this.items).size() - 1, position == this.currentStationPosition, 0);
        ordinaryHolder.routeLine.setBackground(ordinaryRouteLineImage);
        this.setEstimates(station.station_id(), ordinaryHolder.startTime, ordinaryHolder.endTime, ordinaryHolder.inText);
        // Only the last station is bold; the else branch resets a recycled holder.
        if (position == this.items.size() - 1) {
          ordinaryHolder.stationName.setTypeface(null, Typeface.BOLD);
        } else {
          ordinaryHolder.stationName.setTypeface(null, Typeface.NORMAL);
        }
        // Each bind gives the pager a fresh id, so pagers in different rows never share the id
        // from the layout while their adapters all use the same FragmentManager. Below API 17 the
        // class's own counter is used instead of View.generateViewId.
        if (Build.VERSION.SDK_INT >= 17) {
          ordinaryHolder.scheduleViewPager.setId(View.generateViewId());
        } else {
          ordinaryHolder.scheduleViewPager.setId(StationAdapter.generateViewId());
        }
        // Uses the same click rule as the expanded header, but without the colour reset. The open
        // row asks the host to collapse. Any other row requests today's schedule (unless metro)
        // and reports the click.
        holder.view.setOnClickListener((v)-> {
            if (StationAdapter.this.expandedRow == position) {
              if (ordinaryHolder.expandableLayout.isExpanded()) {
                StationAdapter.this.getRouteSchedule.collapseRouteSchedule();
              }
            } else {
              if (route.transport_type() != TransportTypes.METRO.value) {
                StationAdapter.this.getRouteSchedule.getRouteSchedule(StationAdapter.this.route.region(), station.station_id(), StationAdapter.this.route.route_id(), StationAdapter.this.route.dir_id(), new Date(), false);
              }
              StationAdapter.this.getRouteSchedule.onCollapsedStationClick(station);
            }
          });
        // Closed rows close without animation and get the down arrow and dark grey text back.
        if (StationAdapter.this.expandedRow != position) {
          ordinaryHolder.expandableLayout.collapse(false);
          ordinaryHolder.progressBar.setVisibility(View.GONE);
          ordinaryHolder.openMoreImage.setVisibility(StationAdapter.this.route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
          ordinaryHolder.openMoreImage.setImageResource(R.drawable.arrow_down);
          ordinaryHolder.openMoreImage.clearColorFilter();
          ordinaryHolder.stationName.setTextColor(ContextCompat.getColor(StationAdapter.this.context, R.color.dark_grey_two));
          ordinaryHolder.startTime.setTextColor(ContextCompat.getColor(StationAdapter.this.context, R.color.dark_grey_two));
          ordinaryHolder.endTime.setTextColor(ContextCompat.getColor(StationAdapter.this.context, R.color.dark_grey_two));
        } else {
          if (StationAdapter.this.route.transport_type() != TransportTypes.METRO.value) {
            ordinaryHolder.infoRow.setBackgroundColor(RoutePartAdapter.getTransportTypeColor(StationAdapter.this.route.transport_type(), this.route.name(), StationAdapter.this.context));
          }
          ordinaryHolder.startTime.setTextColor(ContextCompat.getColor(StationAdapter.this.context, R.color.white));
          ordinaryHolder.endTime.setTextColor(ContextCompat.getColor(StationAdapter.this.context, R.color.white));
          if (StationAdapter.this.scheduleHolder == null) {
            // No schedule and this is the failed row: the row opens without animation, the error
            // view is shown and the pager is hidden.
            if (StationAdapter.this.expandedRow == StationAdapter.this.errorLoadingRow) {
              ordinaryHolder.progressBar.setVisibility(View.GONE);
              ordinaryHolder.openMoreImage.setVisibility(StationAdapter.this.route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
              ordinaryHolder.openMoreImage.setImageResource(R.drawable.arrow_up);
              ordinaryHolder.openMoreImage.getDrawable().setColorFilter(StationAdapter.this.context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
              ordinaryHolder.scheduleLoadingErrorView.setVisibility(View.VISIBLE);
              ordinaryHolder.scheduleViewPager.setVisibility(View.GONE);
              ordinaryHolder.expandableLayout.expand(false);
            } else {
              // No schedule and no error means the row is loading: it stays closed, with the
              // spinner shown in place of the arrow.
              ordinaryHolder.expandableLayout.collapse(false);
              ordinaryHolder.progressBar.setVisibility(View.VISIBLE);
              ordinaryHolder.openMoreImage.setVisibility(View.GONE);
            }
          } else {
            // A holder that already has a pager adapter for the current schedule keeps it. A new
            // adapter is built when none is attached or it belongs to another schedule.
            if (ordinaryHolder.scheduleViewPager.getAdapter() == null
              || ordinaryHolder.scheduleViewPager.getTag() != StationAdapter.this.scheduleHolder) {
              // Built the same way as in showSchedule, so a rebound open row looks like one opened
              // by expandSchedule.
              DayOfWeekPagerAdapter pagerAdapter = new DayOfWeekPagerAdapter(StationAdapter.this.fragmentManager, StationAdapter.this.scheduleHolder, StationAdapter.this.context, true);
              ordinaryHolder.scheduleViewPager.setAdapter(pagerAdapter);
              ordinaryHolder.scheduleViewPager.setCurrentItem(pagerAdapter.getCurrentPage(), false);
              ordinaryHolder.scheduleViewPager.setTag(StationAdapter.this.scheduleHolder);
            }
            ordinaryHolder.expandableLayout.expand(true);
            ordinaryHolder.scheduleLoadingErrorView.setVisibility(View.GONE);
            ordinaryHolder.scheduleViewPager.setVisibility(View.VISIBLE);
            ordinaryHolder.progressBar.setVisibility(View.GONE);
            ordinaryHolder.openMoreImage.setVisibility(StationAdapter.this.route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
            ordinaryHolder.openMoreImage.setImageResource(R.drawable.arrow_up);
            ordinaryHolder.openMoreImage.getDrawable().setColorFilter(StationAdapter.this.context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            ordinaryHolder.stationName.setTextColor(ContextCompat.getColor(StationAdapter.this.context, R.color.white));
            if (StationAdapter.this.route.transport_type() != TransportTypes.METRO.value) {
              ordinaryHolder.infoRow.setBackgroundColor(RoutePartAdapter.getTransportTypeColor(StationAdapter.this.route.transport_type(), route.name(), StationAdapter.this.context));
            }
            // The route line is drawn in white, with the selected and end-point variants applied.
            ordinaryHolder.routeLine.setBackground(StationAdapter.this.getOrdinaryRouteLineImage(StationAdapter.this.route.transport_type(), position == ((List) StationAdapter.this.items).size() - 1, position == StationAdapter.this.currentStationPosition, ContextCompat.getColor(StationAdapter.this.context, R.color.white)));
          }
        }
      }
    }
  }

  /**
   * Returns the counter's value and advances it, wrapping back to 1 after 16777215 so ids stay
   * positive and within 24 bits. At 16777215 the call returns 16777215 and stores 1. compareAndSet
   * retries if another thread moved the counter between get and set, so concurrent callers never
   * receive the same value from one step.
   */
  public static int generateViewId() {
    int result;
    int newValue;
    do {
      result = sNextGeneratedId.get();
      newValue = result + 1;
      if (newValue > 16777215) {
        newValue = 1;
      }
    } while (!sNextGeneratedId.compareAndSet(result, newValue));
    return result;
  }

  /**
   * Uses station wording for metro, aeroexpress and suburban train routes, and stop wording for
   * every other type.
   */
  private String[] getStopOrStationStringsCase() {
    int transportTypeId = route.transport_type();
    return transportTypeId != TransportTypes.METRO.value
      && transportTypeId != TransportTypes.AEROEXPRESS.value
      && transportTypeId != TransportTypes.SUBURBANTRAIN.value
      ? StringUtils.getStopStringsCase(context)
      : StringUtils.getStationStringsCase(context);
  }

  /**
   * Picks one of four nine-patch images based on whether the row is the selected station and
   * whether it is the last one, then tints the image with MULTIPLY. mutate gives this drawable its
   * own state, so the filter does not affect other users of the same resource. A colour of 0 means
   * the route's colour: RoutePartHelper.getMetroColor for metro, otherwise the colour listed for
   * transportType. A type that is not in the switch leaves color at 0.
   */
  private Drawable getOrdinaryRouteLineImage(int transportType, boolean isLastPoint, boolean isSelectedStation,
      int color) {
    int resourceId;
    if (isSelectedStation) {
      if (isLastPoint) {
        resourceId = R.drawable.ic_selected_end_point_white;
      } else {
        resourceId = R.drawable.ic_selected_middle_point_white;
      }
    } else if (isLastPoint) {
      resourceId = R.drawable.ic_end_point_white;
    } else {
      resourceId = R.drawable.ic_middle_point_white;
    }
    NinePatchDrawable result = (NinePatchDrawable)this.context.getResources().getDrawable(resourceId).mutate();
    if (color == 0) {
      if (route.transport_type() == TransportTypes.METRO.value) {
        String transportName = route.name();
        color = RoutePartHelper.getMetroColor(transportName, context);
      } else {
        switch (transportType) {
          case 1: {
            color = this.context.getResources().getColor(R.color.bus);
            break;
          }
          case 2: {
            color = this.context.getResources().getColor(R.color.trolley);
            break;
          }
          case 4: {
            color = this.context.getResources().getColor(R.color.tram);
            break;
          }
          case 16: {
            color = this.context.getResources().getColor(R.color.transport_type_taxi);
            break;
          }
          case 32: {
            color = this.context.getResources().getColor(R.color.aeroexpress);
            break;
          }
          case 64: {
            color = this.context.getResources().getColor(R.color.suburbantrain);
            break;
          }
        }
      }
    }
    if (result != null) {
      result.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
    return result;
  }

  /**
   * Shows up to two upcoming times for a station. Only the first two estimates are read, and each
   * needs a timestamp that formatEstimate accepts. For example, if the first estimate is two
   * minutes past and the second is five minutes ahead, only the second is formatted: it lands in
   * startTime, endTime is hidden and inText is shown. When there is no entry for the station, all
   * three views are hidden.
   */
  private void setEstimates(int stationId, TextView startTime, TextView endTime, TextView inText) {
    if (this.estimates != null && this.estimates.containsKey(stationId)) {
      List<Estimate> currentEstimates = this.estimates.get(stationId);
      List<String> formattedEstimates = new ArrayList<>();
      String formattedEstimate;
      if (currentEstimates.size() >= 1 && currentEstimates.get(0).unix_timestamp().isPresent()) {
        formattedEstimate = this.formatEstimate(currentEstimates.get(0).unix_timestamp().get());
        if (formattedEstimate != null) {
          formattedEstimates.add(formattedEstimate);
        }
      }
      if (currentEstimates.size() >= 2 && currentEstimates.get(1).unix_timestamp().isPresent()) {
        formattedEstimate = this.formatEstimate(currentEstimates.get(1).unix_timestamp().get());
        if (formattedEstimate != null) {
          formattedEstimates.add(formattedEstimate);
        }
      }
      if (formattedEstimates.size() > 0) {
        startTime.setVisibility(View.VISIBLE);
        startTime.setText(formattedEstimates.get(0));
      } else {
        startTime.setVisibility(View.GONE);
      }
      if (formattedEstimates.size() > 1) {
        endTime.setVisibility(View.VISIBLE);
        endTime.setText(formattedEstimates.get(1));
      } else {
        endTime.setVisibility(View.GONE);
      }
      inText.setVisibility(formattedEstimates.size() == 0 ? View.GONE : View.VISIBLE);
    } else {
      startTime.setVisibility(View.GONE);
      endTime.setVisibility(View.GONE);
      inText.setVisibility(View.GONE);
    }
  }

  /**
   * Header version of the route-line image. headerMode 0 uses the road-line image whatever the
   * selection; other modes use the selected or plain begin-point image. A colour of 0 is resolved
   * from the route, by line for metro and otherwise by transport type, before the MULTIPLY tint.
   */
  private Drawable getHeaderRouteLineImage(int headerMode, Route route, boolean isSelectedStation, int color) {
    int transportType = route.transport_type();
    int resourceId;
    if (headerMode == 0) {
      resourceId = R.drawable.ic_road_line_white;
    } else if (isSelectedStation) {
      resourceId = R.drawable.ic_selected_begin_point_white;
    } else {
      resourceId = R.drawable.ic_begin_point_white;
    }
    NinePatchDrawable result = (NinePatchDrawable)this.context.getResources().getDrawable(resourceId).mutate();
    if (color == 0) {
      if (route.transport_type() == TransportTypes.METRO.value) {
        String transportName = route.name();
        color = RoutePartHelper.getMetroColor(transportName, context);
      } else {
        switch (transportType) {
          case 1: {
            color = this.context.getResources().getColor(R.color.bus);
            break;
          }
          case 2: {
            color = this.context.getResources().getColor(R.color.trolley);
            break;
          }
          case 4: {
            color = this.context.getResources().getColor(R.color.tram);
            break;
          }
          case 16: {
            color = this.context.getResources().getColor(R.color.taxi);
            break;
          }
          case 32: {
            color = this.context.getResources().getColor(R.color.aeroexpress);
            break;
          }
          case 64: {
            color = this.context.getResources().getColor(R.color.suburbantrain);
            break;
          }
        }
      }
    }
    if (result != null) {
      result.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
    return result;
  }

  /**
   * Turns a unix time in seconds into relative text. The difference from now is divided into whole
   * minutes, truncating toward zero, so anything from 59 seconds past to 59 seconds ahead gives 0.
   * That case is shown with a less-than prefix and the one-minute text. One full minute or more in
   * the past returns null. Under an hour only minutes are shown; 150 minutes gives the text for 2
   * hours followed by 30 in the short minute form.
   */
  private String formatEstimate(int estimateSeconds) {
    Calendar calendar = Calendar.getInstance();
    int secondsPassed = (int) (calendar.getTimeInMillis() / 1000);
    int estimateInMinutes = (estimateSeconds - secondsPassed) / 60;
    String result = "";
    if (estimateInMinutes < 0) {
      result = null;
    } else if (estimateInMinutes < 60) {
      if (estimateInMinutes == 0) {
        result = result + "< ";
        estimateInMinutes = 1;
        result = result + " ";
      }
      result = result + context.getString(R.string.text_time_minutes, estimateInMinutes);
    } else {
      int estimateHours = estimateInMinutes / 60;
      int estimateMinutes = estimateInMinutes % 60;
      result = result + context.getString(R.string.text_time_hours, estimateHours) + " "
        + context.getString(R.string.text_time_minutes_short, estimateMinutes);
    }
    return result;
  }

  /**
   * Returns 0 until setItems provides a list.
   */
  public int getItemCount() {
    return this.items == null ? 0 : this.items.size();
  }

  /**
   * Position 0 is always a header, with its form chosen by headerMode. Any other position uses the
   * expanded ordinary type only when it equals expandedRow. With expandedRow 3, position 3 gives 4
   * and position 2 gives 3.
   */
  public int getItemViewType(int position) {
    return position == 0 ? (this.headerMode == HEADER_MODE_COLLAPSED ? STATION_TYPE_HEADER_COLLAPSED : STATION_TYPE_HEADER_EXPANDED) : this.expandedRow == position ? STATION_TYPE_ORDINARY_EXPANDED : STATION_TYPE_ORDINARY;
  }

  /**
   * The whole list is refreshed because both the old and the new selected rows change their
   * route-line image. An unknown id changes nothing and refreshes nothing.
   */
  void setCurrentStation(int selectedStationId) {
    for (int i = 0; i < this.items.size(); ++i) {
      if ((this.items.get(i)).station_id() == selectedStationId) {
        this.currentStationPosition = i;
        this.notifyDataSetChanged();
        break;
      }
    }
  }

  /**
   * Only the header changes form, so only position 0 is refreshed.
   */
  void setHeaderMode(int headerMode) {
    this.headerMode = headerMode;
    this.notifyItemChanged(0);
  }

  /**
   * Replaces all estimates and rebinds every row so their time views are updated.
   */
  void setEstimates(Map<Integer, List<Estimate>> estimates) {
    this.currentDateInMls = new Date().getTime();
    this.estimates = estimates;
    this.notifyDataSetChanged();
  }

  /**
   * Sends no change notification; the caller has to refresh the list.
   */
  void setItems(List<Station> items) {
    this.items = items;
  }

  /**
   * Returns the coloured icon for the route's transport type and falls back to the bus icon for
   * unknown types. Type 8 uses the white metro icon tinted with RoutePartHelper.getMetroColor for
   * the route name. The icon is mutated first so the tint stays on this copy only.
   */
  private Drawable getTransportIcon(Route route) {
    int transportTypeId = route.transport_type();
    Drawable drawable;
    switch (transportTypeId) {
      case 1: {
        drawable = context.getResources().getDrawable(R.drawable.bus_icon);
        break;
      }
      case 2: {
        drawable = context.getResources().getDrawable(R.drawable.trol_icon);
        break;
      }
      case 4: {
        drawable = context.getResources().getDrawable(R.drawable.tram_icon);
        break;
      }
      case 8: {
        int color = RoutePartHelper.getMetroColor(route.name(), context);
        drawable = context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
        if (drawable != null) {
          drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        break;
      }
      case 16: {
        drawable = context.getResources().getDrawable(R.drawable.taxi_icon);
        break;
      }
      case 32: {
        drawable = context.getResources().getDrawable(R.drawable.aeroexpress_icon);
        break;
      }
      case 64: {
        drawable = context.getResources().getDrawable(R.drawable.suburbantrain);
        break;
      }
      default: {
        drawable = context.getResources().getDrawable(R.drawable.bus_icon);
        break;
      }
    }
    return drawable;
  }

  /**
   * White icon variants for the open header. Type 8 is mutated but not tinted, so it stays white.
   * Unknown types fall back to the white bus icon.
   */
  private Drawable getTransportIconWhite(Route route) {
    int transportTypeId = route.transport_type();
    Drawable drawable;
    switch (transportTypeId) {
      case 1: {
        drawable = context.getResources().getDrawable(R.drawable.bus_icon_white);
        break;
      }
      case 2: {
        drawable = context.getResources().getDrawable(R.drawable.troll_icon_white);
        break;
      }
      case 4: {
        drawable = context.getResources().getDrawable(R.drawable.tram_icon_white);
        break;
      }
      case 8: {
        drawable = context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
        break;
      }
      case 16: {
        drawable = context.getResources().getDrawable(R.drawable.taxi_icon_white);
        break;
      }
      case 32: {
        drawable = context.getResources().getDrawable(R.drawable.aeroexpress_icon_white);
        break;
      }
      case 64: {
        drawable = context.getResources().getDrawable(R.drawable.suburban_train_icon_white);
        break;
      }
      default: {
        drawable = context.getResources().getDrawable(R.drawable.bus_icon_white);
        break;
      }
    }
    return drawable;
  }

  /**
   * Returns the station at expandedRow, so a result is also given while that row is loading or has
   * failed; returns null when no row is open.
   */
  public Station getSelectedItem() {
    return this.expandedRow == -1 ? null : (this.items.get(this.expandedRow));
  }

  /**
   * Draws the failed-load state for a station. A different selected station is collapsed first,
   * then errorLoadingRow is set (to -1 for an unknown id). A visible row is recoloured white on
   * the route colour and opened with animation, with the pager hidden and the arrow pointing up.
   * Ordinary rows show their error view, and the header also whitens its own parts. For an
   * off-screen row, only the recorded position is kept for onBindViewHolder.
   */
  public void showPlaceholder(RecyclerView recyclerView, int station_id) {
    StationAdapter.StationDetailsViewHolder holder;
    if (this.getSelectedItem() != null && this.getSelectedItem().station_id() != station_id) {
      this.collapseSchedule(recyclerView);
    }
    int position = this.findPositionByStationId(station_id);
    this.errorLoadingRow = position;
    if (position >= 0) {
      holder = (StationAdapter.StationDetailsViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
      if (holder == null) {
        return;
      }
      holder.infoRow.setBackgroundColor(RoutePartAdapter.getTransportTypeColor(route.transport_type(), route.name(), context));
      holder.inText.setTextColor(ContextCompat.getColor(this.context, R.color.white));
      holder.startTime.setTextColor(ContextCompat.getColor(this.context, R.color.white));
      holder.endTime.setTextColor(ContextCompat.getColor(this.context, R.color.white));
      holder.stationName.setTextColor(ContextCompat.getColor(this.context, R.color.white));
      if (holder instanceof StationAdapter.StationMiddleAndEndViewHolder || holder instanceof StationAdapter.StationHeaderExpandedViewHolder) {
        holder.scheduleViewPager.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.expandableLayout.expand(true);
        holder.openMoreImage.setVisibility(this.route.transport_type() == TransportTypes.METRO.value ? View.GONE : View.VISIBLE);
        holder.openMoreImage.setImageResource(R.drawable.arrow_up);
        holder.openMoreImage.getDrawable().setColorFilter(this.context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
      }
      if (holder instanceof StationAdapter.StationMiddleAndEndViewHolder) {
        ((StationAdapter.StationMiddleAndEndViewHolder) holder).scheduleLoadingErrorView.setVisibility(View.VISIBLE);
      } else if (holder instanceof StationAdapter.StationHeaderExpandedViewHolder) {
        holder.routeLine.setBackground(this.getHeaderRouteLineImage(this.headerMode, this.route, position == this.currentStationPosition, ContextCompat.getColor(this.context, R.color.white)));
        ((StationAdapter.StationHeaderExpandedViewHolder) holder).stationsCount.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        ((StationAdapter.StationHeaderExpandedViewHolder) holder).scheduleLoadingErrorView.setVisibility(View.VISIBLE);
        ((StationAdapter.StationHeaderExpandedViewHolder) holder).routeTypeIcon.setImageDrawable(this.getTransportIconWhite(this.route));
        ((StationAdapter.StationHeaderExpandedViewHolder) holder).routeNumber.setTextColor(ContextCompat.getColor(this.context, R.color.white));
      }
    }
  }

  /**
   * Public wrapper over the position scan; returns -1 when the station is not in the list.
   */
  public int getStationPositionById(int stationId) {
    return this.findPositionByStationId(stationId);
  }

  /**
   * True while a row is open, loading or has failed.
   */
  public boolean isExpanded() {
    return this.expandedRow != NO_EXPANDED_ROW;
  }

  /**
   * Receives the Station stored in a row's tag.
   */
  interface StationClickListener {
    void onStationClicked(Station station);
  }

  /**
   * Host callbacks. The adapter calls getRouteSchedule with the current date and isFavSchedule
   * false. It calls collapseRouteSchedule when the open row or the direction control is tapped,
   * onCollapsedStationClick when any other row is tapped, and scrollToPosition while opening a
   * row.
   */
  public interface IGetRouteSchedule {
    void getRouteSchedule(int region_id, int station_id, int route_id, int dir_id, Date date, boolean isFavSchedule);

    void collapseRouteSchedule();

    void onCollapsedStationClick(Station station);

    void scrollToPosition(int position);
  }

  /**
   * Called for taps on the header's open-more controls.
   */
  interface HeaderStationClickListener {
    void onHeaderClicked();
  }

  /**
   * Told whether a schedule was open when the direction control was tapped.
   */
  interface ChangeRouteDirectionListener {
    void onChangeRouteDirectionClicked(boolean wasExpanded);
  }

  /**
   * Called from the reload buttons in the error views.
   */
  interface RetryLoadStationScheduleListener {
    void onRetryLoadStationScheduleClicked();
  }

  /**
   * Expanded header: a schedule row plus route number, type icon, station count and direction
   * controls. ButterKnife.bind resolves the binder for the runtime class, and that binder also
   * fills the inherited schedule fields.
   */
  class StationHeaderExpandedViewHolder extends StationDetailsViewHolder {
    @Bind(R.id.route_type_image)
    ImageView routeTypeIcon;
    @Bind(R.id.route_number)
    SFUITextView routeNumber;
    @Bind(R.id.stationsCount)
    SFUITextView stationsCount;
    @Bind(R.id.change_route_direction_block)
    RelativeLayout changeRouteDirectionBlock;
    @Bind(R.id.open_more_image_header)
    ImageView openMoreImageHeader;
    @Bind(R.id.station_schedule_loading_error)
    protected View scheduleLoadingErrorView;
    @Bind(R.id.btn_reload_schedule)
    protected Button btnReloadSchedule;

    StationHeaderExpandedViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // The reload button forwards to the retry listener only when one was given.
      btnReloadSchedule.setOnClickListener((v)->{
          if (onRetryLoadStationScheduleListener != null) {
            onRetryLoadStationScheduleListener.onRetryLoadStationScheduleClicked();
          }
      });
    }
  }

  /**
   * Collapsed header: a route summary with no schedule views. It is not a
   * StationDetailsViewHolder, so the instanceof check in pendingExpandSchedule skips it.
   */
  class StationHeaderCollapsedViewHolder extends StationViewHolder {
    @Bind(R.id.route_type_image)
    ImageView routeTypeIcon;
    @Bind(R.id.route_number)
    SFUITextView routeNumber;
    @Bind(R.id.start_point_name)
    TextView startPointName;
    @Bind(R.id.stationsCount)
    SFUITextView stationsCount;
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

  /**
   * Ordinary station row, which adds the error view and the reload button to the schedule fields.
   */
  class StationMiddleAndEndViewHolder extends StationDetailsViewHolder {
    @Bind(R.id.station_schedule_loading_error)
    protected View scheduleLoadingErrorView;
    @Bind(R.id.btn_reload_schedule)
    protected Button btnReloadSchedule;

    StationMiddleAndEndViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      btnReloadSchedule.setOnClickListener((v) -> {
            if (onRetryLoadStationScheduleListener != null) {
              onRetryLoadStationScheduleListener.onRetryLoadStationScheduleClicked();
            }
      });
    }
  }

  /**
   * Fields shared by every row that can open a schedule. Its constructor does not bind, so each
   * subclass calls ButterKnife.bind itself.
   */
  class StationDetailsViewHolder extends StationAdapter.StationViewHolder {
    @Bind(R.id.schedulePager)
    protected ViewPager scheduleViewPager;
    @Bind(R.id.expandable_layout)
    protected ExpandableLayout expandableLayout;
    @Bind(R.id.expanding_progress_bar)
    protected ProgressBar progressBar;
    @Bind(R.id.open_more_image)
    public ImageView openMoreImage;
    @Bind(R.id.info_row)
    protected View infoRow;
    @Bind(R.id.in)
    protected TextView inText;
    @Bind(R.id.station_start_time)
    protected TextView startTime;
    @Bind(R.id.station_end_time)
    protected TextView endTime;
    @Bind(R.id.point_name)
    protected TextView stationName;
    @Bind(R.id.route_line_icon)
    protected ImageView routeLine;

    StationDetailsViewHolder(View view) {
      super(view);
    }
  }

  /**
   * Keeps the root view for the background, tag and click handling set in onBindViewHolder.
   */
  class StationViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    StationViewHolder(View itemView) {
      super(itemView);
      this.view = itemView;
    }
  }
}
