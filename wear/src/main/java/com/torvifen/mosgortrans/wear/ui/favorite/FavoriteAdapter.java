/*
 * Feeds a wearable favorites list by wrapping each favorite entity in an EntityWithIdImpl and
 * choosing a row kind from its EntityType. Rows are filled by turning the entity's JSON into model
 * objects through the ISerialization that setSerialization supplies. Route-plan rows show start,
 * optional middle and end points plus a horizontal strip of transport icons. Station rows show a
 * pin and one icon per transport type served, and route rows show the transport title with the
 * route name. Rows that get a click handler pass an EntityWithIdModel copy of their entity to the
 * listener set through setOnRouteItemClickListener.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableRecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.EntityWithIdImpl;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.StringUtils;
import com.torvifen.mosgortrans.wear.utils.route.RouteHelper;
import com.torvifen.mosgortrans.wear.utils.route.RoutePartHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * View type codes produced by getItemViewType and switched on when rows are created and bound;
   * they must stay distinct, and 0 also serves as the fallback for entity types that are not
   * matched.
   */
  private static final int VIEW_TYPE_MY_ROADS_LIST = 0;
  private static final int VIEW_TYPE_ADDRESS_LIST = 1;
  private static final int VIEW_TYPE_STATIONS_LIST = 2;
  private static final int VIEW_TYPE_ROADS_LIST = 3;
  private static final int VIEW_TYPE_POI_LIST = 4;

  /**
   * Converts an entity's JSON into model objects during binding; it stays null until
   * setSerialization is called, and the route-plan, station and route branches all dereference it.
   */
  private ISerialization mSerialization;

  private static final String LOG_TAG = LogUtils.makeLogTag(FavoriteAdapter.class);
  /**
   * Only held and exposed through its getter and setter; the rows shown are drawn from data, not
   * from this list.
   */
  private List<EntityWithId> mEntitysWithIds;
  /**
   * Backing list for the rows: item count, view type and binding all read it by position, and each
   * entry is a new EntityWithIdImpl wrapping an item passed to addData or setData.
   */
  private List<EntityWithIdImpl> data;
  private Activity mActivity;

  /**
   * Optional receiver for row clicks; it is checked for null at click time, so setting or clearing
   * it after rows are bound takes effect without rebinding.
   */
  private OnRouteItemClickListener onRouteItemClickListener;

  /**
   * The activity supplies the inflater, the resources and the context for the nested icon
   * adapters; both lists start empty, so getItemCount is 0 until data arrives.
   */
  @Inject
  public FavoriteAdapter(Activity activity) {
    mActivity = activity;
    mEntitysWithIds = new ArrayList<>();
    data = new ArrayList<>();
  }

  /**
   * Route-plan, address and POI rows share list_item_favorites_my_roads, while station and route
   * rows share list_item_favorites_stations_roads. getItemViewType only yields the five listed
   * codes, so the null fallback is not reached from this adapter's own typing.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case VIEW_TYPE_MY_ROADS_LIST:
        holder = new ViewHolderMyRoadsList(LayoutInflater.from(mActivity).inflate(R.layout.list_item_favorites_my_roads, parent, false));
        break;
      case VIEW_TYPE_ADDRESS_LIST:
        holder = new ViewHolderAddressList(LayoutInflater.from(mActivity).inflate(R.layout.list_item_favorites_my_roads, parent, false));
        break;
      case VIEW_TYPE_STATIONS_LIST:
        holder = new ViewHolderStationsList(LayoutInflater.from(mActivity).inflate(R.layout.list_item_favorites_stations_roads, parent, false));
        break;
      case VIEW_TYPE_ROADS_LIST:
        holder = new ViewHolderRoadsList(LayoutInflater.from(mActivity).inflate(R.layout.list_item_favorites_stations_roads, parent, false));
        break;
      case VIEW_TYPE_POI_LIST:
        holder = new ViewHolderPoiList(LayoutInflater.from(mActivity).inflate(R.layout.list_item_favorites_my_roads, parent, false));
        break;

    }
    return holder;
  }

  /**
   * pinIconId starts as the generic pin and is replaced only by the station and route branches.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final EntityWithIdImpl entity = getData().get(position);
    int pinIconId = R.drawable.pin;
    switch (holder.getItemViewType()) {

      case VIEW_TYPE_MY_ROADS_LIST:
        ViewHolderMyRoadsList myRoadsViewHolder = (ViewHolderMyRoadsList) holder;
        LogUtils.error(LOG_TAG, "Type My Roads list");
        // The JSON is deserialized again on every bind, and the plan list is read with get(), so
        // this row type expects routePlans to be present.
        RoutePlanWithPlanning routePlanWithPlanning = mSerialization.toRoutePlanWithPlanning(entity.json());
        Optional<RoutePlanning2> optionalRoutePlanning = routePlanWithPlanning.routePlanning();
        routePlanWithPlanning.routePlan();
        // Collects distinct transport types across every part of every plan. For example, a plan
        // that rides a bus twice and a tram once yields two icons, and icon order follows the
        // set's iteration order rather than the order of the route.
        Set<TransportTypes> transports = new HashSet<>();

        List<RoutePlan> plans = routePlanWithPlanning.routePlans().get();

        for (int i = 0; i < plans.size(); i++) {
          RoutePlan plan = plans.get(i);
          List<RoutePart> parts = plan.parts();
          for (int j = 0; j < parts.size(); j++) {
            RoutePart part = parts.get(j);
            TransportTypes transportTypes = TransportTypes.findByValue(part.transport().transport_type());
            transports.add(transportTypes);
          }
        }

        List<Integer> icons = new ArrayList<>();
        Iterator<TransportTypes> iterator = transports.iterator();
        while (iterator.hasNext()) {
          TransportTypes type = iterator.next();
          icons.add(RouteHelper.getRouteTransportIcon(type));
        }

        // A new icons adapter and layout manager are attached on every bind, replacing whatever a
        // recycled holder showed before.
        FavoriteIconsAdapter iconsAdapter = new FavoriteIconsAdapter(mActivity, icons);
        myRoadsViewHolder.mListIcons.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        myRoadsViewHolder.mListIcons.setAdapter(iconsAdapter);
        LogUtils.error(LOG_TAG, transports.size() + "");
        // Without a planning object the texts and click handler are reset, so a recycled holder
        // does not keep the previous row's points or click target.
        if (optionalRoutePlanning.isPresent()) {
          RoutePlanning2 routePlanning = optionalRoutePlanning.get();
          myRoadsViewHolder.beginPoint.setText(routePlanning.pointA().name());
          myRoadsViewHolder.endPoint.setText(routePlanning.pointB().name());

          // Visibility is set in both branches because holders are recycled, and a middle point
          // from an earlier row would otherwise stay visible.
          if (routePlanning.pointM().isPresent()) {
            myRoadsViewHolder.middlePoint.setText(routePlanning.pointM().get().name());
            myRoadsViewHolder.middlePoint.setVisibility(View.VISIBLE);
          } else {
            myRoadsViewHolder.middlePoint.setVisibility(View.GONE);
          }
          // The lambda captures this row's entity; the listener receives a new EntityWithIdModel
          // built from the wrapped entity's id, name, type and json.
          myRoadsViewHolder.itemView.setOnClickListener(v -> {
            if (onRouteItemClickListener != null) {
              EntityWithId entityWithId = entity.getEntityWithId();
              onRouteItemClickListener.onRouteItemClicked(new EntityWithIdModel(entityWithId.id(), entityWithId.name(), entityWithId.type(), entityWithId.json()));
            }
          });
        } else {
          myRoadsViewHolder.beginPoint.setText("");
          myRoadsViewHolder.endPoint.setText("");
          myRoadsViewHolder.middlePoint.setVisibility(View.GONE);
          myRoadsViewHolder.itemView.setOnClickListener(null);
        }
        break;

      case VIEW_TYPE_ADDRESS_LIST:
        LogUtils.error(LOG_TAG, "Type Address list");
        break;

      case VIEW_TYPE_STATIONS_LIST:

        LogUtils.error(LOG_TAG, "Type Stations list");
        float density = mActivity.getResources().getDisplayMetrics().density;
        // The pin comes from the first route of the deserialized station, falling back to the
        // entity's own route list, and stays the generic pin when neither has a route. For
        // example, a first route with transport_type 8 selects metro_icon_active.
        Station station = mSerialization.toStation(entity.json());
        if (station != null && !station.routes().isEmpty()) {
          pinIconId = returnStationIcon(station.routes().get(0).transport_type());
        } else if (entity.routes().isPresent() && !entity.routes().get().isEmpty())
          pinIconId = returnStationIcon(entity.routes().get().get(0).transport_type());
        ViewHolderStationsList viewHolderStationsList = (ViewHolderStationsList) holder;

        // The row is filled only for STATION entities with at least one route; otherwise nothing
        // in the holder is set here.
        if (entity.type() == EntityType.STATION && entity.routes().isPresent() && entity.routes().get().size() > 0) {

          viewHolderStationsList.icon.setImageResource(pinIconId);
          viewHolderStationsList.textTitle.setText(entity.name());

          // Groups route names by transport type code. The first route of a type starts the set
          // even if its name is empty, and later routes add their name only when it is non-empty.
          // For example, bus A, bus B and tram C give two keys, holding {A, B} and {C}.
          SparseArray<Set<String>> routes = new SparseArray<>();
          for (Route route : entity.routes().get()) {

            if (routes.get(route.transport_type()) == null) {
              Set<String> names = new HashSet<>();
              names.add(route.name());
              routes.put(route.transport_type(), names);
            } else if (!TextUtils.isEmpty(route.name())) {
              Set<String> names = routes.get(route.transport_type());
              names.add(route.name());
            }
          }

          // The container is cleared first so a recycled row does not pile up icons; one icon view
          // is then added per transport type, in ascending key order of the SparseArray.
          viewHolderStationsList.transportContainer.removeAllViews();
          for (int i = 0; i < routes.size(); i++) {
            View routeContainer = LayoutInflater.from(mActivity).inflate(R.layout.list_item_station_route_info, null);
            TransportTypes transportTypes = TransportTypes.findByValue(routes.keyAt(i));
            Drawable transportIcon = null;
            // Metro icons are tinted by line: the first name in the set's iteration order, or ""
            // when the set is empty, picks a color through RoutePartHelper. The white metro
            // drawable is mutated before the filter so the tint stays on this copy.
            if (transportTypes == TransportTypes.METRO) {
              String routeName = "";
              Set<String> routesNames = routes.valueAt(i);
              Observable<String> routeNameO = Observable.from(routesNames);
              routeName = routeNameO.firstOrDefault("").toBlocking().firstOrDefault("");
              int color = RoutePartHelper.getMetroColor(routeName, mActivity);
              transportIcon = mActivity.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
              if (transportIcon != null) transportIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
              ((ImageView) routeContainer.findViewById(R.id.icon)).setImageDrawable(transportIcon);
            } else {
              ((ImageView) routeContainer.findViewById(R.id.icon)).setImageResource(RouteHelper.getRouteTransportIcon(transportTypes));
              if (transportTypes == TransportTypes.SUBURBANTRAIN || transportTypes == TransportTypes.AEROEXPRESS) {
                transportIcon = mActivity.getResources().getDrawable(RouteHelper.getRouteTransportIcon(transportTypes)).mutate();
              }
            }
            viewHolderStationsList.transportContainer.addView(routeContainer);
          }

          viewHolderStationsList.itemView.setOnClickListener(v -> {
            if (onRouteItemClickListener != null) {
              EntityWithId entityWithId = entity.getEntityWithId();
              onRouteItemClickListener.onRouteItemClicked(new EntityWithIdModel(entityWithId.id(), entityWithId.name(), entityWithId.type(), entityWithId.json()));
            }
          });
        }
        break;
      case VIEW_TYPE_ROADS_LIST:
        LogUtils.error(LOG_TAG, "Type Roads list");

        ViewHolderRoadsList viewHolderRoadsList = (ViewHolderRoadsList) holder;
        // Route rows deserialize the JSON to a Route and title it with the localized transport
        // type name, a space and the route name, using the same transport type for the row icon.
        Route route = mSerialization.toRoute(entity.json());
        TransportTypes transportTypes = TransportTypes.findByValue(route.transport_type());
        String questionableTransportName = StringUtils.getTransportTypeTitle(mActivity, transportTypes);
        viewHolderRoadsList.textTitle.setText(questionableTransportName + " " + route.name());
        pinIconId = RouteHelper.getRouteTransportIcon(transportTypes);
        viewHolderRoadsList.icon.setImageResource(pinIconId);


        // Unlike station and route-plan rows, every route row gets a click handler, since no
        // branch here can skip it.
        viewHolderRoadsList.itemView.setOnClickListener(v -> {
          if (onRouteItemClickListener != null) {
            EntityWithId entityWithId = entity.getEntityWithId();
            onRouteItemClickListener.onRouteItemClicked(new EntityWithIdModel(entityWithId.id(), entityWithId.name(), entityWithId.type(), entityWithId.json()));
          }
        });
        break;
      case VIEW_TYPE_POI_LIST:
        LogUtils.error(LOG_TAG, "Type POI list");

        break;
    }
  }


  /**
   * Counts only data; mEntitysWithIds has no effect on the number of rows.
   */
  @Override
  public int getItemCount() {
    return data.size();
  }


  public List<EntityWithId> getEntitysWithIds() {
    return mEntitysWithIds;
  }

  /**
   * Stores the given list reference itself and redraws the whole list, even though the rows come
   * from data.
   */
  public void setEntitysWithIds(List<EntityWithId> entityWithIds) {
    this.mEntitysWithIds = entityWithIds;
    notifyDataSetChanged();
  }

  /**
   * Returns the live backing list; changes made through it reach the RecyclerView only on the next
   * notify call.
   */
  public List<EntityWithIdImpl> getData() {
    return data;
  }

  /**
   * Wraps and appends the item, then notifyDataSetChanged redraws every row rather than only the
   * new one.
   */
  public void addData(EntityWithId item) {
    data.add(new EntityWithIdImpl(item));
    notifyDataSetChanged();
  }

  /**
   * Replaces the contents with a wrapper for each item; null or empty input leaves the list empty
   * and still notifies. The parameter shadows the field, hence this.data.
   */
  public void setData(Collection<? extends EntityWithId> data) {
    this.data.clear();
    if (data != null && data.size() > 0)
      for (EntityWithId item : data) this.data.add(new EntityWithIdImpl(item));
    notifyDataSetChanged();
  }

  public ISerialization getSerialization() {
    return mSerialization;
  }

  /**
   * Must be set before the first route-plan, station or route row is bound.
   */
  public void setSerialization(ISerialization serialization) {
    this.mSerialization = serialization;
  }

  /**
   * Maps a route's transport_type code to a stop drawable: 8 gives the active metro icon, 64 and
   * 32 both give the train stop, and any other code gives the bus stop.
   */
  private int returnStationIcon(int type) {

    int value;
    switch (type) {
      case 8:
        value = R.drawable.metro_icon_active;
        break;
      case 64:
        value = R.drawable.stop_train;
        break;
      case 32:
        value = R.drawable.stop_train;
        break;
      default:
        value = R.drawable.bus_stop_on_map;
        break;
    }

    return value;

  }

  private int returnPoiIcon(int value) {
    int poiInt;
    switch (value) {
      case 8:
        poiInt = R.drawable.airport;
        break;
      case 9:
        poiInt = R.drawable.map_routepart_suburban_train;
        break;
      case 1:
        poiInt = R.drawable.velodor;
        break;
      case 2:
        poiInt = R.drawable.velodorpark;
        break;
      case 3:
        poiInt = R.drawable.stop;
        break;
      case 4:
        poiInt = R.drawable.veloprokat;
        break;
      case 5:
        poiInt = R.drawable.kassa;
        break;
      case 6:
        poiInt = R.drawable.peshehod;
        break;
      case 7:
        poiInt = R.drawable.map_routepart_bus;
        break;
      default:
        poiInt = R.drawable.pin;
        break;
    }
    return poiInt;
  }

  /**
   * Three route-plan entity types share the route-plan row, and any type not listed keeps the
   * initial 0, which is also the route-plan row.
   */
  @Override
  public int getItemViewType(int position) {
    int result = 0;
    EntityWithIdImpl entity = data.get(position);

    if (entity.type() == EntityType.ROUTE_PLAN_WITH_PLANNING || entity.type() == EntityType.ROUTE_PLAN || entity.type() == EntityType.ROUTE_PLANS) {
      result = VIEW_TYPE_MY_ROADS_LIST;
    } else if (entity.type() == EntityType.ADDRESS) {
      result = VIEW_TYPE_ADDRESS_LIST;

    } else if (entity.type() == EntityType.STATION) {
      result = VIEW_TYPE_STATIONS_LIST;

    } else if (entity.type() == EntityType.ROUTE) {
      result = VIEW_TYPE_ROADS_LIST;
    } else if (entity.type() == EntityType.POI) {
      result = VIEW_TYPE_POI_LIST;
    }

    return result;
  }

  public OnRouteItemClickListener getOnRouteItemClickListener() {
    return onRouteItemClickListener;
  }

  /**
   * May be null, in which case row clicks do nothing.
   */
  public void setOnRouteItemClickListener(OnRouteItemClickListener onRouteItemClickListener) {
    this.onRouteItemClickListener = onRouteItemClickListener;
  }

  private List<Integer> getIconsForRoue(WalkPlanType type) {
    List<Integer> result = new ArrayList<>();
    switch (type) {
      case WALK_ONLY:
        result.add(R.drawable.walk_round_active);
        break;
      case UNKNOWN:
        result.add(R.drawable.b_u_s_round_active);
        result.add(R.drawable.tram_round_active);
        result.add(R.drawable.trol_round_active);
        result.add(R.drawable.metro_round_active);
        result.add(R.drawable.train_round_active);
        result.add(R.drawable.aeroexpress_round_active);
        break;
      case OWN_BIKE:
        result.add(R.drawable.bike_round_active);
        break;
      case LEASED_BIKE:
        result.add(R.drawable.bike_round_active);
        break;
    }
    return result;
  }

  class ViewHolderMyRoadsList extends RecyclerView.ViewHolder {

    @Bind(R.id.checkbox)
    CheckBox checkBox;
    @Bind(R.id.beginPoint)
    TextView beginPoint;
    @Bind(R.id.middlePoint)
    TextView middlePoint;
    @Bind(R.id.endPoint)
    TextView endPoint;
    @Bind(R.id.route_plan)
    View routePlan;
    @Bind(R.id.route_planning)
    ImageView routePlanning;
    @Bind(R.id.list_vehicle_icons)
    WearableRecyclerView mListIcons;

    public ViewHolderMyRoadsList(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Station row holder; it binds the same ids as the route holder plus image_vehicle_icon from the
   * shared stations layout.
   */
  class ViewHolderStationsList extends RecyclerView.ViewHolder {

    @Bind(R.id.checkbox)
    CheckBox checkBox;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.image_vehicle_icon)
    ImageView mImageVehicleIcon;
    @Bind(R.id.text_distance)
    TextView textDistance;
    @Bind(R.id.transport_container)
    LinearLayout transportContainer;

    public ViewHolderStationsList(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Route row holder, bound from the same layout as station rows; onBindViewHolder fills only
   * textTitle, icon and the click handler.
   */
  class ViewHolderRoadsList extends RecyclerView.ViewHolder {

    @Bind(R.id.checkbox)
    CheckBox checkBox;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_distance)
    TextView textDistance;
    @Bind(R.id.transport_container)
    LinearLayout transportContainer;

    public ViewHolderRoadsList(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

    }
  }

  /**
   * Binds no views, so address rows show only the inflated layout as it is.
   */
  class ViewHolderAddressList extends RecyclerView.ViewHolder {

    public ViewHolderAddressList(View itemView) {
      super(itemView);
    }
  }

  /**
   * Binds no views; the POI branch of onBindViewHolder only logs, so these rows keep the layout's
   * defaults.
   */
  class ViewHolderPoiList extends RecyclerView.ViewHolder {

    public ViewHolderPoiList(View itemView) {
      super(itemView);
    }
  }




}
