/*
 * Wires the route list and the two arrow buttons of the route details layout into
 * PlannedRouteFragment's package-private fields, and clears them again on unbind.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.view.SnappyRecyclerView;

public class PlannedRouteFragment$$ViewBinder<T extends com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRouteFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent, and
    // castView checks the view's type before the assignment.
    view = (View) finder.findRequiredView(source, R.id.route_details_list, "field 'routeDetailsList'");
    target.routeDetailsList = (SnappyRecyclerView) finder.castView(view, R.id.route_details_list, "field 'routeDetailsList'");
    view = (View) finder.findRequiredView(source, R.id.btn_backward, "field 'mBtnBackward'");
    target.mBtnBackward = (ImageButton) finder.castView(view, R.id.btn_backward, "field 'mBtnBackward'");
    view = (View) finder.findRequiredView(source, R.id.btn_forward, "field 'mBtnForward'");
    target.mBtnForward = (ImageButton) finder.castView(view, R.id.btn_forward, "field 'mBtnForward'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views of a layout that is going away.
    target.routeDetailsList = null;
    target.mBtnBackward = null;
    target.mBtnForward = null;
  }
}
