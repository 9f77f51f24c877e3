/*
 * Binds a MapController$3 and a Marker into an rx Func2. On each call it hands both, then the
 * call's own marker and object, to MapController$3._lambda$getInfoContents$6 and returns its
 * result.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;

import rx.functions.Func2;

final class MapController$3$$Lambda$7 implements Func2 {
  private final MapController$3 arg$1;
  private final Marker arg$2;

  private MapController$3$$Lambda$7(MapController$3 adapter, Marker marker) {
    this.arg$1 = adapter;
    this.arg$2 = marker;
  }

  public static Func2 lambdaFactory$(MapController$3 adapter, Marker marker) {
    return new MapController$3$$Lambda$7(adapter, marker);
  }

  @Override // rx.functions.Func2
  public Object call(Object obj, Object obj2) {
    // Argument order is captured adapter, captured marker, incoming marker, incoming object.
    return MapController$3._lambda$getInfoContents$6(this.arg$1, this.arg$2, (Marker) obj, obj2);
  }
}
