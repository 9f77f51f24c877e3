/*
 * Steers the map camera during navigation: it follows the user's location until the user moves the
 * map or a route part is shown, then returns to the user after a quiet period. Default keeps the
 * last location and speed, a tracking flag, and a PublishSubject debounced by delaySeconds, so
 * each changeMapPosition or changePart call pushes an event and restarts the wait. When the wait
 * ends, on the main thread, the camera re-centres on the user, tracking resumes and
 * adjustToUserOccured emits true. dispose ends the timer and drops the map.
 */
package com.torvifen.mosgortrans.navigator;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.gui.map.IMapController;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public interface INavigatorCameraAnimation {
    void changeMapPosition();

    void changePart(RoutePart routePart);

    void userLocationAndSpeed(Coords coords, double speed);

    void dispose();

    Observable<Boolean>  adjustToUserOccured();

    class Default implements INavigatorCameraAnimation {

        private final int delaySeconds = 15;
        /**
         * Written both by the debounced subscriber on the main thread and by the public methods.
         */
        private volatile boolean isUserTrackingEnabled = true;

        private IMapController map;

        private Coords lastUserLocation;
        private Subscription updateDelay;
        private double speed;

        /**
         * Serves only as a timer trigger; the single enum value carries no data.
         */
        private PublishSubject<Update> updateSubject = PublishSubject.create();

        enum Update {
            time
        }

        private PublishSubject<Boolean>  adjustToUserSubject = PublishSubject.create();

        @Override
        public Observable<Boolean> adjustToUserOccured() {
            return adjustToUserSubject.asObservable();
        }

        public Default(IMapController map, Coords lastUserLocation) {
            this.map = map;
            this.lastUserLocation = lastUserLocation;

            // Return to following the user once the map has been left alone for delaySeconds
            updateDelay = updateSubject.debounce(delaySeconds, TimeUnit.SECONDS).
                    subscribeOn(Schedulers.computation()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(update -> {
                adjustToUser();
                isUserTrackingEnabled = true;
            }, throwable -> {});
        }

        @Override
        public void dispose() {
            Timber.d("dispose");
            // After dispose map is null, so changePart and location updates while tracking must
            // not follow.
            if (updateDelay != null && !updateDelay.isUnsubscribed()) {
                updateDelay.unsubscribe();
                updateDelay = null;
            }
            map = null;
        }

        private float getZoomForSpeed() {
            // Speed is treated as km/h: 15 km/h is about 4.2 m/s and gives zoom 16, while 20 km/h
            // is about 5.6 m/s and gives 15, so the switch is at 18 km/h.
            double speedMetersPerS = speed / 3.6;
            return speedMetersPerS < 5 ? 16F : 15F;
        }

        private void adjustToUser() {
            if (lastUserLocation != null) {
                map.adjustMap(lastUserLocation, getZoomForSpeed(), true);
            }
            // Emits even when no location is known yet and the camera did not move.
            adjustToUserSubject.onNext(true);
        }

        @Override
        public void userLocationAndSpeed(Coords coords, double speed) {
            lastUserLocation = coords;
            this.speed = speed;

            if (isUserTrackingEnabled) {
                adjustToUser();
            }
        }

        @Override
        public void changePart(RoutePart routePart) {
            // Shows the whole part and stops following the user until the debounce wait ends.
            isUserTrackingEnabled = false;
            map.adjustMap(routePart.points(), true);
            updateSubject.onNext(Update.time);
        }

        @Override
        public void changeMapPosition() {
            isUserTrackingEnabled = false;
            updateSubject.onNext(Update.time);
        }
    }
}
