/*
 * Turns map camera moves into periodic, debounced requests for transport vehicles inside the
 * visible region. showObjectsAt pushes the camera position and bounding box into two
 * BehaviorRelays. combineLatest joins these with a 20-second timer, so the latest view is
 * re-queried on each tick as well as on each move. switchMap then asks the transport interactor
 * for the layer types enabled in preferences and tags the result with a detalization level taken
 * from zoom.
 */
package com.torvifen.mosgortrans.gui.map;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ITransportInteractor;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.util.MapUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MapGeoObjectUpdater implements IMapGeoObjectUpdater {

  final int requeryIntervalSECONDS = 20;
  final int ONE_SECOND = 1;
  private Observable<CoordsBoundingBox> transportUpdate;

  /**
   * One named thread runs the timer and receives the final results, so subscribers get emissions
   * one at a time on that thread.
   */
  private ExecutorService updateExecutor =
      Executors.newFixedThreadPool(1, new DataProvider.NamedThreadFactory("transportUpdate"));

  /**
   * The null start value is filtered out in the constructor, so nothing flows until showObjectsAt
   * runs; afterwards the last position is replayed to every new or retried subscription.
   */
  private final BehaviorRelay<CameraPosition> cameraPositionSubj = BehaviorRelay.create((CameraPosition) null);

  private final BehaviorRelay<CoordsBoundingBox> coordsBoundingBoxSubj = BehaviorRelay.create((CoordsBoundingBox) null);

  /**
   * The first tick comes after one second, then every 20 seconds. Ticks that arrive while
   * downstream requests nothing are dropped and logged.
   */
  private Observable<Long> requeryTimer =
      Observable.interval(ONE_SECOND, requeryIntervalSECONDS, TimeUnit.SECONDS)
          .subscribeOn(Schedulers.from(updateExecutor))
          .observeOn(Schedulers.from(updateExecutor))
          .onBackpressureDrop(
              new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                  Timber.d(String.format("Drop update tick %d", aLong));
                }
              })
          .doOnError(
              new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                  Timber.d("GeoObjectUpdater error " + throwable.getMessage());
                }
              });


  /**
   * Keeps the position and region together through debounce and switchMap.
   */
  class PosAndBox {

    final CameraPosition pos;
    final CoordsBoundingBox box;

    public PosAndBox(CameraPosition pos, CoordsBoundingBox box) {

      this.pos = pos;
      this.box = box;
    }
  }

  public MapGeoObjectUpdater(DataProvider dataProvider) {

    Observable<CameraPosition> cameraPosition =
        cameraPositionSubj
            .asObservable()
            .filter(
                new Func1<CameraPosition, Boolean>() {
                  @Override
                  public Boolean call(CameraPosition cameraPosition) {

                    return cameraPosition != null;
                  }
                });

    Observable<CoordsBoundingBox> coordsBoundingBox =
        coordsBoundingBoxSubj
            .asObservable()
            .filter(
                new Func1<CoordsBoundingBox, Boolean>() {
                  @Override
                  public Boolean call(CoordsBoundingBox coordsBoundingBox) {

                    return coordsBoundingBox != null;
                  }
                });

    final IPreferencesInteractor preferences =
        dataProvider.localStateInteractor().preferences();

    final ITransportInteractor transportInteractor = dataProvider.transportInteractor();
    // combineLatest emits only after all three sources have produced a value. Each later timer
    // tick re-emits the current pair, which forces a fresh query even when the camera has not
    // moved.
    Observable<PosAndBox> transportUpdate =
        Observable.combineLatest(
            requeryTimer,
            cameraPosition,
            coordsBoundingBox,
            new Func3<Long, CameraPosition, CoordsBoundingBox, PosAndBox>() {
              @Override
              public PosAndBox call(Long aLong, CameraPosition cameraPosition, CoordsBoundingBox coordsBoundingBox) {
                return new PosAndBox(cameraPosition, coordsBoundingBox);
              }
            });

    transportGeoObjectUpdate
        = transportUpdate
        .filter(
            new Func1<PosAndBox, Boolean>() {
              @Override
              public Boolean call(PosAndBox posAndBox) {

                // Guards the switchMap body, which dereferences both fields.
                return posAndBox.pos != null && posAndBox.box != null;
              }
            })
        .debounce(ONE_SECOND, TimeUnit.SECONDS)
        .switchMap(
            new Func1<PosAndBox, Observable<GeoObjectsWithDetalization>>() {

              @Override
              public Observable<GeoObjectsWithDetalization> call(final PosAndBox posAndBox) {

                Timber.d(
                    "transportGeoObjectUpdate map with "
                        + posAndBox.pos.toString()
                        + " "
                        + posAndBox.box.toString());

                // Emits the empty result rather than nothing, so downstream still receives a value
                // when geo objects are turned off.
                if (!preferences.isGeoObjectsEnabled()) {
                  Timber.d("showObjectsAt disabled in preferences");
                  return Observable.just(GeoObjectsWithDetalization.empty);
                }

                boolean isAnyTransportEnabled = (
                    preferences.isBusMapLayerEnabled()
                        || preferences.isTramMapLayerEnabled()
                        || preferences.isTrolleybusMapLayerEnabled()
                        || preferences.isTaxiMapLayerEnabled());

                if (isAnyTransportEnabled) {

                  // Each enabled layer ORs its TransportTypes value into the mask; with only bus
                  // and tram enabled, the request carries UNKNOWN | BUS | TRAM.
                  int routeTransportTypes = TransportTypes.UNKNOWN.value;

                  routeTransportTypes |= preferences.isBusMapLayerEnabled() ? TransportTypes.BUS.value : 0;
                  routeTransportTypes |= preferences.isTrolleybusMapLayerEnabled() ? TransportTypes.TROLLEY.value : 0;
                  routeTransportTypes |= preferences.isTramMapLayerEnabled() ? TransportTypes.TRAM.value : 0;
                  routeTransportTypes |= preferences.isTaxiMapLayerEnabled() ? TransportTypes.TAXI.value : 0;

                  return Observable.zip(Observable.just(posAndBox.pos),
                      transportInteractor.getTransportsByBoundingBox(MapUtils.roundLeftTop(posAndBox.box.left_top()),
                          MapUtils.roundRightBottom(posAndBox.box.right_bottom()),
                          routeTransportTypes),
                      new Func2<CameraPosition, List, GeoObjectsWithDetalization>() {
                        @Override
                        public GeoObjectsWithDetalization call(CameraPosition pos, List geoObjects) {
                          Timber.i("getTransportsByBoundingBox  returned %d items", geoObjects.size());
                          // Zoom above 14.5 gives LOCAL, zoom at or below 12 gives GLOBAL, and
                          // anything between gives AVERAGE. For example, 15 gives LOCAL, 13 gives
                          // AVERAGE and 12 gives GLOBAL.
                          Detalization detalization = pos.zoom() > 14.5
                              ? Detalization.LOCAL
                              : Detalization.AVERAGE;
                          detalization = pos.zoom() <= 12 ? Detalization.GLOBAL : detalization;
                          return new GeoObjectsWithDetalization(geoObjects, detalization);
                        }
                      });
                } else {
                  return Observable.just(GeoObjectsWithDetalization.empty);
                }
              }
            })
        .observeOn(Schedulers.from(updateExecutor)) //generate geoobjects in updateExecutor
        .doOnNext(new Action1<GeoObjectsWithDetalization>() {
          @Override
          public void call(GeoObjectsWithDetalization geoObjectsWithDetalization) {
            // Logs every result before distinctUntilChanged drops one equal to the previous.
            Timber.d(geoObjectsWithDetalization.toString());
          }
        })
        .distinctUntilChanged(); //call only when value changes
  }

  private Observable<GeoObjectsWithDetalization> transportGeoObjectUpdate;

  @Override
  public Observable<GeoObjectsWithDetalization> transportGeoObjectUpdate() {

    // After any error, retry resubscribes the whole chain, which restarts the timer. The
    // BehaviorRelays replay the latest view, so the query resumes without another showObjectsAt.
    // Each subscription to the returned observable gets its own timer.
    return transportGeoObjectUpdate.retry();
  }

  @Override
  public void showObjectsAt(CameraPosition pos, CoordsBoundingBox visibleRegion) {

    // The position is pushed before the region, so combineLatest can briefly pair the new position
    // with the old region; the one-second debounce normally swallows that pair.
    cameraPositionSubj.call(pos);
    coordsBoundingBoxSubj.call(visibleRegion);
  }
}
