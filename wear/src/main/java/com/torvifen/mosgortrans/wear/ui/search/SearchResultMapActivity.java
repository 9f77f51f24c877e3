/*
 * Shows one search result: its name and, when it has exactly one coordinate, a map marker at zoom
 * 16. The entity arrives as a parcelable extra set by getCallingIntent. Tapping the name or the
 * marker calls onMapItemClicked, which for stations returns an OK result and opens the station
 * screen.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torvifen.mosgortrans.data.wearable.model.CoordsWear;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationActivity;

public class SearchResultMapActivity extends BaseSearchActivity {

    public static final String EXTRA_REMOVE_POI_FROM_MAP = "EXTRA_REMOVE_POI_FROM_MAP";

    private static final String EXTRA_ENTITY = "EXTRA_ENTITY";

    @Bind(R.id.entity_name)
    TextView name;

    @Bind(R.id.map)
    MapView mMapView;

    private GoogleMap mMap;
    private EntityWithIdModel entityWithId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because ButterKnife.bind there looks up the name and
        // map views in it.
        setContentView(R.layout.item_entities_list);
        setTitle("Результат поиска");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The click listener exists only while resumed and is removed in onPause, so taps are not
        // handled in the background.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMapItemClicked();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        name.setOnClickListener(null);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void init() {
        // Precondition: start this activity with an intent from getCallingIntent; without the
        // extra, entityWithId is null and getName below throws.
        entityWithId = getIntent().getParcelableExtra(EXTRA_ENTITY);
        ButterKnife.bind(this);
        name.setText(entityWithId.getName());
        mMapView.onCreate(null);
        try {
            // A failure to initialise the maps library is only logged, and setup continues.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public void onMapLongClick(LatLng latLng) {
                        // Long clicks on the map are ignored.
                    }
                });
                // Marker, camera move and mMapView.onResume happen only for exactly one point;
                // with zero or several points the map gets no marker and is not resumed here.
                if (entityWithId.getPoints().size() == 1) {
                    final CoordsWear coords = entityWithId.getPoints().get(0);
                    LatLng wareResult = new LatLng(coords.lat(), coords.lon());
                    mMap.addMarker(new MarkerOptions().position(wareResult).title(entityWithId.getName()));
                    mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            onMapItemClicked();
                            // Returning true consumes the tap, so the map's default marker
                            // handling does not run.
                            return true;
                        }
                    });
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(wareResult, 16));
                    mMapView.onResume();
                }
            }
        });

    }

    private void onMapItemClicked() {
        // Only STATION entities react; for other types the tap does nothing.
        switch (entityWithId.getType()) {
            case STATION:
                Intent resultIntent = new Intent();
                // The result asks the caller to drop its search point from the map; it is set
                // before the station screen opens, and this activity does not finish itself.
                resultIntent.putExtra(EXTRA_REMOVE_POI_FROM_MAP, true);
                setResult(Activity.RESULT_OK, resultIntent);
                StationActivity.startActivity(SearchResultMapActivity.this, null, entityWithId);
                break;
        }
    }

    public static Intent getCallingIntent(Context context, final EntityWithIdModel entityWithId) {
        // Stores the entity under the private EXTRA_ENTITY key that init reads back.
        final Intent intent = new Intent(context, SearchResultMapActivity.class);
        intent.putExtra(EXTRA_ENTITY, entityWithId);
        return intent;
    }

}
