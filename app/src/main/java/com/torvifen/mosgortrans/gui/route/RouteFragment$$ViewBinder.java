/*
 * Binds RouteFragment's station list and progress bar fields to their views after the parent
 * binder has run, and clears both fields again on unbind.
 */
package com.torvifen.mosgortrans.gui.route;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap$$ViewBinder;

public class RouteFragment$$ViewBinder<T extends com.torvifen.mosgortrans.gui.route.RouteFragment> extends FragmentWithMap$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name is
    // used in that error.
    view = finder.findRequiredView(source, R.id.stations_list, "field 'stationRecycler'");
    target.stationRecycler = finder.castView(view, R.id.stations_list, "field 'stationRecycler'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing after the parent unbind means the fragment keeps no reference to views of a
    // destroyed layout.
    target.stationRecycler = null;
    target.progressBar = null;
  }
}
