/*
 * Connects the three views of a DayOfWeekFragment layout to the fragment's fields and clears them
 * again. bind finds each required view by id in the source and casts it to the field's type. If
 * the view is absent or has another type, the quoted field name is used in the error. unbind nulls
 * the same three fields.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class DayOfWeekFragment$$ViewBinder<T extends DayOfWeekFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.text_day_of_week, "field 'mTextDayOfWeek'");
        target.mTextDayOfWeek = (TextView) finder.castView(view, R.id.text_day_of_week, "field 'mTextDayOfWeek'");
        view = (View) finder.findRequiredView(source, R.id.list_schedule, "field 'mListSchedule'");
        target.mListSchedule = (WearableRecyclerView) finder.castView(view, R.id.list_schedule, "field 'mListSchedule'");
        view = (View) finder.findRequiredView(source, R.id.text_no_schedule, "field 'mTextNoSchedule'");
        target.mTextNoSchedule = (TextView) finder.castView(view, R.id.text_no_schedule, "field 'mTextNoSchedule'");
    }

    @Override
    public void unbind(T target) {
        target.mTextDayOfWeek = null;
        target.mListSchedule = null;
        target.mTextNoSchedule = null;
    }
}
