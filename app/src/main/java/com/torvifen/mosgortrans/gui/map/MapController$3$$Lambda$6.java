/*
 * Exposes MapController$3._lambda$getInfoContents$5 as an rx Func2 bound to one MapController$3
 * instance. That instance is passed first, ahead of the call's marker and second object, and the
 * result is returned unchanged.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;

import rx.functions.Func2;

final class MapController$3$$Lambda$6 implements Func2 {
  private final MapController$3 arg$1;

  private MapController$3$$Lambda$6(MapController$3 adapter) {
    this.arg$1 = adapter;
  }

  public static Func2 lambdaFactory$(MapController$3 adapter) {
    return new MapController$3$$Lambda$6(adapter);
  }

  @Override // rx.functions.Func2
  public Object call(Object obj, Object obj2) {
    return MapController$3._lambda$getInfoContents$5(this.arg$1, (Marker) obj, obj2);
  }
}
