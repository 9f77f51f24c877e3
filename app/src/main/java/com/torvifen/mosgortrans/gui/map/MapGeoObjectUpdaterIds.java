/*
 * Polls the transport interactor every 20 seconds for the vehicles whose ids mapController
 * currently holds, and turns each answer into a GeoObjectsWithDetalization for the map. A single
 * named worker thread drives the interval ticks. On each tick the preferences are checked, and if
 * geo objects are off or no bus, tram, trolleybus or taxi layer is on, the empty value is emitted
 * instead of querying. Replies move to the Android main thread so the map camera's zoom can be
 * read to pick the detail level, then go back to the worker thread before reaching subscribers.
 * Callers get the stream through transportGeoObjectUpdate, which resubscribes after errors.
 */
package com.torvifen.mosgortrans.gui.map;

import android.support.annotation.NonNull;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ITransportInteractor;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.util.Preconditions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MapGeoObjectUpdaterIds implements IMapGeoObjectUpdater {
    /**
     * Used as both the initial delay and the period of the timer, so the first query comes 20
     * seconds after subscription, not at once.
     */
    final int requeryIntervalSECONDS = 20;

    private Observable<Long> requeryTimer;
    private Observable<GeoObjectsWithDetalization> transportGeoObjectUpdate;
    private Observable<CoordsBoundingBox> transportUpdate;
    private @NonNull MapController mapController;

    private class PosAndBox {
        final CameraPosition pos;
        final CoordsBoundingBox box;

        public PosAndBox(CameraPosition pos, CoordsBoundingBox box) {
            this.pos = pos;
            this.box = box;
        }
    }
    
    /**
     * A single named worker thread runs the timer ticks, the preference checks and the delivery of
     * results, one after another.
     */
    private ExecutorService updateExecutor = Executors.newFixedThreadPool(1, new DataProvider.NamedThreadFactory("transportUpdateIds"));

    private final BehaviorRelay<CameraPosition> cameraPositionSubj = BehaviorRelay.create((CameraPosition) null);
    private final BehaviorRelay<CoordsBoundingBox> coordsBoundingBoxSubj = BehaviorRelay.create((CoordsBoundingBox) null);

    public MapGeoObjectUpdaterIds(@NonNull DataProvider dataProvider, @NonNull MapController mapController) {
        this.mapController = mapController;
        final IPreferencesInteractor preferences = dataProvider.localStateInteractor().preferences();

        final ITransportInteractor transportInteractor = dataProvider.transportInteractor();

        requeryTimer = //даем обновлениям идти по таймеру, а список id сохраняем в mapController
                Observable.interval(requeryIntervalSECONDS, requeryIntervalSECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(updateExecutor))
                .observeOn(Schedulers.from(updateExecutor))
                .onBackpressureDrop(it -> Timber.d(String.format("Drop update tick %d", it))); //делаем попытку не накапливать запросы

        // flatMap subscribes to each tick's query without waiting for earlier ones, so a reply
        // slower than the interval can overlap the next query.
        transportGeoObjectUpdate = requeryTimer.filter(val -> val != null).flatMap(aLong -> {
            final Observable<GeoObjectsWithDetalization> result;
            if (!preferences.isGeoObjectsEnabled()) {
                Timber.d("showObjectsAt disabled in preferences");
                result = Observable.just(GeoObjectsWithDetalization.empty);
            } else {
                // Querying happens only if at least one transport layer is on; otherwise the same
                // empty value as for disabled geo objects is emitted.
                boolean anyTransportEnabled = preferences.isBusMapLayerEnabled()
                        || preferences.isTramMapLayerEnabled()
                        || preferences.isTrolleybusMapLayerEnabled()
                        || preferences.isTaxiMapLayerEnabled();

                if (anyTransportEnabled) {
                    // The ids are read from mapController when the tick is handled, so changes to
                    // that list take effect from the next tick.
                    result = transportInteractor.getTransportsByIds(mapController.getTransportIds())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(response -> {
                                // The map camera must be read on the main thread, which is why
                                // observeOn moves the reply there before this map.
                                Preconditions.checkMainThread();
                                float zoom = mapController.map().getCameraPosition().zoom;
                                // Zoom picks the detail level in two steps: above 14.5 gives
                                // LOCAL, otherwise AVERAGE, then 12.0 or below overrides it to
                                // GLOBAL. For example, zoom 15 gives LOCAL, 13 gives AVERAGE and
                                // 12 gives GLOBAL.
                                Detalization detalization = zoom > 14.5F
                                        ? Detalization.LOCAL
                                        : Detalization.AVERAGE;
                                detalization = zoom <= 12.0F
                                        ? Detalization.GLOBAL
                                        : detalization;
                                return new GeoObjectsWithDetalization(response, detalization);
                            });
                } else {
                    result = Observable.just(GeoObjectsWithDetalization.empty);
                }
            }
            return result;
        }).observeOn(Schedulers.from(updateExecutor)).doOnNext(x -> Timber.d(x.toString())).doOnError(a -> Timber.d("UpdaterIds error " + a.getMessage()));
    }

    @Override
    public Observable<GeoObjectsWithDetalization> transportGeoObjectUpdate() {
        // After any error, which doOnError logs first, retry resubscribes to the whole chain. A
        // failed query therefore starts a new interval, with its 20-second delay, instead of
        // ending the stream.
        return transportGeoObjectUpdate.retry();
    }

    /**
     * Camera position and bounds are not used by this updater; what is loaded depends only on
     * mapController's ids and the preferences.
     */
    @Override
    public void showObjectsAt(CameraPosition position, CoordsBoundingBox boundingBox) {
    }
}
