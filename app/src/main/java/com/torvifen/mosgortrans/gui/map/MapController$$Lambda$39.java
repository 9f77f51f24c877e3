/*
 * Turns a button click in an AreaInfoWindow into a call to MapController._lambda$null$2. It passes
 * the Func2, Marker and Action1 fixed when the handler was built, followed by the marker and
 * object the click reports.
 */
package com.torvifen.mosgortrans.gui.map;

import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.gui.map.markerwindow.AreaInfoWindow;

import rx.functions.Action1;
import rx.functions.Func2;

final class MapController$$Lambda$39 implements AreaInfoWindow.OnButtonClicked {
  private final Func2 arg$1;
  private final Marker arg$2;
  private final Action1 arg$3;

  private MapController$$Lambda$39(Func2 func2, Marker marker, Action1 action1) {
    this.arg$1 = func2;
    this.arg$2 = marker;
    this.arg$3 = action1;
  }

  public static AreaInfoWindow.OnButtonClicked lambdaFactory$(Func2 func2, Marker marker, Action1 action1) {
    return new MapController$$Lambda$39(func2, marker, action1);
  }

  @Override // com.torvifen.mosgortrans.gui.map.markerwindow.AreaInfoWindow.OnButtonClicked
  public void onClicked(Marker marker, Object obj) {
    // The stored marker and the clicked marker are passed as separate arguments, so neither
    // replaces the other.
    MapController._lambda$null$2(this.arg$1, this.arg$2, this.arg$3, marker, obj);
  }
}
