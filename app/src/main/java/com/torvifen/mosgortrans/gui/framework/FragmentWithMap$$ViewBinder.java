/*
 * Binds each field of a FragmentWithMap to its view, found by id in the given source, and wires
 * the click handlers for the zoom-in, zoom-out and geo buttons. bind must run before any bound
 * field is read, and unbind clears the same ten fields.
 */
package com.torvifen.mosgortrans.gui.framework;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.MapView;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.map.markerwindow.MapWrapperLayout;

public class FragmentWithMap$$ViewBinder<T extends FragmentWithMap> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids fails here, with the
   * quoted text naming the field. Each view is cast to the declared type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.map_button_zoom_plus, "field 'mapButtonZoomPlus' and method 'zoomIn'");
    target.mapButtonZoomPlus = finder.castView(view, R.id.map_button_zoom_plus, "field 'mapButtonZoomPlus'");
    // DebouncingOnClickListener debounces rapid repeated clicks before forwarding one to the
    // target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.zoomIn();
      }
    });
    view = finder.findRequiredView(source, R.id.map_button_zoom_minus, "field 'mapButtonZoomMinus' and method 'zoomOut'");
    target.mapButtonZoomMinus = finder.castView(view, R.id.map_button_zoom_minus, "field 'mapButtonZoomMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.zoomOut();
      }
    });
    view = finder.findRequiredView(source, R.id.map_button_poi, "field 'mapButtonPoi'");
    target.mapButtonPoi = finder.castView(view, R.id.map_button_poi, "field 'mapButtonPoi'");
    view = finder.findRequiredView(source, R.id.map_button_navigator, "field 'mapButtonNavigator'");
    target.mapButtonNavigator = finder.castView(view, R.id.map_button_navigator, "field 'mapButtonNavigator'");
    view = finder.findRequiredView(source, R.id.map_button_navigator_stop, "field 'mapButtonNavigatorStop'");
    target.mapButtonNavigatorStop = finder.castView(view, R.id.map_button_navigator_stop, "field 'mapButtonNavigatorStop'");
    view = finder.findRequiredView(source, R.id.map_button_poi_progress, "field 'mapButtonPoiProgress'");
    target.mapButtonPoiProgress = finder.castView(view, R.id.map_button_poi_progress, "field 'mapButtonPoiProgress'");
    view = finder.findRequiredView(source, R.id.map_button_geo, "field 'mapButtonGeo' and method 'buttonGeoClick'");
    target.mapButtonGeo = finder.castView(view, R.id.map_button_geo, "field 'mapButtonGeo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonGeoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.debug_info_text, "field 'debugInfoText'");
    target.debugInfoText = finder.castView(view, R.id.debug_info_text, "field 'debugInfoText'");
    view = finder.findRequiredView(source, R.id.map_wrapper, "field 'mapWrapperLayout'");
    target.mapWrapperLayout = finder.castView(view, R.id.map_wrapper, "field 'mapWrapperLayout'");
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.mapButtonZoomPlus = null;
    target.mapButtonZoomMinus = null;
    target.mapButtonPoi = null;
    target.mapButtonNavigator = null;
    target.mapButtonNavigatorStop = null;
    target.mapButtonPoiProgress = null;
    target.mapButtonGeo = null;
    target.debugInfoText = null;
    target.mapWrapperLayout = null;
  }
}
