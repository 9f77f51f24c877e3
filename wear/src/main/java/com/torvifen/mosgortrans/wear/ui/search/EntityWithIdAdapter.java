/*
 * Shows search results (routes, stations, streets, buildings and points of interest) in a
 * RecyclerView list, with an optional checkbox per row for multi-selection. Callers feed entities
 * through add/addAll, which wrap each one in a CheckableEntityWithId so its checked state lives
 * with the data rather than with a recycled row. A text filter chooses whether rows come from the
 * full list or from a filtered copy, and the filter is rebuilt on every change. onBindViewHolder
 * decodes each entity's JSON through ISerialization to pick the title, distance, icon and
 * per-transport route lines. Row clicks go to the ClickListener with the unwrapped entity.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.District;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.PoiType;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.utils.MapUtils;
import com.torvifen.mosgortrans.wear.utils.Sorting;
import com.torvifen.mosgortrans.wear.utils.StringUtils;
import com.torvifen.mosgortrans.wear.utils.route.RouteHelper;
import com.torvifen.mosgortrans.wear.utils.route.RoutePartHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class EntityWithIdAdapter extends RecyclerView.Adapter<EntityWithIdAdapter.ViewHolder> {


    /**
     * Case-insensitive substring filter on names; null means filtering was never started, and
     * empty means every item is shown.
     */
    private String numberFilter;
    /**
     * Text passed to StringUtils.toBold for emphasis in titles; route titles use plain text when
     * this is null.
     */
    private String highlightText;
    private List<CheckableEntityWithId> data = new ArrayList<>();
    /**
     * Rebuilt by updateFilter from data and read only while numberFilter is non-empty.
     */
    private List<CheckableEntityWithId> filteredData = new ArrayList<>();
    private boolean multiSelect;
    /**
     * User position used for building distances; while null, building rows show no distance.
     */
    private Coords location;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @Bind(R.id.checkbox)
        CheckBox checkBox;
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.distance)
        TextView distance;
        @Bind(R.id.transport)
        FlexboxLayout transportLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ClickListener {
        public void onEntityWithIdClicked(EntityWithId entityWithId);
    }

    private ClickListener clickListener;
    private ISerialization serialization;
    private final Context context;
    private boolean isBuildingsAdapter;

    public EntityWithIdAdapter(ClickListener listener, ISerialization serialization, Context context, boolean isBuildingsAdapter) {

        this.clickListener = listener;
        this.serialization = serialization;
        this.context = context;
        this.isBuildingsAdapter = isBuildingsAdapter;
    }

    /**
     * Shared by all rows; onBindViewHolder tags each row with the unwrapped entity, so the
     * listener gets the original object, not the CheckableEntityWithId wrapper.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener.onEntityWithIdClicked((EntityWithId)v.getTag());
        }
    };

    /**
     * Maps a POI type code through PoiType.findByValue to a drawable; codes without a case fall
     * back to the generic pin.
     */
    private int returnPoiIcon(int buildingType) {
        int iconResource;
        switch (PoiType.findByValue(buildingType)) {
            case Medical:
                iconResource = R.drawable.med;
                break;
            case Culture:
                iconResource = R.drawable.cult;
                break;
            case Cinema:
                iconResource = R.drawable.cinema;
                break;
            case PedestrianZone:
                iconResource = R.drawable.peshehod;
                break;
            case BicycleLine:
                iconResource = R.drawable.velodor;
                break;
            case Educational:
                iconResource = R.drawable.edu;
                break;
            case CarParking:
                iconResource = R.drawable.stop;
                break;
            case BicycleParking:
                iconResource = R.drawable.velodorpark;
                break;
            case BicycleRentStation:
                iconResource = R.drawable.veloprokat;
                break;
            case TicketOffice:
                iconResource = R.drawable.kassa;
                break;
            case Hotel:
                iconResource = R.drawable.hotel;
                break;
            case Restaurant:
                iconResource = R.drawable.rest;
                break;
            case AutobusStation:
                iconResource = R.drawable.map_routepart_bus;
                break;
            case TrainTerminal:
                iconResource = R.drawable.map_routepart_suburban_train;
                break;
            case AeroportStation:
                iconResource = R.drawable.airport;
                break;
            case Bar:
                iconResource = R.drawable.bar;
                break;
            default:
                iconResource = R.drawable.pin;
                break;
        }
        return iconResource;
    }

    /**
     * Maps a station's first route transport value to a stop icon: 64 and 32 give the train stop,
     * 8 the metro icon, and every other value the bus stop icon.
     */
    private int returnStationIcon(int transport) {
        int iconResource;
        switch (transport) {
            case 64:
            case 32:
                iconResource = R.drawable.stop_train;
                break;
            case 8:
                iconResource = R.drawable.metro_icon_active;
                break;
            case 4:
            case 2:
            default:
                iconResource = R.drawable.bus_stop_on_map;
                break;
        }
        return iconResource;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CheckableEntityWithId entity = getData().get(position);
        // Rows are recycled, so the title drawable and distance left by an earlier binding are
        // cleared before this entity sets its own.
        holder.title.setCompoundDrawablePadding(0);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.distance.setVisibility(View.GONE);
        holder.rootView.setTag(entity.getEntityWithId());
        holder.rootView.setOnClickListener(itemClickListener);

        // The listener is replaced before setChecked so the old listener cannot write this row's
        // state into the entity it was bound to before; the new one only writes back the value it
        // was given.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            entity.setChecked(isChecked);
        });

        holder.checkBox.setChecked(entity.isChecked());

        int checkBoxVisibility;

        if (multiSelect) {
            checkBoxVisibility = View.VISIBLE;
        } else {
            checkBoxVisibility = View.GONE;
        }

        final float density = context.getResources().getDisplayMetrics().density;

        // The visibility change is posted 100 ms later and only when it differs, so rebinding a
        // row that already matches does not toggle it.
        if (holder.checkBox.getVisibility() != checkBoxVisibility) {
            new Handler().postDelayed(() -> holder.checkBox.setVisibility(checkBoxVisibility), 100);
        }

        // An unnamed POI gets a placeholder title, with its id and type added when its JSON
        // decodes.
        if (Strings.isNullOrEmpty(entity.name()) && entity.type() == EntityType.POI) {
            POI poi = serialization.toPoi(entity.json());
            if (poi != null)
                holder.title.setText(Html.fromHtml(StringUtils.toBold(context.getResources().getString(R.string.unnamed_poi)
                        + " id = " + poi.id() + " type = " + poi.type(), getHighlightText())));
            else
                holder.title.setText(Html.fromHtml(StringUtils.toBold(context.getResources().getString(R.string.unnamed_poi), highlightText)));
        } else if (isBuildingsAdapter && entity.buildingNumber().isPresent() && entity.type() == EntityType.BUILDING) {
            holder.title.setText(Html.fromHtml(StringUtils.toBold(entity.buildingNumber().get(), getHighlightText())));

            if (entity.points() != null && entity.points().size() > 0 && location != null) {
                double distance = MapUtils.getDistance(entity.points().get(0), location);
                holder.distance.setText(StringUtils.formatDistance(context, distance));
                holder.distance.setVisibility(View.VISIBLE);
            }
        } else if (entity.type() == EntityType.ROUTE) {
            Route route = serialization.toRoute(entity.json());
            TransportTypes transportType = TransportTypes.findByValue(route.transport_type());
            String transportTitle = StringUtils.getTransportTypeTitle(holder.title.getContext(), transportType);
            if (highlightText != null) {
                holder.title.setText(Html.fromHtml(StringUtils.toBold(transportTitle + " " + route.name() + ": " + route.dir_name(), highlightText)));
            } else {
                holder.title.setText(transportTitle + " " + route.name() + ": " + route.dir_name());
            }

            // The district's distance is shown only when it is above zero, so a zero value hides
            // the distance label.
            if (entity.getEntityWithId().districts().isPresent() && entity.getEntityWithId().districts().get().get(0).distance() > 0) {
                double distance = entity.getEntityWithId().districts().get().get(0).distance();
                holder.distance.setText(StringUtils.formatDistance(context, distance));
                holder.distance.setVisibility(View.VISIBLE);
            }

        } else if (entity.type() == EntityType.STREET) {
             holder.title.setText(Html.fromHtml(StringUtils.toBold(entity.name(), getHighlightText())));

            if (entity.getEntityWithId().districts().isPresent() && entity.getEntityWithId().districts().get().get(0).distance() > 0) {
                double distance = entity.getEntityWithId().districts().get().get(0).distance();
                holder.distance.setText(StringUtils.formatDistance(context, distance));
                holder.distance.setVisibility(View.VISIBLE);
            }

        } else {
            holder.title.setText(Html.fromHtml(StringUtils.toBold(entity.name(), getHighlightText())));
        }

        // The transport strip is hidden and emptied for every row, so only stations with routes
        // show it.
        holder.transportLayout.setVisibility(View.GONE);
        holder.transportLayout.removeAllViews();
        if (entity.type() == EntityType.STATION && entity.routes().isPresent() && entity.routes().get().size() > 0) {
            holder.transportLayout.setVisibility(View.VISIBLE);
            holder.transportLayout.removeAllViews();
            // route names grouped by transport type
            SparseArray<Set<String>> mapRoutes = new SparseArray<>();
            for (Route route : entity.routes().get()) {
                // The first route of each type creates the set even when its name is empty; later
                // routes add only non-empty names.
                if (mapRoutes.get(route.transport_type()) == null) {
                    Set<String> routes = new HashSet<>();
                    routes.add(route.name());
                    mapRoutes.put(route.transport_type(), routes);
                } else if (!TextUtils.isEmpty(route.name())) {
                    Set<String> names = mapRoutes.get(route.transport_type());
                    names.add(route.name());
                }
            }

            // One station_route_info view is built per transport type, but only bus, trolley and
            // tram views are added to the strip below.
            for (int i = 0; i < mapRoutes.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.station_route_info, null);
                TransportTypes transportType = TransportTypes.findByValue(mapRoutes.keyAt(i));
                if (transportType == TransportTypes.METRO) {
                    // For metro, the line colour comes from the first name in the set's iteration
                    // order, or from "" when the set is empty.
                    String lineName = Observable.from(mapRoutes.valueAt(i)).firstOrDefault("").toBlocking().firstOrDefault("");
                    int color = RoutePartHelper.getMetroColor(lineName, context);
                    // mutate() gives this row its own drawable state, so the colour filter does
                    // not tint other uses of the same resource.
                    Drawable metroTransport = context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
                    if (metroTransport != null) {
                        metroTransport.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                        float aspectRatio = (float) metroTransport.getIntrinsicWidth() / metroTransport.getIntrinsicHeight();
                        // Scales the icon to 16 dp tall with width kept in proportion: at density
                        // 2, a 40×20 icon gives aspect 2 and bounds of 64×32 px.
                        metroTransport.setBounds(0, 0, (int) (16 * density * aspectRatio), (int) (16 * density));
                        holder.title.setCompoundDrawablePadding((int) (8 * density));
                        holder.title.setCompoundDrawables(null, null, metroTransport, null);
                    }
                    ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(metroTransport);
                    ((TextView) view.findViewById(R.id.numbers)).setText("");
                } else {
                    ((ImageView) view.findViewById(R.id.icon)).setImageResource(RouteHelper.getRouteTransportIcon(transportType));

                    // Suburban train and aeroexpress stations also get their transport icon beside
                    // the title, sized like the metro icon; a later type in the loop replaces an
                    // earlier title icon.
                    if (transportType == TransportTypes.SUBURBANTRAIN || transportType == TransportTypes.AEROEXPRESS) {
                        Drawable metroTransport = context.getResources().getDrawable(RouteHelper.getRouteTransportIcon(transportType)).mutate();
                        float aspectRatio = (float) metroTransport.getIntrinsicWidth() / metroTransport.getIntrinsicHeight();
                        metroTransport.setBounds(0, 0, (int) (16 * density * aspectRatio), (int) (16 * density));
                        holder.title.setCompoundDrawablePadding((int) (8 * density));
                        holder.title.setCompoundDrawables(null, null, metroTransport, null);
                    }

                    // Names are sorted with Sorting.smartCompareNames and joined with ", ", e.g.
                    // {"a","b"} gives "a, b"; an empty set yields "".
                    Set<String> set = mapRoutes.valueAt(i);
                    // sorting
                    String  routeNames = Observable.from(set)
                            .toSortedList((o1, o2) -> Sorting.smartCompareNames(o1, o2))
                            .flatMap(it -> Observable.from(it))
                            .reduce((s, s2) -> s + ", " + s2)
                            .toBlocking()
                            .firstOrDefault("");
                    ((TextView) view.findViewById(R.id.numbers)).setText(routeNames);
                }
                if ((transportType == TransportTypes.BUS) || (transportType == TransportTypes.TROLLEY) || (transportType == TransportTypes.TRAM)) {
                    holder.transportLayout.addView(view);
                }
            }
        }

        // Starts as the pin, so any type without a case, or one whose lookups fail, shows the pin.
        int iconResource = R.drawable.pin;
        Drawable iconDrawable = null;
        switch (entity.type()) {
            case ADDRESS:
                iconResource = R.drawable.pin;
                break;
            case STREET:
                iconResource = R.drawable.pin;
                break;
            case BUILDING:
                iconResource = R.drawable.pin;
                break;
            case STATION:
                // Prefers routes decoded from the station JSON and falls back to the entity's own
                // route list.
                Station stationOld = serialization.toStation(entity.json());
                if (stationOld != null && !stationOld.routes().isEmpty()) {
                    iconResource = returnStationIcon(stationOld.routes().get(0).transport_type());
                } else if (entity.routes().isPresent() && !entity.routes().get().isEmpty()) {
                    iconResource = returnStationIcon(entity.routes().get().get(0).transport_type());
                }
                break;
            case POI:
                POI poi = serialization.toPoi(entity.json());
                // The decoded POI's type is used when available, otherwise the entity's poi_type.
                if (poi != null || entity.poi_type().isPresent()) {
                    int type;
                    if (poi != null) {
                        type = poi.type();
                    } else {
                        type = entity.poi_type().get();
                    }
                    iconResource = returnPoiIcon(type);
                }
                break;
            case ROUTE:
                Route route = serialization.toRoute(entity.json());
                TransportTypes transportType = TransportTypes.findByValue(route.transport_type());
                if (transportType != null) {
                    iconResource = RouteHelper.getRouteTransportIcon(transportType);
                }
                break;
        }

        // iconDrawable is checked first; the resource id is used when it is null.
        if (iconDrawable == null) {
            holder.icon.setImageResource(iconResource);
        } else {
            holder.icon.setImageDrawable(iconDrawable);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 500: with 730 items, clamp returns 500, and rows past that are not
        // shown.
        return getData() == null ? 0 : clamp(getData().size(), 500);
    }

    private int clamp(int value, int max) {
        if (value >= max) {
            return max;
        }
        return value;
    }

    /**
     * Setting the filter rebuilds filteredData at once; an empty string switches getData back to
     * the full list.
     */
    public void setFilter(String value) {
        numberFilter = value;
        updateFilter();
    }

    /**
     * Only affects rows bound after the call, since no refresh is triggered here.
     */
    public void setHighlightText(String value) {
        highlightText = value;
    }

    public void setLocation(Coords location) {
        this.location = location;
    }

    private String getHighlightText() {
        return highlightText == null ? "" : highlightText;
    }

    /**
     * Does nothing while the filter is null. Otherwise it copies matching items in order: filter
     * "12" keeps "Bus 12A" because the lowercased name contains it, and an empty filter keeps
     * everything. A null name counts as "".
     */
    public void updateFilter() {
        if (numberFilter != null) {
            filteredData.clear();
            for (CheckableEntityWithId item : data) {
                if (Strings.nullToEmpty(item.name()).toLowerCase().contains(numberFilter.toLowerCase()) || numberFilter.isEmpty()) {
                    filteredData.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    private List<CheckableEntityWithId> getData() {
        // Returns the full list when the filter is null or empty, and filteredData otherwise;
        // every row and checked-item query goes through this.
        return (numberFilter != null && !numberFilter.isEmpty()) ? filteredData : data;
    }

    /**
     * Adding reruns the filter so filteredData stays in sync; updateFilter already refreshes when
     * the filter is non-null, and the explicit refresh covers a null filter.
     */
    public void add(EntityWithId entityWithId) {
        data.add(new CheckableEntityWithId(entityWithId));
        updateFilter();
        if (numberFilter == null || numberFilter.isEmpty())
            notifyDataSetChanged();
    }

    /**
     * A null or empty collection leaves the data and the view unchanged.
     */
    public void addAll(Collection<? extends EntityWithId> betw) {
        if (betw != null && betw.size() > 0) {
            for (EntityWithId ewi : betw) {
                data.add(new CheckableEntityWithId(ewi));
            }
            updateFilter();
            if (numberFilter == null || numberFilter.isEmpty())
                notifyDataSetChanged();
        }
    }

    /**
     * Resets the filter to "" rather than null, so later adds keep rebuilding filteredData while
     * rows still come from the full list.
     */
    public void clear() {
        data.clear();
        numberFilter = "";
        filteredData.clear();
        notifyDataSetChanged();
    }

    /**
     * Collects checked items from the visible list only, so checked items hidden by the filter are
     * left out; results are unwrapped entities.
     */
    public List<EntityWithId> getCheckedEntitiesWithId() {
        List<EntityWithId> selectedEntities = new ArrayList<>();
        if (getData() != null && getData().size() > 0) {
            for (CheckableEntityWithId checkableEntityWithId : getData()) {
                if (checkableEntityWithId.isChecked()) {
                    selectedEntities.add(checkableEntityWithId.getEntityWithId());
                }
            }
        }
        return selectedEntities;
    }

    /**
     * Refreshes all rows so each one re-evaluates its checkbox visibility in onBindViewHolder.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Passes each EntityWithId accessor through to the wrapped entity and adds a checked flag, so
     * selection survives row recycling and filtering.
     */
    class CheckableEntityWithId implements EntityWithId {

        private EntityWithId entityWithId;
        /**
         * Starts false; changed only through the row checkbox listener or setChecked.
         */
        private boolean checked;

        public CheckableEntityWithId(EntityWithId entityWithId) {
            this.entityWithId = entityWithId;
        }


        @Override
        public int id() {
            return entityWithId.id();
        }

        @Override
        public String name() {
            return entityWithId.name();
        }

        @Override
        public List<Coords> points() {
            return entityWithId.points();
        }

        @Override
        public EntityType type() {
            return entityWithId.type();
        }

        @Override
        public String json() {
            return entityWithId.json();
        }

        @Override
        public Optional<String> additional() {
            return entityWithId.additional();
        }

        @Override
        public Optional<String> address() {
            return entityWithId.address();
        }

        @Override
        public Optional<String> buildingNumber() {
            return entityWithId.buildingNumber();
        }

        @Override
        public Optional<Integer> dir_id() {
            return entityWithId.dir_id();
        }

        @Override
        public Optional<Integer> regionId() {
            return entityWithId.regionId();
        }

        @Override
        public Optional<List<Route>> routes() {
            return entityWithId.routes();
        }

        @Override
        public Optional<Integer> poi_type() {
            return entityWithId.poi_type();
        }

        @Override
        public Optional<List<District>> districts() {
            return entityWithId.districts();
        }

        @Override
        public Optional<Integer> reverse_id() {
            return entityWithId.reverse_id();
        }

        @Override
        public Optional<Double> distance_from_user() {
            return null;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Returns the wrapped entity as it was added, without the checked flag.
         */
        public EntityWithId getEntityWithId() {
            return entityWithId;
        }
    }
}
