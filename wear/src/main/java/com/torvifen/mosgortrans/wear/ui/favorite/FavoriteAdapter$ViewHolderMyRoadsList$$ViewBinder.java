/*
 * Attaches the views of a route-plan row to a ViewHolderMyRoadsList. bind looks up each required
 * id in source through the ButterKnife Finder and casts the view to the field's declared type.
 * unbind clears the same seven fields, so the holder stops referencing that row's views. bind has
 * to run before any of these fields is read, and ButterKnife.bind in the holder's constructor is
 * what reaches this class.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class FavoriteAdapter$ViewHolderMyRoadsList$$ViewBinder<T extends FavoriteAdapter.ViewHolderMyRoadsList> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.beginPoint, "field 'beginPoint'");
        target.beginPoint = finder.castView(view, R.id.beginPoint, "field 'beginPoint'");
        view = finder.findRequiredView(source, R.id.middlePoint, "field 'middlePoint'");
        target.middlePoint = finder.castView(view, R.id.middlePoint, "field 'middlePoint'");
        view = finder.findRequiredView(source, R.id.endPoint, "field 'endPoint'");
        target.endPoint = finder.castView(view, R.id.endPoint, "field 'endPoint'");
        // routePlan is declared as a plain View, so the found view is assigned directly without a
        // castView step.
        view = finder.findRequiredView(source, R.id.route_plan, "field 'routePlan'");
        target.routePlan = view;
        view = finder.findRequiredView(source, R.id.route_planning, "field 'routePlanning'");
        target.routePlanning = finder.castView(view, R.id.route_planning, "field 'routePlanning'");
        view = finder.findRequiredView(source, R.id.list_vehicle_icons, "field 'mListIcons'");
        target.mListIcons = finder.castView(view, R.id.list_vehicle_icons, "field 'mListIcons'");
    }

    /**
     * Nulls every field that bind set; the holder's view fields must not be used again until bind
     * runs once more.
     */
    @Override public void unbind(T target) {
        target.checkBox = null;
        target.beginPoint = null;
        target.middlePoint = null;
        target.endPoint = null;
        target.routePlan = null;
        target.routePlanning = null;
        target.mListIcons = null;
    }
}
