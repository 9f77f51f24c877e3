/*
 * Abstract base fragment that hosts a MapView and hands the GoogleMap to the injected
 * MapController once the map is both ready and laid out with a non-zero size. Subclasses provide
 * the layout through inflateLayout. onCreateView binds the views, starts the map, and arms the POI
 * button and the loading indicator. The lifecycle callbacks are forwarded to the MapView.
 * MapController pushes zoom-button state back through the two callbacks registered in onCreate.
 * The geo button drives a location-permission flow that ends in moving the camera to the device
 * position.
 */
package com.torvifen.mosgortrans.gui.framework;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gokhanbarisaker.globallayoutwatchersample.utility.RxGlobalLayoutWatcher;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding.view.RxView;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.URLConfig;
import com.torvifen.mosgortrans.gui.map.MapController;
import com.torvifen.mosgortrans.gui.map.StationTypeListener;
import com.torvifen.mosgortrans.gui.map.markerwindow.MapWrapperLayout;
import com.torvifen.mosgortrans.util.MapUtils;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public abstract class FragmentWithMap extends BaseFragment implements
        GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener,
        GoogleMap.OnMarkerClickListener,
        MapController.EnableButtonZoomInCallback,
        MapController.EnableButtonZoomOutCallback,
        StationTypeListener {

    /**
     * Key under which the MapView's own state bundle is nested inside the fragment's saved state.
     */
    private static final String STATE_MAP_VIEW = "state_map_view";
    /**
     * Request code that onRequestPermissionsResult matches to recognise the location request.
     */
    private static final int PERMISSION_REQUEST_MY_LOCATION = 21;
    /**
     * Fixed zoom used only by adjustToCurrentLocationAndZoom.
     */
    private static final float ZOOM_FOR_CURRENT_LOCATION = 14.9f;
    protected LayersClickListener layersClickListener;
    private Handler handler;

    @Override
    public void setEnableButtonZoomIn(boolean value) {
        // The flag keeps the last state MapController requested, and the button update is passed
        // to runOnUiThreadIfFragmentAlive.
        enableMapButtonZoomPlus = value;
        runOnUiThreadIfFragmentAlive(() -> mapButtonZoomPlus.setEnabled(value));
    }

    @Override
    public void setEnableButtonZoomOut(boolean value) {
        enableMapButtonZoomMinus = value;
        runOnUiThreadIfFragmentAlive(() -> mapButtonZoomMinus.setEnabled(value));
    }

    /**
     * Notified when a touch on the POI button ends in ACTION_UP while no layers dialog is shown.
     */
    public interface LayersClickListener {
        void onLayersClick();
    }

    @Bind(R.id.map)
    protected MapView mapView;
    @Bind(R.id.map_button_zoom_plus)
    protected Button mapButtonZoomPlus;
    @Bind(R.id.map_button_zoom_minus)
    protected Button mapButtonZoomMinus;
    @Bind(R.id.map_button_poi)
    protected ImageView mapButtonPoi;
    @Bind(R.id.map_button_navigator)
    protected ImageView mapButtonNavigator;
    @Bind(R.id.map_button_navigator_stop)
    protected ImageView mapButtonNavigatorStop;
    @Bind(R.id.map_button_poi_progress)
    ProgressBar mapButtonPoiProgress;
    @Bind(R.id.map_button_geo)
    protected Button mapButtonGeo;

    @Bind(R.id.debug_info_text)
    TextView debugInfoText;

    @Inject
    protected DataProvider dataProvider;
    @Inject
    public MapController map;
    @Bind(R.id.map_wrapper)
    MapWrapperLayout mapWrapperLayout;
    private View rootView;

    protected boolean showLayers = true;

    private String url = "";
    boolean enableMapButtonZoomPlus = true;
    boolean enableMapButtonZoomMinus = true;
    /**
     * volatile because filter reads it from the touch stream. Every touch is checked, and touches
     * are dropped while the flag is true.
     */
    protected volatile boolean isLayersDialogVisible = false;

    /**
     * map and dataProvider must already be injected when super.onCreate returns; otherwise
     * checkNotNull throws here.
     */
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Preconditions.checkNotNull(map);

        // Registering this fragment lets MapController enable or disable the zoom buttons as zoom
        // limits change.
        map.setEnableButtonZoomInCallback(this);
        map.setEnableButtonZoomOutCallback(this);


        Preconditions.checkNotNull(dataProvider);

        // A Handler built with no arguments attaches to the Looper of the thread running onCreate.
        handler = new Handler();

    }


    /**
     * The returned root must contain every id that the view binder requires, or ButterKnife.bind
     * fails.
     */
    protected abstract View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private boolean mIsSingleStation = false;

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateLayout(inflater, container, savedInstanceState);
        // Binding has to happen before anything below touches mapView or the buttons.
        ButterKnife.bind(this, rootView);

        // Emits once mapView has been measured with a non-zero area. The flatMap reduces that
        // signal to true so it can be zipped with the map-ready subject.
        Observable<Boolean> layoutObservable = RxGlobalLayoutWatcher.instance()
                .addGlobalLayoutWatch(mapView, new RxGlobalLayoutWatcher.Mission(RxGlobalLayoutWatcher.OBJECTIVE_NONZEROAREA))
                .flatMap(view -> {
                    Timber.d("RxGlobalLayoutWatcher measured: %dx%d", view.getMeasuredWidth(), view.getMeasuredHeight());
                    return Observable.just(true);
                })
                .doOnUnsubscribe(() -> Timber.d("RxGlobalLayoutWatcher unsubscribe"));
        unsubscribeOnDestroyView(layoutObservable.subscribe());

        Subscription s = dataProvider.settingsInteractor().getUrlConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .<URLConfig>subscribe(urlConfig -> {
                    // url is filled in asynchronously and is read only by bindMapInternal. If the
                    // config arrives after binding, the controller keeps the earlier value, which
                    // starts as "".
                    url = urlConfig.android_tiles().get();
                }, t -> Timber.i(t, "getUrlConfig"));
        unsubscribeOnDestroyView(s);


        // Restores the nested bundle that onSaveInstanceState stored under STATE_MAP_VIEW, or null
        // on a fresh start.
        Bundle bundle = savedInstanceState != null ? savedInstanceState.getBundle(STATE_MAP_VIEW) : null;
        mapView.onCreate(bundle);


        // PublishSubject delivers only to subscribers present at emission time. The zip below
        // subscribes in this same method.
        PublishSubject<GoogleMap> mapReadySubject = PublishSubject.create();
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.setMaxZoomPreference(19f);
                // MAP_TYPE_NONE turns off the built-in base map, and the zoom cap of 19 is applied
                // again on the deferred path.
                googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);

                mapWrapperLayout.init(getContext(), googleMap, map);

                // If mapView is not laid out yet, the map is handed to the zip to wait for layout.
                // Otherwise the binding steps run at once.
                if (!ViewCompat.isLaidOut(mapView)) {
                    mapReadySubject.onNext(googleMap);
                } else {
                    bindMapInternal(googleMap);
                    map.setDebugTextView(debugInfoText);
                    map.updateLayers();
                    // toCoords yields null when no last location is stored, and then the camera is
                    // not moved to it.
                    @Nullable Coords coords = dataProvider.serialization().toCoords(dataProvider.localStateInteractor().preferences().lastLocation());
                    if (coords != null) {
                        map.showCurrentLocation(coords, 0f, true, true);
                    }
                    onMapReadyAfterDelay();
                }

            }
        });


        // Pairs the map from the subject with the first layout signal, and take(1) ends after one
        // pair. Layout is checked again because bindMapInternal needs a laid-out map; on failure
        // the user gets a toast instead of a bound map.
        Subscription realMapReady = Observable.zip(mapReadySubject.asObservable(), layoutObservable,
                (googleMap, loaded) -> googleMap
        ).take(1)

                .subscribe(googleMap -> {

                    if (ViewCompat.isLaidOut(mapView)) {
                        googleMap.setMaxZoomPreference(19f);
                        bindMapInternal(googleMap);
                        map.setDebugTextView(debugInfoText);
                        map.updateLayers();
                        @Nullable Coords coords = dataProvider.serialization().toCoords(dataProvider.localStateInteractor().preferences().lastLocation());
                        if (coords != null) {
                            map.showCurrentLocation(coords, 0f, true, true);
                        }
                        onMapReadyAfterDelay();
                    } else {
                        App.get(getContext()).toast("Map layout error");
                        Timber.wtf("ViewCompat.isLaidOut(mapView) == false");
                    }


                }, throwable -> App.get(getContext()).toast("Map initialization error"));
        unsubscribeOnDestroyView(realMapReady);

        // distinctUntilChanged drops only repeats of the current value. The progress bar is shown
        // while loading and hidden otherwise.
        Subscription kmlLoading = map.kmlLoading()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> {
                    // INVISIBLE hides the spinner but keeps its space in the layout.
                    mapButtonPoiProgress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
                }, throwable -> {
                });
        unsubscribeOnDestroyView(kmlLoading);

        // While isLayersDialogVisible is true every touch is dropped before the switch, including
        // ACTION_UP, so no layers click can fire.
        RxView.touches(mapButtonPoi)
                .doOnNext(x -> Timber.d("RxView click"))
                .filter(__ -> !isLayersDialogVisible)
                .doOnNext(x -> Timber.d("layers passed throught skip"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // DOWN shows the pressed drawable. MOVE restores the normal drawable. Only UP
                    // restores it and notifies layersClickListener.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mapButtonPoi.setBackground(getResources().getDrawable(R.drawable.p_o_i_down));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mapButtonPoi.setBackground(getResources().getDrawable(R.drawable.p_o_i));
                            break;
                        case MotionEvent.ACTION_UP:
                            mapButtonPoi.setBackground(getResources().getDrawable(R.drawable.p_o_i));
                            if (layersClickListener != null) {
                                layersClickListener.onLayersClick();
                            }
                            break;
                    }
                }, throwable -> {
                });


        return rootView;
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapView may already be null here if unbind ran, so the call is guarded.
        if (mapView != null) mapView.onDestroy();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // MapController is released before the base class teardown runs.
        map.unbind();
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The Bundle copy constructor copies the entries of outState, so the MapView writes into a
        // copy that then gets nested back under STATE_MAP_VIEW.
        Bundle mapViewState = new Bundle(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(mapViewState);
            outState.putBundle(STATE_MAP_VIEW, mapViewState);
        }
        super.onSaveInstanceState(outState);

    }

    @CallSuper
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * The camera first jumps to the stored region bounds with zero padding. newLatLngBounds with
     * padding throws if the map has not been laid out, which is why both callers check isLaidOut.
     * The controller is then bound with the current tile url, and a saved position, when present,
     * overrides the region view.
     */
    private void bindMapInternal(GoogleMap googleMap) {
        Timber.wtf("bindMapInternal");
        CoordsBoundingBox regionBoundingBox = dataProvider.localStateInteractor().preferences().regionBoundingBox();
        LatLngBounds m = MapUtils.LatLngBoundsBuilder(regionBoundingBox);
        CameraUpdate upd = CameraUpdateFactory.newLatLngBounds(m, 0);
        googleMap.moveCamera(upd);
        // getContext returns null once the fragment is detached, and bindMap needs a context.
        if (getContext() == null)
            throw new IllegalStateException("context == null!!!!!!!!!!!!");

        map.setUrlForTiles(url);
        map.bindMap(getContext(), googleMap);

        Coords lastSavedMapPosition = dataProvider.localStateInteractor().preferences().lastSavedMapPosition();
        float lastSavedMapZoom = dataProvider.localStateInteractor().preferences().lastSavedMapZoom();
        if (lastSavedMapPosition != null) {
            map.adjustMap(lastSavedMapPosition, lastSavedMapZoom);
        }
    }

    /**
     * Hook for subclasses, called after the map is bound and the camera is placed on either path.
     */
    protected void onMapReadyAfterDelay() {
        Timber.wtf("onMapReadyAfterDelay");
    }


    /**
     * Returns true only when fine location is already granted. Otherwise it starts a request and
     * returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        boolean permission = false;
        int res = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (res != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_MY_LOCATION);
        } else {
            permission = true;
        }
        return permission;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Длинный тап по карте.
     *
     * @param latLng координаты, которые так долго искали.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    /**
     * Обработчик нажатия на кнопку масштабирования вверх
     */
    @OnClick(R.id.map_button_zoom_plus)
    public void zoomIn() {
        // Each zoom tap stamps lastUserInteraction before delegating the zoom to MapController.
        lastUserInteraction = new Date();
        map.zoomIn();
    }

    /**
     * Обработчик нажатия на кнопку масштабирования вниз
     */
    @OnClick(R.id.map_button_zoom_minus)
    public void zoomOut() {
        lastUserInteraction = new Date();
        map.zoomOut();
    }

    /**
     * Обработчик нажатия на кнопку изменения масштаба и перемещения на текущие гео координаты.
     */
    @OnClick(R.id.map_button_geo)
    public void buttonGeoClick() {
        // When permission is requested instead, the later grant calls adjustToCurrentLocation
        // directly, without checkLocationSettings. The cast requires the host activity to be a
        // BaseActivityWithLocation.
        if (checkPermission()) {
            ((BaseActivityWithLocation) getActivity()).checkLocationSettings();

            adjustToCurrentLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes other than PERMISSION_REQUEST_MY_LOCATION fall through to the base class.
        switch (requestCode) {
            case PERMISSION_REQUEST_MY_LOCATION: {
                // the result arrays are empty when the request was interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    adjustToCurrentLocation();
                } else {
                    Snackbar.make(rootView, R.string.geolocation_permission_denied, Snackbar.LENGTH_LONG).show();
                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Starts at fragment creation and is refreshed by zoomIn and zoomOut.
     */
    protected Date lastUserInteraction = new Date();

    /**
     * Waits for the first non-null location, then centres on it at ZOOM_FOR_CURRENT_LOCATION. If
     * the stream ends without one, first() errors and the error is only logged. The subscription
     * is dropped on pause.
     */
    public void adjustToCurrentLocationAndZoom() {
        @NonNull final Subscription s = App.get(getContext()).lastLocation()
                .filter(location1 -> location1 != null)
                .first()
                .subscribe(
                        location -> {
                            final Coords coords = ImmutableCoords.builder()
                                    .lon(location.getLongitude())
                                    .lat(location.getLatitude())
                                    .build();
                            map.adjustMap(coords, ZOOM_FOR_CURRENT_LOCATION);
                        },
                        throwable -> {
                            Timber.e(throwable, throwable.getMessage());
                        }
                );
        unsubscribeOnPause(s);
    }

    /**
     * Перемещение на текущие гео координаты с автоматическим определением масштаба
     */
    private void adjustToCurrentLocation() {
        // first() takes the first value even if it is null. Then a snackbar reports that no
        // location is available, and the map is not moved.
        App.get(getContext()).lastLocation()
                .first()
                .subscribe(
                        location -> {
                            if (location != null) {
                                final Coords coords = ImmutableCoords.builder()
                                        .lon(location.getLongitude())
                                        .lat(location.getLatitude())
                                        .build();

                                map.adjustMap(coords);
                            } else {
                                Snackbar.make(rootView, R.string.text_location_is_not_available, Snackbar.LENGTH_LONG).show();
                            }
                        }, throwable -> {
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    /**
     * Обработчик нажатия на маркер.
     *
     * @param marker маркер, по которому кликнули.
     * @return true потребить событие, иначе false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap, so the map skips its default marker behaviour of
        // centring and opening the info window.
        return true;
    }

    @Override
    public void stationTypeStation(boolean isStation) {
        // The flag is stored and forwarded to MapController.
        mIsSingleStation = isStation;
        map.setSingleStation(mIsSingleStation);
    }
}
