/*
 * Looks up each of the five views of an alarm row by id inside the given source and stores it in
 * the matching ViewHolder field, casting it wherever the field has a narrower type than View;
 * unbind clears those same fields.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class AlarmAdapter$ViewHolder$$ViewBinder<T extends AlarmAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A required lookup fails when the id is absent from the source, and the quoted text names
		// the field for that failure.
		view = finder.findRequiredView(source, R.id.item, "field 'item'");
		target.item = view;
		view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
		target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.item_switch, "field 'itemSwitch'");
		target.itemSwitch = finder.castView(view, R.id.item_switch, "field 'itemSwitch'");
		view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
		target.delete = view;
	}

	@Override
	public void unbind(T target) {
		// Dropping every reference stops the holder from keeping the row's views alive after
		// unbinding.
		target.item = null;
		target.swipe = null;
		target.title = null;
		target.itemSwitch = null;
		target.delete = null;
	}

}
