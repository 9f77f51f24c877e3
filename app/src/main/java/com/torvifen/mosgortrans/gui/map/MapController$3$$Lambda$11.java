/*
 * Holds one Marker and, as an rx Func2, returns MapController$3._lambda$getInfoContents$10 applied
 * to that stored marker, the marker passed in and the second argument.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;

import rx.functions.Func2;

final class MapController$3$$Lambda$11 implements Func2 {
  private final Marker arg$1;

  private MapController$3$$Lambda$11(Marker marker) {
    this.arg$1 = marker;
  }

  public static Func2 lambdaFactory$(Marker marker) {
    return new MapController$3$$Lambda$11(marker);
  }

  @Override // rx.functions.Func2
  public Object call(Object obj, Object obj2) {
    return MapController$3._lambda$getInfoContents$10(this.arg$1, (Marker) obj, obj2);
  }
}
