/*
 * Feeds a RecyclerView with search result entities, one row per entity showing its name and a
 * small map. Each holder starts its MapView once and requests the map asynchronously. The ready
 * callback draws the current entity's marker, and bind runs it again whenever a recycled holder
 * gets a new entity. Taps on the name or the marker go to one click listener shared through the
 * adapter.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torvifen.mosgortrans.data.wearable.model.CoordsWear;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    @SuppressWarnings("unused")
    private static final String TAG = SearchAdapter.class.getSimpleName();

    /**
     * Read at click time, so a listener set after rows are bound still gets their clicks; while it
     * is null, clicks are dropped.
     */
    private MapItemClickListener mapItemClickListener;
    /**
     * The adapter's own copy of the entities; setEntities replaces its contents rather than
     * keeping the caller's list.
     */
    private List<EntityWithIdModel> entityModels = new ArrayList<>();

    /**
     * Only installs a vertical linear layout; the caller still has to attach this adapter to the
     * view.
     */
    public SearchAdapter(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_entities_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(entityModels.get(position));
    }

    @Override
    public int getItemCount() {
        return entityModels.size();
    }

    public void setEntities(List<EntityWithIdModel> entitiesWithId) {
        entityModels.clear();
        entityModels.addAll(entitiesWithId);
        notifyDataSetChanged();
    }

    public void updateEntities() {
        notifyDataSetChanged();
    }

    public void setOnMapItemClickListener(MapItemClickListener mapItemClickListener) {
        this.mapItemClickListener = mapItemClickListener;
    }

    public interface MapItemClickListener {
        void onMapItemClicked(EntityWithIdModel entityWithId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.map)
        MapView mMapView;
        @Bind(R.id.entity_name)
        TextView name;

        private final View view;
        private EntityWithIdModel entityWithId;
        private GoogleMap mMap;
        /**
         * Kept in a field so bind can run the same drawing step again on a map that has already
         * loaded.
         */
        private final OnMapReadyCallback mapReadyCallback;

        public ViewHolder(View v) {
            super(v);
            view = v;
            ButterKnife.bind(this, view);

            // A MapView needs onCreate forwarded before the map is requested; there is no saved
            // state to restore here.
            mMapView.onCreate(null);
            try {
                // An initialization failure is only printed, and the holder is still built.
                MapsInitializer.initialize(view.getContext().getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mapReadyCallback = googleMap -> {
                // Updates the location and zoom of the MapView
                mMap = googleMap;
                mMap.setOnMapLongClickListener(latLng -> {
                    // Do nothing
                });
                // Only an entity with exactly one point gets a marker, a click handler and a
                // camera move; any other count leaves the map without a marker.
                if (entityWithId.getPoints().size() == 1) {
                    CoordsWear coord = entityWithId.getPoints().get(0);
                    final LatLng latLng = new LatLng(coord.lat(), coord.lon());
                    mMap.addMarker(new MarkerOptions().position(latLng).title(entityWithId.getName()));
                    mMap.setOnMarkerClickListener(marker -> {
                        onMapItemClicked();
                        return true;
                    });

                    // Centres on the single point at a fixed zoom level of 16.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    mMapView.onResume();
                }
            };
            mMapView.getMapAsync(mapReadyCallback);
        }

        public void bind(EntityWithIdModel entityWithId) {
            this.name.setText(entityWithId.getName());
            name.setOnClickListener(v -> onMapItemClicked());
            this.entityWithId = entityWithId;
            // When the map has already loaded, old markers are cleared and the ready callback
            // redraws for the new entity; otherwise the pending callback reads entityWithId once
            // the map arrives.
            if (mMap != null) {
                mMap.clear();
                mapReadyCallback.onMapReady(mMap);
            }
        }

        private void onMapItemClicked() {
            if (mapItemClickListener != null) mapItemClickListener.onMapItemClicked(entityWithId);
        }
    }
}
