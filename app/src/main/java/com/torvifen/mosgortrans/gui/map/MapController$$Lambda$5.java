/*
 * Wraps a Func2 and a Marker as an rx Func1 that takes an Action1 and returns whatever
 * MapController._lambda$createStationInfoWindow$3 produces from the three.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

final class MapController$$Lambda$5 implements Func1 {
  private final Func2 arg$1;
  private final Marker arg$2;

  private MapController$$Lambda$5(Func2 func2, Marker marker) {
    this.arg$1 = func2;
    this.arg$2 = marker;
  }

  public static Func1 lambdaFactory$(Func2 func2, Marker marker) {
    return new MapController$$Lambda$5(func2, marker);
  }

  @Override // rx.functions.Func1
  public Object call(Object obj) {
    // The incoming object is cast to Action1, so passing any other type throws ClassCastException
    // before the target runs.
    return MapController._lambda$createStationInfoWindow$3(this.arg$1, this.arg$2, (Action1) obj);
  }
}
