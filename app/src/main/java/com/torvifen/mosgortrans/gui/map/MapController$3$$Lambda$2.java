/*
 * Stateless rx Func2 that forwards a Marker and an object to
 * MapController$3._lambda$getInfoContents$1 and returns its result.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;

import rx.functions.Func2;

final class MapController$3$$Lambda$2 implements Func2 {
  /**
   * With no captured values, one shared instance is created with the class and every
   * lambdaFactory$ call returns it.
   */
  private static final MapController$3$$Lambda$2 instance = new MapController$3$$Lambda$2();

  private MapController$3$$Lambda$2() {
  }

  public static Func2 lambdaFactory$() {
    return instance;
  }

  @Override // rx.functions.Func2
  public Object call(Object obj, Object obj2) {
    return MapController$3._lambda$getInfoContents$1((Marker) obj, obj2);
  }
}
