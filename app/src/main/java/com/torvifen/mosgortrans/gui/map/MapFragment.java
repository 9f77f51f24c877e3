/*
 * Shows a map screen that can open centred on one station passed in as JSON, with the POI and
 * navigator buttons hidden. newInstance puts the arguments in a Bundle, and onCreate reads them
 * back. Once the map is ready, onMapReadyAfterDelay draws and zooms to that station.
 */
package com.torvifen.mosgortrans.gui.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class MapFragment extends FragmentWithMap {
    public static final String ARG_SHOW_LAYERS = "com.torvifen.mosgortrans.gui.map.MapFragment.ARG_SHOW_LAYERS";
    public static final String ARG_STATION = "com.torvifen.mosgortrans.gui.map.MapFragment.ARG_STATION";
    @Inject
    DataProvider dataProvider;
    private StationTypeListener mStationTypeListener;
    private Station station;

    /**
     * json_station may be null, in which case no station is shown. isLayersVisible controls
     * whether map layers start visible.
     */
    public static MapFragment newInstance(String json_station, boolean isLayersVisible) {
        MapFragment mapFragment = new MapFragment();

        Bundle args = new Bundle();

        args.putString(ARG_STATION, json_station);
        args.putBoolean(ARG_SHOW_LAYERS, isLayersVisible);
        mapFragment.setArguments(args);
        return mapFragment;
    }

    protected String getAnalyticScreenName() {
        return "map_fragment";
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arg = getArguments();

        if (arg != null) {

            // The JSON is turned back into a Station through the DataProvider serialization, so
            // dataProvider must be injected before this point.
            final String json_station = arg.getString(ARG_STATION);
            if (json_station != null)
                station = dataProvider.serialization().toStation(json_station);


            // A missing flag defaults to showing layers.
            showLayers = arg.getBoolean(ARG_SHOW_LAYERS, true);
        }


        // This runs even without arguments and then uses the current value of showLayers, which
        // belongs to FragmentWithMap.
        map.setLayersVisible(showLayers);

        // The assignment compiles only because the fragment's type is a StationTypeListener, so
        // station type calls go back to this fragment.
        mStationTypeListener = this;
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_with_controls, container, false);
    }

    @Override
    protected void onMapReadyAfterDelay() {
        // Without a station argument, the map is left where FragmentWithMap places it.
        if (station != null) {

            mStationTypeListener.stationTypeStation(true);
            final List<Station> stations = new ArrayList<>(1);
            stations.add(station);

            // The single station is passed as a one-element list to the bounding box display,
            // which then centres at zoom 15.
            map.showStationsByBoundingBox(stations, true, true);
            map.adjustMap(station.pos(), 15.f);

            // Camera positions are debounced to one per second of quiet and duplicates are
            // dropped. The next handler does nothing, so only errors are logged.
            final Subscription posSubscription = map.position()
                    .debounce(1, TimeUnit.SECONDS)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cameraPosition -> {
                    }, throwable -> {
                        Timber.e(throwable, throwable.getMessage());
                    });

            // The subscription is ended when the view is destroyed, so it does not outlive the map
            // view.
            unsubscribeOnDestroyView(posSubscription);
        }

    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These buttons come from FragmentWithMap and are hidden on this screen.
        mapButtonPoi.setVisibility(View.GONE);
        mapButtonNavigator.setVisibility(View.GONE);
        mapButtonNavigatorStop.setVisibility(View.GONE);


    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
