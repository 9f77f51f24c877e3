/*
 * Binds one EntityWithId to an rx Func2 that returns the result of
 * MapController$3._lambda$getInfoContents$12 for that entity plus the marker and object given at
 * call time.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.data.model.EntityWithId;

import rx.functions.Func2;

final class MapController$3$$Lambda$13 implements Func2 {
  private final EntityWithId arg$1;

  private MapController$3$$Lambda$13(EntityWithId entityWithId) {
    this.arg$1 = entityWithId;
  }

  public static Func2 lambdaFactory$(EntityWithId entityWithId) {
    return new MapController$3$$Lambda$13(entityWithId);
  }

  @Override // rx.functions.Func2
  public Object call(Object obj, Object obj2) {
    // The first argument must be a Marker, or the cast throws ClassCastException.
    return MapController$3._lambda$getInfoContents$12(this.arg$1, (Marker) obj, obj2);
  }
}
