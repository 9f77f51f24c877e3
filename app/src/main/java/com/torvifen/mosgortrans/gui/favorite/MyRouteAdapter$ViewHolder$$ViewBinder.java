/*
 * Binds the eight view fields of a MyRouteAdapter.ViewHolder to the views of one row layout, and
 * clears them again. bind looks up each view by its resource id through the ButterKnife finder and
 * casts it to the field's widget type. unbind sets the same fields back to null.
 */
package com.torvifen.mosgortrans.gui.favorite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class MyRouteAdapter$ViewHolder$$ViewBinder<T extends MyRouteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that error; castView checks that the found view has the field's type.
        view = (View) finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view = (View) finder.findRequiredView(source, R.id.beginPoint, "field 'beginPoint'");
        target.beginPoint = (TextView) finder.castView(view, R.id.beginPoint, "field 'beginPoint'");
        view = (View) finder.findRequiredView(source, R.id.middlePoint, "field 'middlePoint'");
        target.middlePoint = (TextView) finder.castView(view, R.id.middlePoint, "field 'middlePoint'");
        view = (View) finder.findRequiredView(source, R.id.endPoint, "field 'endPoint'");
        target.endPoint = (TextView) finder.castView(view, R.id.endPoint, "field 'endPoint'");
        view = (View) finder.findRequiredView(source, R.id.route_plan, "field 'routePlan'");
        // routePlan is declared as a plain View, so it is assigned without castView.
        target.routePlan = view;
        view = (View) finder.findRequiredView(source, R.id.route_planning, "field 'routePlanning'");
        target.routePlanning = (ImageView) finder.castView(view, R.id.route_planning, "field 'routePlanning'");
        view = (View) finder.findRequiredView(source, R.id.middle_img1, "field 'middleImg1'");
        target.middleImg1 = (ImageView) finder.castView(view, R.id.middle_img1, "field 'middleImg1'");
        view = (View) finder.findRequiredView(source, R.id.middle_img2, "field 'middleImg2'");
        target.middleImg2 = (ImageView) finder.castView(view, R.id.middle_img2, "field 'middleImg2'");
    }

    @Override
    public void unbind(T target) {
        target.checkBox = null;
        target.beginPoint = null;
        target.middlePoint = null;
        target.endPoint = null;
        target.routePlan = null;
        target.routePlanning = null;
        target.middleImg1 = null;
        target.middleImg2 = null;
    }
}
