/*
 * Shows a searchable, optionally multi-selectable list of map entities (POIs, buildings, streets,
 * routes, stations and addresses) in a RecyclerView. Entities passed to add or addAll are wrapped
 * in CheckableEntityWithId so that each row keeps its own checked flag. A non-empty name filter
 * switches getData from the full list to filteredData, which updateFilter rebuilds.
 * onBindViewHolder resets each recycled row, then chooses the title, distance, transport badges
 * and icon by entity type, parsing the entity's JSON through ISerialization where needed. A row
 * click hands the unwrapped entity stored in the row tag to the ClickListener, and
 * getCheckedEntitiesWithId collects the checked items from the list currently shown.
 */
package com.torvifen.mosgortrans.gui.framework.adapter;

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
import com.torvifen.mosgortrans.R;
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
import com.torvifen.mosgortrans.gui.framework.model.RouteHelper;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePartHelper;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.Sorting;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class EntityWithIdAdapter extends RecyclerView.Adapter<EntityWithIdAdapter.ViewHolder> {
    private final Context context;
    private ClickListener clickListener;
    private ISerialization serialization;
    private boolean multiSelect;
    private boolean isBuildingsAdapter;
    /**
     * null means no filter has been set, and updateFilter does nothing while it is null; an empty
     * string also shows the full data list.
     */
    private String numberFilter;
    /**
     * May be null; getHighlightText turns null into "", while the route title and the unnamed-POI
     * fallback read the field directly.
     */
    private String highlightText;
    /**
     * Used only for building rows; while it is null, buildings show no distance.
     */
    private Coords location;

    /**
     * data keeps every added entity in insertion order; filteredData is the subset that
     * updateFilter rebuilds from it.
     */
    private List<CheckableEntityWithId> data = new ArrayList<>();
    private List<CheckableEntityWithId> filteredData = new ArrayList<>();

    /**
     * One listener is shared by all rows; it relies on onBindViewHolder having put the unwrapped
     * EntityWithId in the row's tag.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener.onEntityWithIdClicked((EntityWithId) v.getTag());
        }
    };

    public EntityWithIdAdapter(ClickListener clickListener, ISerialization serialization, Context context, boolean isBuildingsAdapter) {
        this.clickListener = clickListener;
        this.serialization = serialization;
        this.context = context;
        this.isBuildingsAdapter = isBuildingsAdapter;
    }

    /**
     * Maps a PoiType value to its drawable; any kind not listed falls back to the generic pin.
     */
    private int returnPoiIcon(int type) {
        int poiIcon;
        switch (PoiType.findByValue(type)) {
            case AeroportStation:
                poiIcon = R.drawable.airport;
                break;
            case Restaurant:
                poiIcon = R.drawable.rest;
                break;
            case Bar:
                poiIcon = R.drawable.bar;
                break;
            case Cinema:
                poiIcon = R.drawable.cinema;
                break;
            case Hotel:
                poiIcon = R.drawable.hotel;
                break;
            case Culture:
                poiIcon = R.drawable.cult;
                break;
            case PedestrianZone:
                poiIcon = R.drawable.peshehod;
                break;
            case CarParking:
                poiIcon = R.drawable.stop;
                break;
            case TicketOffice:
                poiIcon = R.drawable.kassa;
                break;
            case BicycleRentStation:
                poiIcon = R.drawable.veloprokat;
                break;
            case BicycleParking:
                poiIcon = R.drawable.velodorpark;
                break;
            case BicycleLine:
                poiIcon = R.drawable.velodor;
                break;
            case TrainTerminal:
                poiIcon = R.drawable.map_routepart_suburban_train;
                break;
            case AutobusStation:
                poiIcon = R.drawable.map_routepart_bus;
                break;
            case Educational:
                poiIcon = R.drawable.edu;
                break;
            case Medical:
                poiIcon = R.drawable.med;
                break;
            default:
                poiIcon = R.drawable.pin;
                break;
        }
        return poiIcon;
    }

    /**
     * Maps a raw transport type code to a stop icon: 32 and 64 give the train stop, 8 gives the
     * metro icon, and every other code gives the bus stop.
     */
    private int returnStationIcon(int transportType) {
        int stationIcon;
        switch (transportType) {
            case 32:
            case 64:
                stationIcon = R.drawable.stop_train;
                break;
            case 8:
                stationIcon = R.drawable.metro_icon_active;
                break;
            default:
                stationIcon = R.drawable.bus_stop_on_map;
                break;
        }
        return stationIcon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes getData(), the same list getItemCount counts, so the filtered list is
        // used when a filter is active.
        final CheckableEntityWithId entity = getData().get(position);
        // Holders are recycled and the branches below set these parts only for some entity types,
        // so the title drawable, distance and transport badges are cleared first to keep the
        // previous entity's values from showing.
        holder.title.setCompoundDrawablePadding(0);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.distance.setVisibility(View.GONE);
        holder.transportLayout.removeAllViews();
        holder.transportLayout.setVisibility(View.GONE);

        holder.rootView.setTag(entity.getEntityWithId());

        holder.rootView.setOnClickListener(itemClickListener);

        // The new listener is attached before setChecked, so the change event this fires writes
        // the entity's own value back to it; in the other order the previous entity's listener
        // would get this row's state.
        holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> entity.setChecked(b));
        holder.checkBox.setChecked(entity.isChecked());

        final int visibilityState = multiSelect ? View.VISIBLE : View.GONE;
        // Screen density converts the 16dp icon height and the 8dp padding used below into pixels.
        float density = context.getResources().getDisplayMetrics().density;
        // Checkbox visibility is changed after a short delay
        if (holder.checkBox.getVisibility() != visibilityState)
            new Handler().postDelayed(() -> holder.checkBox.setVisibility(visibilityState), 100);

        // A POI without a name is titled with the unnamed_poi string, plus its id and type when
        // its JSON parses.
        if (Strings.isNullOrEmpty(entity.name()) && entity.type() == EntityType.POI) {
            POI poi = serialization.toPoi(entity.json());
            if (poi != null) {
                holder.title.setText(Html.fromHtml(StringUtils.toBold(context.getResources().getString(R.string.unnamed_poi) + " id = " + poi.id() + " type = " + poi.type(), getHighlightText())));
            } else
                holder.title.setText(Html.fromHtml(StringUtils.toBold(context.getResources().getString(R.string.unnamed_poi), highlightText)));
        } else if (isBuildingsAdapter
                && entity.buildingNumber().isPresent()
                && entity.type() == EntityType.BUILDING) {
            // Buildings get a title only in a buildings adapter with a number present; the
            // distance runs from the first point to the current location.
            holder.title.setText(Html.fromHtml(StringUtils.toBold(entity.buildingNumber().get(), getHighlightText())));

            if (entity.points() != null && entity.points().size() > 0 && location != null) {
                holder.distance.setText(StringUtils.formatDistance(context, MapUtils.getDistance(entity.points().get(0), location)));
                holder.distance.setVisibility(View.VISIBLE);
            }
        } else if (entity.type() == EntityType.ROUTE) {
            // The title reads "<transport title> <name>: <direction>" and is bolded only when
            // highlight text is set.
            Route route = serialization.toRoute(entity.json());
            TransportTypes transportType = TransportTypes.findByValue(route.transport_type());
            String transportTitle = StringUtils.getTransportTypeTitle(holder.title.getContext(), transportType);
            if (highlightText != null) {
                holder.title.setText(Html.fromHtml(StringUtils.toBold(transportTitle + " " + route.name() + ": " + route.dir_name(), highlightText)));
            } else
                holder.title.setText(transportTitle + " " + route.name() + ": " + route.dir_name());
        } else if (entity.type() == EntityType.STREET) {
            holder.title.setText(Html.fromHtml(StringUtils.toBold(entity.name(), getHighlightText())));

            // Only the first district's distance is shown, and only when it is greater than zero.
            if (entity.getEntityWithId().districts().isPresent() && entity.getEntityWithId().districts().get().get(0).distance() > 0d) {
                double distance = entity.getEntityWithId().districts().get().get(0).distance();
                holder.distance.setText(StringUtils.formatDistance(context, distance));
                holder.distance.setVisibility(View.VISIBLE);
            }
        } else {
            holder.title.setText(Html.fromHtml(StringUtils.toBold(entity.name(), getHighlightText())));
        }

        // For POIs, the distance from the user replaces any distance set above, and the distance
        // view stays hidden when none is known.
        if (entity.type() == EntityType.POI) {
            if (entity.distance_from_user().isPresent()) {
                holder.distance.setText(StringUtils.formatDistance(context, entity.distance_from_user().get()));
                holder.distance.setVisibility(View.VISIBLE);
            } else {
                holder.distance.setVisibility(View.GONE);
            }
        }

        // Groups route names by transport type, and each Set drops duplicates. The first route of
        // a type is stored even when its name is empty; later empty names are skipped. Example:
        // bus "12", bus "12", bus "", tram "3" gives {bus: {"12"}, tram: {"3"}}.
        if (entity.type() == EntityType.STATION && entity.routes().isPresent() && entity.routes().get().size() > 0) {
            holder.transportLayout.setVisibility(View.VISIBLE);
            holder.transportLayout.removeAllViews();
            SparseArray<Set<String>> stationNumbers = new SparseArray<>();
            for (Route r : entity.routes().get()) {
                if (stationNumbers.get(r.transport_type()) == null) {
                    Set<String> routes = new HashSet<>();
                    routes.add(r.name());
                    stationNumbers.put(r.transport_type(), routes);
                } else if (!TextUtils.isEmpty(r.name())) {
                    Set<String> routes = stationNumbers.get(r.transport_type());
                    routes.add(r.name());
                }
            }
            // SparseArray iterates keys in ascending order, so when several types set the title's
            // right drawable, the type with the largest key is the one left showing.
            for (int i = 0; i < stationNumbers.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.station_route_info, null);
                TransportTypes transportType = TransportTypes.findByValue(stationNumbers.keyAt(i));
                if (transportType == TransportTypes.METRO) {
                    // Takes the first name the HashSet yields, or "" if the set is empty; with
                    // several names, which one is picked is not fixed.
                    String number = Observable.from(stationNumbers.valueAt(i)).firstOrDefault("").toBlocking().firstOrDefault("");
                    int color = RoutePartHelper.getMetroColor(number, context);
                    Drawable icon = context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
                    if (icon != null) {
                        icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                        // The icon is scaled to 16dp high and keeps its aspect ratio; for example,
                        // a 40x20 drawable at density 2 gives k = 2 and bounds of 64x32 px.
                        float k = (float) icon.getIntrinsicWidth() / (float) icon.getIntrinsicHeight();
                        icon.setBounds(0, 0, (int) (16 * density * k), (int) (16 * density));
                        holder.title.setCompoundDrawablePadding((int) (density * 8));
                        holder.title.setCompoundDrawables(null, null, icon, null);
                    }
                    ((ImageView) itemView.findViewById(R.id.icon)).setImageDrawable(icon);
                    ((TextView) itemView.findViewById(R.id.numbers)).setText("");
                } else {
                    ((ImageView) itemView.findViewById(R.id.icon)).setImageResource(RouteHelper.getRouteTransportIcon(transportType));
                    // Suburban trains and aeroexpress also put their icon, sized the same way as
                    // the metro icon, at the right of the title.
                    if (transportType == TransportTypes.SUBURBANTRAIN || transportType == TransportTypes.AEROEXPRESS) {
                        Drawable icon = context.getResources().getDrawable(RouteHelper.getRouteTransportIcon(transportType)).mutate();
                        float k = (float) icon.getIntrinsicWidth() / (float) icon.getIntrinsicHeight();
                        icon.setBounds(0, 0, (int) (16 * density * k), (int) (16 * density));
                        holder.title.setCompoundDrawablePadding((int) (density * 8));
                        holder.title.setCompoundDrawables(null, null, icon, null);
                    }
                    final Set<String> numbers = stationNumbers.valueAt(i);
                    // Sorts the names with smartCompareNames and joins them with ", ", so three
                    // names become "a, b, c" in comparator order; an empty set gives "".
                    String number = Observable.from(numbers)
                            .toSortedList((s, s2) -> Sorting.smartCompareNames(s, s2))
                            .flatMap(strings -> Observable.from(strings))
                            .reduce((st1, st2) -> st1 + ", " + st2)
                            .toBlocking()
                            .firstOrDefault("");
                    ((TextView) itemView.findViewById(R.id.numbers)).setText(number);
                }
                // Only bus, trolley and tram badges go into the layout; other types only change
                // the title drawable, so a station with metro routes only keeps an empty but
                // visible layout.
                if (transportType == TransportTypes.BUS || transportType == TransportTypes.TROLLEY || transportType == TransportTypes.TRAM) {
                    holder.transportLayout.addView(itemView);
                }
            }
        }

        // The icon starts as the pin and is replaced only when the type-specific data below yields
        // one.
        int drawable = R.drawable.pin;
        Drawable drawableObject = null;
        boolean isDrawable = false;
        switch (entity.type()) {
            case BUILDING:
                drawable = R.drawable.pin;
                break;
            case STREET:
                drawable = R.drawable.pin;
                break;
            case ADDRESS:
                drawable = R.drawable.pin;
                break;
            case STATION:
                // The first route of the parsed station JSON takes precedence; the entity's own
                // routes are the fallback, and without either the pin stays.
                Station station = serialization.toStation(entity.json());
                if (station != null && !station.routes().isEmpty())
                    drawable = returnStationIcon(station.routes().get(0).transport_type());
                else if (entity.routes().isPresent() && !entity.routes().get().isEmpty())
                    drawable = returnStationIcon(entity.routes().get().get(0).transport_type());
                break;
            case POI:
                POI poi = serialization.toPoi(entity.json());
                // With neither a parsed POI nor a poi_type on the entity, the pin stays; otherwise
                // the parsed type takes precedence.
                if (poi == null && !entity.poi_type().isPresent())
                    break;
                int poiType;
                if (poi != null)
                    poiType = poi.type();
                else
                    poiType = entity.poi_type().get();
                drawable = returnPoiIcon(poiType);
                break;
            case ROUTE:
                Route route = serialization.toRoute(entity.json());
                TransportTypes type = TransportTypes.findByValue(route.transport_type());
                // An unrecognised transport type keeps the pin.
                if (type != null) {
                    drawable = RouteHelper.getRouteTransportIcon(type);
                }
                break;
        }
        if (!isDrawable) {
            holder.icon.setImageResource(drawable);
        } else {
            holder.icon.setImageDrawable(drawableObject);
        }
    }

    @Override
    public int getItemCount() {
        // At most 500 rows are shown; for example, 1200 entries still give 500.
        return getData() == null ? 0 : clamp(getData().size(), 500);
    }

    private int clamp(int value, int max) {
        if (value >= max) {
            return max;
        } else {
            return value;
        }
    }

    public void setFilter(String filter) {
        numberFilter = filter;
        updateFilter();
    }

    public void setHighlightText(String text) {
        highlightText = text;
    }

    public void setLocation(Coords location) {
        this.location = location;
    }

    private String getHighlightText() {
        return highlightText == null ? "" : highlightText;
    }

    /**
     * Keeps entities whose name contains the filter, ignoring case, with a null name treated as
     * "". An empty filter keeps all of them; filter "ab" keeps "Abc". Nothing is rebuilt or
     * notified while the filter is null.
     */
    public void updateFilter() {
        if (numberFilter != null) {
            filteredData.clear();
            for (CheckableEntityWithId entity : data) {
                if (Strings.nullToEmpty(entity.name()).toLowerCase().contains(numberFilter.toLowerCase()) || numberFilter.isEmpty())
                    filteredData.add(entity);
            }
            notifyDataSetChanged();
        }
    }

    private List<CheckableEntityWithId> getData() {
        // Empty and null filters both select the unfiltered list, so filteredData matters only for
        // a non-empty filter.
        return numberFilter == null || numberFilter.isEmpty() ? data : filteredData;
    }

    /**
     * updateFilter notifies only when a filter is set, so a null filter needs the notify here;
     * with an empty filter, both notifications run.
     */
    public void add(EntityWithId entity) {
        data.add(new CheckableEntityWithId(entity));
        updateFilter();
        if (numberFilter == null || numberFilter.isEmpty())
            notifyDataSetChanged();
    }

    public void addAll(Collection<? extends EntityWithId> entities) {
        // A null or empty collection changes nothing and triggers no notification.
        if (entities != null && entities.size() > 0) {
            for (EntityWithId entity : entities) {
                data.add(new CheckableEntityWithId(entity));
            }
            updateFilter();
            if (numberFilter == null || numberFilter.isEmpty())
                notifyDataSetChanged();
        }
    }

    public void clear() {
        data.clear();
        // Resets the filter to "" rather than null, so later add calls rebuild filteredData and
        // notify through updateFilter.
        numberFilter = "";
        filteredData.clear();
        notifyDataSetChanged();
    }

    /**
     * Collects only from the list currently shown, so checked entities hidden by an active filter
     * are left out.
     */
    public List<EntityWithId> getCheckedEntitiesWithId() {
        List<EntityWithId> checkedEntities = new ArrayList<>();
        if (getData() != null && getData().size() > 0) {
            for (CheckableEntityWithId entity : getData()) {
                if (entity.isChecked()) {
                    checkedEntities.add(entity.getEntityWithId());
                }
            }
        }
        return checkedEntities;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        // Rebinds every row so that onBindViewHolder can show or hide the checkboxes.
        notifyDataSetChanged();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public interface ClickListener {
        void onEntityWithIdClicked(EntityWithId entityWithId);
    }

    /**
     * Forwards every EntityWithId accessor to the wrapped entity and adds a checked flag that
     * lives only in this adapter; getEntityWithId returns the unwrapped entity for tags and
     * results.
     */
    class CheckableEntityWithId implements EntityWithId {
        private boolean checked;
        private EntityWithId entityWithId;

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
            return entityWithId.distance_from_user();
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public EntityWithId getEntityWithId() {
            return entityWithId;
        }
    }

    /**
     * rootView is the row's own item view and receives the click listener and tag; the other
     * fields are filled by ButterKnife from the item_search layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        @Bind(R.id.transport)
        FlexboxLayout transportLayout;
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.distance)
        TextView distance;
        @Bind(R.id.checkbox)
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
