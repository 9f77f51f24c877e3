/*
 * Forwards each onKmlLoadingCompleted notification to MapController._lambda$new$1, passing the
 * single MapController captured when lambdaFactory$ built this callback.
 */
package com.torvifen.mosgortrans.gui.map;

final class MapController$$Lambda$4 implements KMLManager.KmlLoadingCompleted {
  private final MapController arg$1;

  private MapController$$Lambda$4(MapController mapController) {
    this.arg$1 = mapController;
  }

  public static KMLManager.KmlLoadingCompleted lambdaFactory$(MapController mapController) {
    return new MapController$$Lambda$4(mapController);
  }

  @Override // com.torvifen.mosgortrans.gui.map.KMLManager.KmlLoadingCompleted
  public void onKmlLoadingCompleted() {
    MapController._lambda$new$1(this.arg$1);
  }
}
