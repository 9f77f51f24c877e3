/*
 * Binds one search-result row for an EntityWithIdModel, choosing a title, an optional distance
 * line and an icon by the entity's type, and forwards row taps to a ClickListener. The constructor
 * reads the last saved location from default SharedPreferences once, and every later bind measures
 * POI-like distances against that fixed value. Route and POI details are parsed from the entity's
 * JSON through ISerialization, while station details are parsed with Gson directly.
 * createItemViewHolder builds the ViewHolder that onBindItemViewHolder casts back, so the caller
 * must pair the two for rows of resourceId's layout.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.PoiType;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.wearable.model.CoordsWear;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.utils.MapUtils;
import com.torvifen.mosgortrans.wear.utils.StringUtils;
import com.torvifen.mosgortrans.wear.utils.route.RouteHelper;

import java.util.List;

public class SearchResultInfoEntityWithId implements SearchResultItemInfo<EntityWithIdModel> {

    private final Context context;
    private String title;
    private ClickListener clickListener;
    private ISerialization serialization;
    private String highlightText;
    private LatLng location;

    /**
     * The header title is resolved from the resource id once here, so later locale changes are not
     * reflected.
     */
    public SearchResultInfoEntityWithId(Context context, int titleResId, ClickListener clickListener, String highlightText,
                                        ISerialization serialization) {
        this.title = context.getString(titleResId);
        this.clickListener = clickListener;
        this.serialization = serialization;
        this.highlightText = highlightText;
        this.context = context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String locationJson = prefs.getString("PREFS_LAST_LOCATION", "");
        Gson gson = new Gson();
        // With nothing saved, Gson returns null for the empty default, so location stays null and
        // no distance is shown for entities that rely on it.
        this.location = gson.fromJson(locationJson, LatLng.class);
    }

    @Override
    public String headerTitle() {
        return title;
    }

    @Override
    public int resourceId() {
        return R.layout.item_search;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new SearchResultInfoEntityWithId.ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder baseHolder, List<EntityWithIdModel> data, int position) {

        final EntityWithIdModel entity = data.get(position);
        // The cast holds only for holders made by createItemViewHolder of this class.
        ViewHolder holder = ((ViewHolder) baseHolder);

        // Holders are reused across rows, so padding, compound drawables and distance are reset
        // before this row's content is set.
        holder.title.setCompoundDrawablePadding(0);
        holder.distance.setText("");
        holder.distance.setVisibility(View.GONE);

        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Storing the entity as the tag lets one shared click listener serve every row and report
        // whatever entity the recycled row currently shows.
        holder.rootView.setTag(entity);
        holder.rootView.setOnClickListener(itemClickListener);

        final float scale = context.getResources().getDisplayMetrics().density;

        // Only a POI with a null or empty name reaches the else branch; a STREET with an empty
        // name still takes the first branch and shows its empty name.
        if (!Strings.isNullOrEmpty(entity.getName()) || entity.getType() != EntityType.POI) {
            // Route titles read as transport title, route name, colon, direction name; they are
            // bolded only when a highlight string was given, while other types always go through
            // toBold with getHighlightText.
            if (entity.getType() == EntityType.ROUTE) {
                Route route = serialization.toRoute(entity.getJson());

                TransportTypes transport = TransportTypes.findByValue(route.transport_type());
                String type = StringUtils.getTransportTypeTitle(holder.title.getContext(), transport);
                if (highlightText != null) {
                    holder.title.setText(Html.fromHtml(StringUtils.toBold(type + " " + route.name() + ": " + route.dir_name(), highlightText)));
                } else {
                    holder.title.setText(type + " " + route.name() + ": " + route.dir_name());
                }
            } else if (entity.getType() == EntityType.STREET) {
                holder.title.setText(Html.fromHtml(StringUtils.toBold(entity.getName(), getHighlightText())));
                // The distance appears only when the first district carries a positive distance;
                // zero keeps the line hidden from the reset above.
                if (entity.getDistricts() != null && !entity.getDistricts().isEmpty()
                        && entity.getDistricts().get(0).getDistance() > 0) {
                    double distance = entity.getDistricts().get(0).getDistance();
                    holder.distance.setText(StringUtils.formatDistance(context, distance));
                    holder.distance.setVisibility(View.VISIBLE);
                }
            } else {
                holder.title.setText(Html.fromHtml(StringUtils.toBold(entity.getName(), getHighlightText())));
                // Needs both a first point and a saved location; the distance runs from that saved
                // location to the entity's first point.
                if (entity.getPoints() != null && entity.getPoints().size() > 0 && location != null) {
                    CoordsWear coordsWear = entity.getPoints().get(0);
                    LatLng poiLocation = new LatLng(coordsWear.lat(), coordsWear.lon());
                    holder.distance.setText(StringUtils.formatDistance(context, MapUtils.getDistance(poiLocation, location)));
                    holder.distance.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The id and type are appended so otherwise identical unnamed POIs can be told apart;
            // if the JSON does not parse, only the label is shown.
            POI poi = serialization.toPoi(entity.getJson());
            if (poi != null) {
                holder.title.setText(Html.fromHtml(StringUtils.toBold(context.getResources().getString(R.string.unnamed_poi) + " id = " + poi.id() + " type = " + poi.type(), getHighlightText())));
            } else {
                holder.title.setText(Html.fromHtml(StringUtils.toBold(context.getResources().getString(R.string.unnamed_poi), highlightText)));
            }
        }

        // pin is the starting value, so address-like types, types without a case, and lookups that
        // find nothing all keep the pin icon.
        int res = R.drawable.pin;
        Drawable dr = null;
        switch (entity.getType()) {
            case ADDRESS:
            case STREET:
            case BUILDING:
                res = R.drawable.pin;
                break;
            case POI:
                POI poi = serialization.toPoi(entity.getJson());
                // If parsing fails and the entity also has no poiType, the break keeps the pin;
                // with a poiType it falls through to the lookup below.
                if (poi == null) {
                    if (entity.getPoiType() != null) { // на всякий случай если вдруг что-то пойдет не так с сериализацией, вытаскиваем тип POI отдельно

                    } else
                        break;
                }
                res = returnPoiIcon(poi != null ? poi.type() : entity.getPoiType());

                break;
            case ROUTE:
                Route route = serialization.toRoute(entity.getJson());

                // If findByValue yields null for the route's transport code, the pin is kept.
                TransportTypes transportType = TransportTypes.findByValue(route.transport_type());
                if (transportType != null) {
                    res = RouteHelper.getRouteTransportIcon(transportType);
                }
                break;
            case STATION:
                if (entity.getType() == EntityType.STATION) {
                    String json = entity.getJson();
                    Gson gson = new Gson();
                    // Icon precedence: first route in the routes list, then the single route, and
                    // only when the JSON does not parse at all, the entity's own transport type. A
                    // parsed station with neither routes nor route keeps the pin.
                    WearableStationModel station = gson.fromJson(json, WearableStationModel.class);
                    if (station != null) {
                        if (station.getRoutes() != null && station.getRoutes().size() > 0) {
                            res = returnStationIcon(station.getRoutes().get(0).getTransportType());
                        } else if (station.getRoute() != null) {
                            res = returnStationIcon(station.getRoute().getTransportType());
                        }
                    } else if (entity.getTransportType() != null) {
                        res = returnStationIcon(entity.getTransportType());

                    }
                }

                break;
        }

        if (dr == null) {
            holder.icon.setImageResource(res);
        } else {
            holder.icon.setImageDrawable(dr);
        }
    }

    /**
     * Maps a POI type code through PoiType to a drawable; any PoiType without a case gets
     * bus_stop_on_map.
     */
    private int returnPoiIcon(int poiType) {
        int res;
        switch (PoiType.findByValue(poiType)) {
            case BicycleLine:
                res = R.drawable.velodor;
                break;
            case BicycleParking:
                res = R.drawable.velodorpark;
                break;
            case CarParking:
                res = R.drawable.stop;
                break;
            case BicycleRentStation:
                res = R.drawable.veloprokat;
                break;
            case TicketOffice:
                res = R.drawable.kassa;
                break;
            case PedestrianZone:
                res = R.drawable.peshehod;
                break;
            case AutobusStation:
                res = R.drawable.map_routepart_bus;
                break;
            case AeroportStation:
                res = R.drawable.airport;
                break;
            case TrainTerminal:
                res = R.drawable.map_routepart_suburban_train;
                break;
            case Restaurant:
                res = R.drawable.map_rest;
                break;
            case Bar:
                res = R.drawable.map_bar;
                break;
            case Cinema:
                res = R.drawable.map_cinema;
                break;
            case Hotel:
                res = R.drawable.map_hotel;
                break;
            case Culture:
                res = R.drawable.map_cult;
                break;
            case Medical:
                res = R.drawable.map_med;
                break;
            case Educational:
                res = R.drawable.map_edu;
                break;
            default:
                res = R.drawable.bus_stop_on_map;
                break;
        }
        return res;
    }

    /**
     * Codes 32 and 64 share the stop_train icon; every code other than 8, 32 or 64 gets
     * bus_stop_on_map.
     */
    private int returnStationIcon(int transportType) {
        int res;
        switch (transportType) {
            case 8:
                res = R.drawable.metro_icon_active;
                break;
            case 32:
                res = R.drawable.stop_train;
                break;
            case 64:
                res = R.drawable.stop_train;
                break;
            default:
                res = R.drawable.bus_stop_on_map;
                break;
        }
        return res;
    }

    /**
     * Reads the entity back from the view tag set during bind, rather than capturing it, because
     * the listener instance is shared across all rows.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            clickListener.onEntityWithIdClicked(view, (EntityWithIdModel) view.getTag());
        }
    };

    /**
     * Turns a null highlight into an empty string so toBold is never handed null.
     */
    private String getHighlightText() {
        return highlightText == null ? "" : highlightText;
    }

    /**
     * Holds the row's views; rootView keeps the whole row so bind can attach the tag and click
     * listener to it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.icon)
        ImageView icon;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.distance)
        TextView distance;

        @Bind(R.id.transport)
        FlexboxLayout transportLayout;
        /**
         * Not bound by id; assigned in the constructor to the row view itself.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped row's view and the entity it showed.
     */
    public interface ClickListener {

        void onEntityWithIdClicked(View view, EntityWithIdModel item);
    }

}
