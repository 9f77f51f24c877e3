/*
 * Fills the activity's name text view and map view by resource id when bound, and sets both fields
 * back to null on unbind.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.torvifen.mosgortrans.wear.R;

public class SearchResultMapActivity$$ViewBinder<T extends com.torvifen.mosgortrans.wear.ui.search.SearchResultMapActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source; the quoted description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.entity_name, "field 'name'");
    target.name = finder.castView(view, R.id.entity_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
  }

  @Override
  public void unbind(final T target) {
    target.name = null;
    target.mMapView = null;
  }
}
