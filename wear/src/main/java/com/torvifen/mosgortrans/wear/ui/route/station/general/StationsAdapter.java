/*
 * Shows a list of transport routes on the watch, each with its direction end names, transport
 * colour and icon, and up to two upcoming arrival times. The constructor and addAll wrap each
 * WearableRouteModel in a CheckableRoute that carries a checked flag. setEstimates groups arrival
 * estimates under a "routeId-dirId" key in a shared map. Both addAll and setEstimates re-sort the
 * routes so that those with the soonest arrival come first. onBindViewHolder reads that map and
 * the multi-select flag to fill each row. A row click passes the route to the StationItemSelected
 * callback and then ignores further clicks until setClickable(true) is called.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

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

import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.wearable.model.WearableEstimateModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.utils.DateTimeUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.Sorting;
import com.torvifen.mosgortrans.wear.utils.StringUtils;
import com.torvifen.mosgortrans.wear.utils.route.RoutePartHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class StationsAdapter extends RecyclerView.Adapter<StationsAdapter.RouteViewHolder> {

   private static final String LOG_TAG = LogUtils.makeLogTag(StationsAdapter.class);

   /**
    * The two dividers are tried in this order when splitting dir_name into start and end names:
    * the em-dash form first, and the hyphen form only when the em-dash split does not give exactly
    * two parts.
    */
   private static final String ROUTE_DIR_NAME_DIVIDER = " - ";
   private static final String ROUTE_DIR_NAME_DIVIDER_NEW = " — ";
   /**
    * Joins route id and direction id into the estimates map key, so route 42 in direction 1 gives
    * "42-1". setEstimates, onBindViewHolder and sortRoutesByEstimates must all build the key the
    * same way.
    */
   private static final String ESTIMATE_KEY_DIVIDER = "-";

   private Context context;
   private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
   private final DateFormat dateFormat;
   /**
    * Stays null until the constructor gets a non-null list or addAll first runs. getItemCount
    * treats null as an empty list.
    */
   private List<CheckableRoute> routes;
   private StationItemSelected stationItemSelected;
   private boolean multiSelect;
   /**
    * A row click clears this flag, so a second tap cannot fire the selection callback again.
    * Inside this class nothing sets it back to true; only a setClickable(true) call does.
    */
   private boolean isClickable = true;
   /**
    * Maps each "routeId-dirId" key to its upcoming estimates, with each list sorted by time lapse
    * from smallest to largest. It is null until setEstimates runs.
    */
   private Map<String, List<WearableEstimateModel>> estimates;

   /**
    * Adapts a WearableRouteModel to the Route interface by passing every getter through to the
    * wrapped model. It adds a checked flag that the shared checkbox listener updates.
    */
   class CheckableRoute implements Route {
      private WearableRouteModel route;
      private boolean checked;

      CheckableRoute(WearableRouteModel route) {
         this.route = route;
      }

      @Override
      public Integer region() {
         return route.getRegion();
      }

      @Override
      public Integer route_id() {
         return route.getRouteId();
      }

      @Override
      public String name() {
         return route.getName();
      }

      @Override
      public Integer transport_type() {
         return route.getTransportType();
      }

      @Override
      public Integer dir_id() {
         return route.getDirId();
      }

      @Override
      public String dir_name() {
         return route.getDirName();
      }

      @Override
      public List<Integer> other_dirs() {
         return route.getOtherDirs();
      }

      @Override
      public List<String> other_dir_names() {
         return route.getOtherDirNames();
      }

      public boolean isChecked() {
         return checked;
      }

      public void setChecked(boolean checked) {
         this.checked = checked;
      }

      public WearableRouteModel getRoute() {
         return route;
      }
   }

   public static class RouteViewHolder extends RecyclerView.ViewHolder {
      @Bind(R.id.checkbox)
      CheckBox checkBox;
      @Bind(R.id.transport_icon)
      ImageView transportIcon;
      @Bind(R.id.route_name)
      TextView routeName;
      @Bind(R.id.time1)
      TextView time1;
      @Bind(R.id.time2)
      TextView time2;
      @Bind(R.id.route_icon)
      ImageView routeIcon;
      @Bind(R.id.start_station_name)
      TextView startStationName;
      @Bind(R.id.end_station_name)
      TextView endStationName;
      @Bind(R.id.arrow_icon)
      ImageView arrowIcon;
      @Bind(R.id.estimateBlock)
      LinearLayout estimateBlock;
      /**
       * Kept so that binding can tag the whole row with its route and attach the click listener to
       * it.
       */
      View rootView;

      public RouteViewHolder(View itemView) {
         super(itemView);
         rootView = itemView;
         ButterKnife.bind(this, itemView);
      }
   }

   /**
    * Copies the given list into new CheckableRoute wrappers, so later changes to the caller's list
    * itself do not reach the adapter. A null list leaves routes null. The time format follows the
    * device's time-format setting.
    */
   public StationsAdapter(Context context, List<WearableRouteModel>routes) {
      this.context = context;
      dateFormat = android.text.format.DateFormat.getTimeFormat(context);
      if (routes != null) {
         this.routes = new ArrayList<>();
         for (WearableRouteModel route : routes) {
            this.routes.add(new CheckableRoute(route));
         }
      }
   }

   @Override
   public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.list_item_route, parent, false);
      return new RouteViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RouteViewHolder holder, int position) {
      CheckableRoute route = routes.get(position);

      holder.rootView.setTag(route);

      if (stationItemSelected != null) {
         holder.arrowIcon.setVisibility(View.GONE);
         // The lambda captures this row's route. isClickable is checked and cleared before the
         // callback runs, so rapid repeated taps on any row deliver only one selection.
         holder.rootView.setOnClickListener(view -> {
            if(isClickable) {
               setClickable(false);
               stationItemSelected.onStationItemSelected(route);
            }
         });
      } else {
         holder.arrowIcon.setVisibility(View.GONE);
      }

      // The tag is set before setChecked so that, when a recycled row's state changes, the
      // listener writes to this row's route rather than to the one the row showed before. With a
      // null listener, meaning multi-select has never been enabled, nothing is written.
      holder.checkBox.setTag(route);
      holder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
      holder.checkBox.setChecked(route.isChecked());

      if (multiSelect) {
         holder.arrowIcon.setVisibility(View.GONE);
      }

      int checkBoxVisibility = multiSelect ? View.VISIBLE : View.GONE;
      int arrowIconVisibility = multiSelect ? View.GONE : View.GONE;

      // Visibility is changed only when the checkbox's current state differs from the wanted one,
      // so a recycled row otherwise keeps what it already has.
      if (holder.checkBox.getVisibility() != checkBoxVisibility) {
         holder.checkBox.setVisibility(checkBoxVisibility);
         holder.arrowIcon.setVisibility(arrowIconVisibility);
      }
      holder.routeName.setText(StringUtils.tr(route.name()));
      String[] stationNames = route.dir_name().split(ROUTE_DIR_NAME_DIVIDER_NEW);

      // Falls back to the hyphen divider whenever the em-dash split does not give exactly two
      // parts, including when it gives three or more.
      if (stationNames.length != 2) {
         stationNames =  route.dir_name().split(ROUTE_DIR_NAME_DIVIDER);
      }
      if (stationNames.length > 0) {
         holder.startStationName.setText(StringUtils.tr(stationNames[0]));
      }
      if (stationNames.length > 1) {
         holder.endStationName.setText(StringUtils.tr(stationNames[1]));
      }
      // Handles names that contain extra dividers. For "Start - Mid (x) - End" the second part has
      // both brackets, so the start becomes "Start - Mid (x)" and the end becomes "End". For "A -
      // B - C" the start stays "A" from above and the end becomes "B - C". Here take(2) and
      // skip(1) always yield items because the array holds at least three parts.
      if (stationNames.length > 2) {
         if (stationNames[1].contains("(") && stationNames[1].contains(")")) {
            String startStationName =
                  Observable.from(stationNames)
                        .take(2)
                        .reduce((i1, i2) -> (i1 + " - " + i2))
                        .toBlocking()
                        .firstOrDefault(StringUtils.tr(stationNames[0]));
            holder.startStationName.setText(startStationName);


            String endStationName =
                  Observable.from(stationNames)
                        .skip(2)
                        .reduce((i1, i2) -> (i1 + " - " + i2))
                        .toBlocking()
                        .firstOrDefault(StringUtils.tr(stationNames[1]));
            holder.endStationName.setText(endStationName);
         } else {
            String endStationName =
                  Observable.from(stationNames)
                        .skip(1)
                        .reduce((i1, i2) -> (i1 + " - " + i2))
                        .toBlocking()
                        .firstOrDefault(StringUtils.tr(stationNames[1]));
            holder.endStationName.setText(endStationName);
         }
      }
      // Bus colour and bus icon are the defaults. They are kept when transport_type matches no
      // TransportTypes value, and in that case routeIcon gets no colour filter.
      Drawable transportIcon = context.getResources().getDrawable(R.drawable.b_u_s_round_active);
      int routeNameColor = context.getResources().getColor(R.color.bus);
      // mutate() gives this drawable its own state, so the colour filter applied below does not
      // tint other users of the same resource.
      Drawable routeIcon = context.getResources().getDrawable(R.drawable.ic_road_line_white).mutate();
      TransportTypes tt;
      tt = TransportTypes.findByValue(route.transport_type());
      if(tt != null) {
         switch (tt) {
            case AEROEXPRESS:
               routeNameColor = context.getResources().getColor(R.color.aeroexpress);
               transportIcon = context.getResources().getDrawable(R.drawable.aeroexpress_round_active);
               break;
            case METRO:
               // The metro line colour is looked up from the route name and is used both for the
               // text and, through a multiply filter, to tint the white metro icon.
               routeNameColor = RoutePartHelper.getMetroColor(route.name(), context);
               transportIcon = context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
               if (transportIcon != null) {
                  transportIcon.setColorFilter(routeNameColor, PorterDuff.Mode.MULTIPLY);
               }
               break;
            case BUS:
               routeNameColor = context.getResources().getColor(R.color.bus);
               transportIcon = context.getResources().getDrawable(R.drawable.b_u_s_round_active);
               break;
            case TRAM:
               routeNameColor = context.getResources().getColor(R.color.tram);
               transportIcon = context.getResources().getDrawable(R.drawable.tram_round_active);
               break;
            case TROLLEY:
               routeNameColor = context.getResources().getColor(R.color.trolley);
               transportIcon = context.getResources().getDrawable(R.drawable.trol_round_active);
               break;
            case SUBURBANTRAIN:
               routeNameColor = context.getResources().getColor(R.color.suburbantrain);
               transportIcon = context.getResources().getDrawable(R.drawable.train_round_active);
               break;
            case TAXI:
               routeNameColor = context.getResources().getColor(R.color.taxi);
               transportIcon = context.getResources().getDrawable(R.drawable.taxi_round_active);
               break;
            default:
               routeNameColor = context.getResources().getColor(R.color.bus);
               transportIcon = context.getResources().getDrawable(R.drawable.b_u_s_round_active);
         }
         if(routeIcon != null){
            routeIcon.setColorFilter(routeNameColor, PorterDuff.Mode.MULTIPLY);
         }
      }
      holder.transportIcon.setImageDrawable(transportIcon);
      holder.routeName.setTextColor(routeNameColor);
      holder.routeIcon.setBackground(routeIcon);
      if(this.estimates != null && this.estimates.size() > 0) {
         // Only the first two entries of this key's list are shown. setEstimates has already
         // sorted the list so the soonest arrival comes first.
         List<WearableEstimateModel> routeEstimates = estimates.get(route.route_id() + ESTIMATE_KEY_DIVIDER + route.dir_id());
         if(routeEstimates != null && routeEstimates.size() > 0) {
            WearableEstimateModel estimate = routeEstimates.get(0);
            // When formatEstimate returns empty text, time1 is hidden but the block is made
            // visible here. The check further below decides the block's final visibility.
            if(estimate.getUnixTimestamp() != null) {
               String formattedExtimate = formatEstimate(estimate.getUnixTimestamp());
               if(formattedExtimate.equals("")){
                  holder.time1.setVisibility(View.GONE);
               }
               else {
                  holder.time1.setVisibility(View.VISIBLE);
               }
               holder.time1.setText(formattedExtimate);
               holder.estimateBlock.setVisibility(View.VISIBLE);
            }
            else {
               holder.estimateBlock.setVisibility(View.INVISIBLE);
            }
            if(routeEstimates.size() > 1) {
               estimate = routeEstimates.get(1);
               if(estimate.getUnixTimestamp() != null) {
                  String formattedEstimate = formatEstimate(estimate.getUnixTimestamp());
                  if(formattedEstimate.equals("")){
                     holder.time2.setVisibility(View.GONE);
                  }
                  else {
                     holder.time2.setVisibility(View.VISIBLE);
                  }
                  holder.time2.setText(formattedEstimate);
               }
               else {
                  holder.time2.setVisibility(View.INVISIBLE);
               }
            } else {
               holder.time2.setVisibility(View.INVISIBLE);
            }
         } else {
            holder.estimateBlock.setVisibility(View.INVISIBLE);
         }

         // Runs after the per-slot code and overrides its block visibility. The block is shown
         // only when at least one of the two formatted times is non-empty; two arrivals that are
         // both well past give INVISIBLE.
         if(routeEstimates != null) {
            if(routeEstimates.size() > 0) {
               String topViewText = "";
               String bottomViewText = "";

               WearableEstimateModel estimateTop = routeEstimates.get(0);
               WearableEstimateModel estimateBot = null;
               if(routeEstimates.size() > 1) {
                  estimateBot = routeEstimates.get(1);
               }

               if(estimateTop.getUnixTimestamp() != null) {
                  topViewText = formatEstimate(estimateTop.getUnixTimestamp());
               }
               if(estimateBot != null && estimateBot.getUnixTimestamp() != null) {
                  bottomViewText = formatEstimate(estimateBot.getUnixTimestamp());
               }
               if(topViewText.equals("") && bottomViewText.equals("")){
                  holder.estimateBlock.setVisibility(View.INVISIBLE);
               }
               else{
                  holder.estimateBlock.setVisibility(View.VISIBLE);
               }
            }
         }
      } else {
         // When no estimates are loaded at all, the block is hidden but keeps its space, because
         // INVISIBLE is used rather than GONE.
         holder.estimateBlock.setVisibility(View.INVISIBLE);
      }
   }

   @Override
   public int getItemCount() {
      return routes == null ? 0 : routes.size();
   }

   /**
    * Keeps the same list instance. A null list stays null, and in that case no change is notified.
    */
   public void clear() {
      if (routes != null) {
         routes.clear();
         notifyDataSetChanged();
      }
   }

   /**
    * Appends wrapped routes, re-sorts them by the current estimates and returns true only when
    * something was added. A null or empty collection changes nothing and returns false.
    */
   public boolean addAll(Collection<? extends WearableRouteModel> collection) {
      if (routes == null) {
         routes = new ArrayList<>();
      }
      boolean result = false;
      if (collection != null && collection.size() > 0) {
         for (WearableRouteModel route : collection) {
            routes.add(new CheckableRoute(route));
         }
         sortRoutesByEstimates();
         notifyDataSetChanged();
         result = true;
      }
      return result;
   }

   /**
    * The shared listener is created the first time multi-select is enabled and kept afterwards. It
    * casts the checkbox tag to CheckableRoute, which relies on onBindViewHolder tagging every
    * checkbox with its route.
    */
   public void setMultiSelect(boolean multiSelect) {
      if (multiSelect && onCheckedChangeListener == null) {
         onCheckedChangeListener = (buttonView, isChecked) -> {
            CheckableRoute route = (CheckableRoute) buttonView.getTag();
            route.setChecked(isChecked);
         };
      }
      this.multiSelect = multiSelect;
      notifyDataSetChanged();
   }

   public boolean isMultiSelect() {
      return multiSelect;
   }

   /**
    * Returns the wrapped models of the checked routes, in the current display order.
    */
   public List<WearableRouteModel> getCheckedRoutes() {
      List<WearableRouteModel> checkedRoutes = new ArrayList<>();
      for (CheckableRoute route : routes) {
         if (route.isChecked()) {
            checkedRoutes.add(route.getRoute());
         }
      }
      return checkedRoutes;
   }

   /**
    * Rebuilds the map from scratch and drops estimates whose timestamp is earlier than the current
    * UTC second. Entries without a timestamp are kept. With now at 1000, an estimate at 990 is
    * dropped and one at 1000 is kept.
    */
   public void setEstimates(List<WearableEstimateModel> estimates) {
      long dateUtc = DateTimeUtils.dateUtcNow();
      int unix_timestamp_now = DateTimeUtils.asSeconds(dateUtc);
      Map<String, List<WearableEstimateModel>> routeEstimates = new HashMap<String, List<WearableEstimateModel>>();
      if (estimates != null) {
         for (WearableEstimateModel e : estimates) {
            if (e.getUnixTimestamp() == null || e.getUnixTimestamp() >= unix_timestamp_now) {
               String key = e.getRouteId() + ESTIMATE_KEY_DIVIDER + e.getRouteDirId();

               List<WearableEstimateModel> routeEstimate = routeEstimates.get(key);
               if (routeEstimate == null) {
                  routeEstimate = new ArrayList<WearableEstimateModel>();
                  routeEstimates.put(key, routeEstimate);
               }

               routeEstimate.add(e);
            }
         }
      }
      for (Map.Entry<String, List<WearableEstimateModel>> e : routeEstimates.entrySet()) {
         // Orders each key's list by getTimeLapse from smallest to largest. Both the row display
         // and the route sort read index 0 as the soonest arrival.
         Collections.sort(e.getValue(), (lhs, rhs) -> lhs.getTimeLapse() - rhs.getTimeLapse());
         LogUtils.debug(LOG_TAG, "Route ID: " + e.getKey());
         for (WearableEstimateModel estimate : e.getValue()) {
            LogUtils.debug(LOG_TAG, String.valueOf(estimate));
         }
      }


      this.estimates = routeEstimates;
      sortRoutesByEstimates();
      notifyDataSetChanged();
   }

   /**
    * Orders routes by the time lapse of their first estimate, and a route without estimates gets a
    * weight of 100000. When both sides lack estimates, route name plus direction name decide
    * through Sorting.smartCompareNames. For example, lapses of 300 and 120 give 180, so the 120
    * route comes first.
    */
   private void sortRoutesByEstimates() {
      if (routes != null && estimates != null) {
         Collections.sort(routes, (lhs, rhs) -> {
            int firstWeight = 100000;
            int secondWeight = 100000;
            List<WearableEstimateModel> firstList = estimates.get(lhs.route_id() + ESTIMATE_KEY_DIVIDER + lhs.dir_id());
            List<WearableEstimateModel> secondList = estimates.get(rhs.route_id() + ESTIMATE_KEY_DIVIDER + rhs.dir_id());
            LogUtils.debug(LOG_TAG, "1 - " + lhs.name() + lhs.dir_name());
            LogUtils.debug(LOG_TAG, "2 - " + rhs.name() + rhs.dir_name());
            if (firstList != null && firstList.size() > 0) {
               firstWeight = firstList.get(0).getTimeLapse();
            }
            if (secondList != null && secondList.size() > 0) {
               secondWeight = secondList.get(0).getTimeLapse();
            }
            if(firstWeight==100000 && secondWeight == 100000){
               return Sorting.smartCompareNames(lhs.name() + lhs.dir_name(), rhs.name() + rhs.dir_name());
            }
            else {
               return firstWeight - secondWeight;
            }
         });
      }
   }

   public void setStationItemSelected(StationItemSelected stationItemSelected) {
      this.stationItemSelected = stationItemSelected;
   }

   /**
    * Takes an absolute Unix time in seconds and works out the minutes left against the device
    * clock. Integer division truncates toward zero, so anything from 59 seconds past to 59 seconds
    * ahead gives 0, which is shown as "< " followed by one minute. Under 60 minutes gives a
    * minutes string; otherwise it gives hours and minutes, so 125 minutes becomes 2 and 5. A
    * negative value returns an empty string, which callers treat as nothing to show.
    */
   private String formatEstimate(int estimateSeconds) {
      Calendar c = Calendar.getInstance();
      int secondsPassed = (int) (c.getTimeInMillis() / 1000);
      int estimateInMinutes = (estimateSeconds - secondsPassed) / 60;
      String result = "";
      if (estimateInMinutes < 60) {
         // Если время прихода 0 минут, то пишем 1 минуту с отдельным префиксом
         if (estimateInMinutes == 0) {
            result = result + "< ";
            estimateInMinutes = 1;
            result = result + " ";
         }
         result = result + context.getString(R.string.text_time_minutes, estimateInMinutes);
      } else {
         int estimateHours =  estimateInMinutes / 60;
         int estimateMinutes =  estimateInMinutes % 60;
         result = result + context.getString(R.string.text_time_hours, estimateHours) + " " + context.getString(R.string.text_time_minutes_short, estimateMinutes);
      }
      if(estimateInMinutes < 0){
         result = "";
      }
      return result;
   }

   public boolean isClickable() {
      return isClickable;
   }

   public void setClickable(boolean isClickable) {
      this.isClickable = isClickable;
   }

   public interface OnClickListener {

      void onRouteClick(Route route);

   }

}
