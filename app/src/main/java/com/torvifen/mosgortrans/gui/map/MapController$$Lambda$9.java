/*
 * Binds one MapController to an rx Action1 whose call passes each received value on to
 * MapController._lambda$createStationInfoWindow$7.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.EntityWithId;

import rx.functions.Action1;

final class MapController$$Lambda$9 implements Action1 {
  private final MapController arg$1;

  private MapController$$Lambda$9(MapController mapController) {
    this.arg$1 = mapController;
  }

  public static Action1 lambdaFactory$(MapController mapController) {
    return new MapController$$Lambda$9(mapController);
  }

  @Override // rx.functions.Action1
  public void call(Object obj) {
    // Each value must be an EntityWithId, or the cast throws ClassCastException before the
    // controller method runs.
    MapController._lambda$createStationInfoWindow$7(this.arg$1, (EntityWithId) obj);
  }
}
