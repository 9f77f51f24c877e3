/*
 * Fills the icon, title, distance and transportLayout fields of a
 * SearchResultInfoEntityWithId.ViewHolder from the given source by id, and sets them back to null
 * on unbind. ButterKnife.bind in the holder's constructor drives bind, so every id here must exist
 * in the row layout.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class SearchResultInfoEntityWithId$ViewHolder$$ViewBinder<T extends SearchResultInfoEntityWithId.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent, and the description string names the field
		// in that error.
		view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
		target.icon = finder.castView(view, R.id.icon, "field 'icon'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
		target.distance = finder.castView(view, R.id.distance, "field 'distance'");
		// The layout id is transport but the field is transportLayout, so the description names
		// the field, not the id.
		view = finder.findRequiredView(source, R.id.transport, "field 'transportLayout'");
		target.transportLayout = finder.castView(view, R.id.transport, "field 'transportLayout'");
	}

	@Override public void unbind(T target) {
		target.icon = null;
		target.title = null;
		target.distance = null;
		target.transportLayout = null;
	}
}
