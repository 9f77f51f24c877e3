/* Stand-in for RxGoogleMapsBinding's RxGoogleMaps (not served). */
package org.aaronhe.rxgooglemapsbinding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.Map;
import java.util.WeakHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Camera positions of a GoogleMap as an RxJava 1 stream. One OnCameraMoveListener per map feeds a shared subject,
 * so several subscribers can watch the same map; no initial value.
 */
public final class RxGoogleMaps {
    private static final Map<GoogleMap, PublishSubject<CameraPosition>> CHANGES = new WeakHashMap<>();

    private RxGoogleMaps() {
    }

    public static Observable<CameraPosition> cameraPositionChanges(final GoogleMap map) {
        synchronized (CHANGES) {
            PublishSubject<CameraPosition> changes = CHANGES.get(map);
            if (changes == null) {
                final PublishSubject<CameraPosition> subject = PublishSubject.create();
                map.setOnCameraMoveListener(() -> subject.onNext(map.getCameraPosition()));
                CHANGES.put(map, subject);
                changes = subject;
            }
            return changes.asObservable();
        }
    }
}
