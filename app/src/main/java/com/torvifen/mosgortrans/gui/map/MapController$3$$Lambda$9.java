/*
 * Binds a MapController$3 and a Marker into an rx Action1 that receives an AreaInfoWindow and
 * passes all three to MapController$3._lambda$getInfoContents$8, returning nothing.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.gui.map.markerwindow.AreaInfoWindow;

import rx.functions.Action1;

final class MapController$3$$Lambda$9 implements Action1 {
  private final MapController$3 arg$1;
  private final Marker arg$2;

  private MapController$3$$Lambda$9(MapController$3 adapter, Marker marker) {
    this.arg$1 = adapter;
    this.arg$2 = marker;
  }

  public static Action1 lambdaFactory$(MapController$3 adapter, Marker marker) {
    return new MapController$3$$Lambda$9(adapter, marker);
  }

  @Override // rx.functions.Action1
  public void call(Object obj) {
    // The received value is cast to AreaInfoWindow, so any other type throws ClassCastException
    // before the target runs.
    MapController$3._lambda$getInfoContents$8(this.arg$1, this.arg$2, (AreaInfoWindow) obj);
  }
}
