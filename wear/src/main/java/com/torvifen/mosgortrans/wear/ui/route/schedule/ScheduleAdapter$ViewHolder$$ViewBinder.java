/*
 * Connects the hour and minute text views of one schedule row to the view holder's fields by id,
 * failing with the quoted field name if either is absent or of another type. It clears both fields
 * on unbind.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class ScheduleAdapter$ViewHolder$$ViewBinder<T extends ScheduleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.text_hour, "field 'mHour'");
        target.mHour = (TextView) finder.castView(view, R.id.text_hour, "field 'mHour'");
        view = (View) finder.findRequiredView(source, R.id.text_minute, "field 'mMinute'");
        target.mMinute = (TextView) finder.castView(view, R.id.text_minute, "field 'mMinute'");
    }

    @Override
    public void unbind(T target) {
        target.mHour = null;
        target.mMinute = null;
    }
}
