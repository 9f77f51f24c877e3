/*
 * Supplies the header, the layout and the row binding for one section of a search result list
 * whose items are EntityWithId records. For each row, onBindItemViewHolder first clears what a
 * reused holder may still show. It then fills the title according to the entity type,
 * deserializing the JSON payload of POIs, routes and stations through ISerialization. Next it
 * shows a distance for streets and POIs, builds per-transport route chips for stations, and
 * finally picks an icon. Clicks go through one shared listener that reads the entity from the
 * row's tag and passes it to the ClickListener given at construction.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Strings;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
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
import com.torvifen.mosgortrans.util.Sorting;
import com.torvifen.mosgortrans.util.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class SearchResultInfoEntityWithId implements SearchResultItemInfo<EntityWithId> {

    private final Context context;
    private String title;
    private ClickListener clickListener;
    private ISerialization serialization;
    private String highlightText;
    /**
     * One listener instance serves every row. It gets the clicked entity back from the view tag,
     * so it depends on onBindItemViewHolder having set that tag first.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener.onEntityWithIdClicked((EntityWithId) v.getTag());
        }
    };

    /**
     * The header title is resolved from the string resource once, here. highlightText may be null,
     * which the binding code treats as no search text to highlight.
     */
    public SearchResultInfoEntityWithId(Context context, int titleResId, ClickListener clickListener, String highlightText, ISerialization serialization) {
        this.title = context.getString(titleResId);
        this.clickListener = clickListener;
        this.serialization = serialization;
        this.highlightText = highlightText;
        this.context = context;
    }

    @Override
    public String headerTitle() {
        return this.title;
    }

    @Override
    public int resourceId() {
        return R.layout.item_search;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder hld, List<EntityWithId> items, int position) {
        EntityWithId item = items.get(position);
        final ViewHolder holder = (ViewHolder) hld;
        // RecyclerView reuses holders, so the title drawable, the distance and the transport chips
        // of a previous row are reset before anything is set. Otherwise a street row could keep a
        // station's metro icon.
        holder.title.setCompoundDrawablePadding(0);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.distance.setVisibility(View.GONE);
        holder.transportLayout.removeAllViews();
        holder.transportLayout.setVisibility(View.GONE);
        // itemClickListener casts this tag back to EntityWithId when the row is tapped.
        holder.rootView.setTag(item);
        holder.rootView.setOnClickListener(itemClickListener);
        // Density converts dp to pixels below: on a 2.0 density screen, 16 dp becomes 32 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Only an unnamed POI takes this branch; a named POI falls through to the last else and
        // shows its name. When the JSON parses, the title also carries the POI id and type.
        if (Strings.isNullOrEmpty(item.name()) && item.type() == EntityType.POI){
            POI poi = serialization.toPoi(item.json());
            if (poi != null){
                holder.title.setText(Html.fromHtml(StringUtils.toBold(context.getResources().getString(R.string.unnamed_poi) +  " id = " + poi.id() +  " type = " + poi.type(), getHighlightText())));
            } else {
                holder.title.setText(Html.fromHtml(StringUtils.toBold(context.getResources().getString(R.string.unnamed_poi), highlightText)));
            }
        } else if (item.type() == EntityType.ROUTE) {
            Route route = serialization.toRoute(item.json());
            TransportTypes routeType = TransportTypes.findByValue(route.transport_type());
            String transportTitle = StringUtils.getTransportTypeTitle(holder.title.getContext(), routeType);
            // With no search text the route title is set as plain text; otherwise matches are
            // bolded through HTML.
            if (highlightText != null){
                holder.title.setText(Html.fromHtml(StringUtils.toBold(transportTitle + " " + route.name() + ": " + route.dir_name(), highlightText)));
            } else {
                holder.title.setText(transportTitle + " " + route.name() + ": " + route.dir_name());
            }
        } else if (item.type() == EntityType.STREET) {
            holder.title.setText(Html.fromHtml(StringUtils.toBold(item.name(), getHighlightText())));
            // Only the first district is read. Its distance is shown only when positive, so a zero
            // leaves the view hidden by the reset above.
            if (item.districts().isPresent() && item.districts().get().get(0).distance() > 0) {
                    double distance = item.districts().get().get(0).distance();
                    holder.distance.setText(StringUtils.formatDistance(context, distance));
                    holder.distance.setVisibility(View.VISIBLE);

            }
        } else {
            holder.title.setText(Html.fromHtml(StringUtils.toBold(item.name(), getHighlightText())));
        }
        
        // POI rows take their distance from distance_from_user and hide the view when that value
        // is absent.
        if (item.type() == EntityType.POI) {
            if (item.distance_from_user().isPresent()) {
                holder.distance.setText(StringUtils.formatDistance(context, item.distance_from_user().get()));
                holder.distance.setVisibility(View.VISIBLE);
            } else {
                holder.distance.setVisibility(View.GONE);
            }
        }

        if (item.type() == EntityType.STATION && item.routes().isPresent() && item.routes().get().size() > 0) {
            holder.transportLayout.setVisibility(View.VISIBLE);
            holder.transportLayout.removeAllViews();

            // Groups route names by raw transport type, so each type yields one chip with all its
            // numbers.
            SparseArray<Set<String>> transportSlugsMap = new SparseArray<>();
            for (Route route : item.routes().get()) {
                // The first route of a type seeds its set even when its name is empty, while later
                // empty names are skipped. For example, bus routes "5", "", "5" leave {"5"}, but
                // "", "5" leave {"", "5"}.
                if (transportSlugsMap.get(route.transport_type()) == null) {
                    Set<String> routeNames = new HashSet<>();
                    routeNames.add(route.name());
                    transportSlugsMap.put(route.transport_type(), routeNames);
                }else{
                    if(!TextUtils.isEmpty(route.name())) {
                        Set<String> routeNames2 = transportSlugsMap.get(route.transport_type());
                        routeNames2.add(route.name());
                    }
                }
            }

            for (int i = 0; i < transportSlugsMap.size(); i++) {
                View infoView = LayoutInflater.from(context).inflate(R.layout.station_route_info, null);
                TransportTypes transportType = TransportTypes.findByValue(transportSlugsMap.keyAt(i));
                if (transportType == TransportTypes.METRO) {

                    // The metro colour comes from the first name the set yields; firstOrDefault
                    // gives "" when nothing is emitted.
                    String path = Observable.from(transportSlugsMap.valueAt(i)).firstOrDefault("").toBlocking().firstOrDefault("");
                    int color = RoutePartHelper.getMetroColor(path, context);
                    // mutate() gives this drawable its own state, so the colour filter does not
                    // tint other users of the same resource.
                    Drawable line = this.context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
                    if (line != null) {
                        line.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

                        // The icon is scaled to 16 dp high and keeps its aspect ratio. For
                        // example, a 24×12 px intrinsic size gives aspect 2, so at density 2 the
                        // bounds become 64×32 px, with 16 px padding. setCompoundDrawables draws
                        // with these bounds as given.
                        float aspect = (float) line.getIntrinsicWidth() / (float) line.getIntrinsicHeight();
                        float size = 16 * scale;
                        line.setBounds(0, 0, (int) (aspect * size), (int) size);
                        holder.title.setCompoundDrawablePadding((int) (8 * scale));
                        holder.title.setCompoundDrawables(null, null, line, null);
                    }
                    ((ImageView) infoView.findViewById(R.id.icon)).setImageDrawable(line);
                    ((TextView) infoView.findViewById(R.id.numbers)).setText("");

                } else {
                    ((ImageView) infoView.findViewById(R.id.icon)).setImageResource(RouteHelper.getRouteTransportIcon(transportType));
                    // Suburban train and aeroexpress stations also get their transport icon drawn
                    // at the end of the title, sized the same way as the metro icon.
                    if (transportType == TransportTypes.SUBURBANTRAIN || transportType == TransportTypes.AEROEXPRESS) {
                        Drawable line = this.context.getResources().getDrawable(RouteHelper.getRouteTransportIcon(transportType)).mutate();
                        float aspect = (float) line.getIntrinsicWidth() / (float) line.getIntrinsicHeight();
                        float size = 16 * scale;
                        line.setBounds(0, 0, (int) (aspect * size), (int) size);
                        holder.title.setCompoundDrawablePadding((int) (8 * scale));
                        holder.title.setCompoundDrawables(null, null, line, null);
                    }

                    Set<String> value = transportSlugsMap.valueAt(i);
                    // Names are sorted with smartCompareNames and joined with ", ", so a, b, c
                    // become "a, b, c". An empty set yields "" through firstOrDefault.
                    String numbers = Observable.from(value)
                            .toSortedList((s, s2) -> Sorting.smartCompareNames(s, s2))
                            .flatMap((List<String> x) -> Observable.from(x))
                            .reduce((a, b) -> a + ", " + b).toBlocking().firstOrDefault("");
                    ((TextView) infoView.findViewById(R.id.numbers)).setText(numbers);
                }
                // Only bus, trolley and tram chips are added to the layout. Metro, suburban train
                // and aeroexpress appear only as the title drawable, although their chip views are
                // still inflated and filled.
                if (transportType == TransportTypes.BUS || transportType == TransportTypes.TROLLEY || transportType == TransportTypes.TRAM) {
                    holder.transportLayout.addView(infoView);
                }
            }
        }
        
        //Set icon
        @DrawableRes int iconResource = R.drawable.pin;
        Drawable iconDrawable = null;
        boolean isLocalIcon = false; 
        // Entity types not listed keep the pin default.
        switch (item.type()) {
            case ADDRESS:
            case BUILDING:
            case STREET:
                iconResource = R.drawable.pin;
                break;
            case ROUTE:
                // A route whose transport type is not found keeps the pin.
                Route route = serialization.toRoute(item.json());
                TransportTypes transportType = TransportTypes.findByValue(route.transport_type());
                if (transportType != null) {
                    iconResource = RouteHelper.getRouteTransportIcon(transportType);
                }
                break;
                case POI:
                    POI poi = serialization.toPoi(item.json());
                    // The parsed POI's type wins; item.poi_type is used only when the JSON does
                    // not parse. If neither is available, the pin stays.
                    if (poi != null || item.poi_type().isPresent()) {
                        int poitype = poi != null ? poi.type() : item.poi_type().get();
                        iconResource = returnPoiIcon(poitype);
                    }
                    break;
                case STATION:
                    Station station = serialization.toStation(item.json());
                    // A station's icon follows the transport type of its first route. The item's
                    // own route list is the fallback when the JSON does not parse, and a station
                    // with no routes keeps the pin.
                    if (station != null) {
                        if (!station.routes().isEmpty()) {
                            iconResource = returnStationIcon(station.routes().get(0).transport_type());
                        }
                    } else {
                        if (item.routes().isPresent() && !item.routes().get().isEmpty()) {
                            iconResource = returnStationIcon(item.routes().get().get(0).transport_type());
                        }
                    }
                    break;
        }
        if (!isLocalIcon) {
            holder.icon.setImageResource(iconResource);
        } else {
            holder.icon.setImageDrawable(iconDrawable);
        }
    }

    /**
     * Maps each known POI category to its drawable; categories without a case get the pin.
     */
    private int returnPoiIcon(int poitype) {
        int iconResource;
        switch (PoiType.findByValue(poitype)) {
            case BicycleLine:
                iconResource = R.drawable.velodor;
                break;
            case BicycleParking:
                iconResource = R.drawable.velodorpark;
                break;
            case CarParking:
                iconResource = R.drawable.stop; 
                break;
            case BicycleRentStation:
                iconResource = R.drawable.veloprokat;
                break;
            case TicketOffice:
                iconResource = R.drawable.kassa;
                break;
            case PedestrianZone:
                iconResource = R.drawable.peshehod;
                break;
            case AutobusStation:
                iconResource = R.drawable.map_routepart_bus; 
                break;
            case AeroportStation:
                iconResource = R.drawable.airport;
                break;
            case TrainTerminal:
                iconResource = R.drawable.map_routepart_suburban_train;
                break;
            case Restaurant:
                iconResource = R.drawable.rest;
                break;
            case Bar:
                iconResource = R.drawable.bar;
                break;
            case Cinema:
                iconResource = R.drawable.cinema;
                break;
            case Hotel:
                iconResource = R.drawable.hotel;
                break;
            case Culture:
                iconResource = R.drawable.cult;
                break;
            case Medical:
                iconResource = R.drawable.med;
                break;
            case Educational:
                iconResource = R.drawable.edu;
                break;
            default:
                iconResource = R.drawable.pin;
                break;
        }
        return iconResource;
    }

    /**
     * Takes the raw transport type value. 32 and 64 share the train stop icon, and every other
     * value gets the bus stop icon.
     */
    private int returnStationIcon(int transportType) {
        int iconResource;
        switch (transportType) {
            case 8://Metro
                iconResource = R.drawable.metro_icon_active;
                break;
            case 32:
            case 64:
                iconResource = R.drawable.stop_train;
                break;
            default:
                iconResource = R.drawable.bus_stop_on_map;
                break;
        }
        return iconResource;
    }
    
    /**
     * Gives toBold an empty string instead of null when there is no search text.
     */
    private String getHighlightText() {
        return highlightText == null ? "" : highlightText;
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so the whole row can carry the tag and the click listener.
         */
        View rootView;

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
            this.rootView = itemView;
            // Fills the @Bind fields through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
    
    /**
     * Receives the entity of whichever row was tapped.
     */
    public interface ClickListener {
        void onEntityWithIdClicked(EntityWithId entityWithId);
    }
}
