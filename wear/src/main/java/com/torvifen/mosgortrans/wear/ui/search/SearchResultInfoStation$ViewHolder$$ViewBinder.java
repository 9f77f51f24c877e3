/*
 * Binds the icon and title fields of SearchResultInfoStation.ViewHolder by id and sets them back
 * to null on unbind, so the row layout must contain both ids.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class SearchResultInfoStation$ViewHolder$$ViewBinder<T extends SearchResultInfoStation.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
		target.icon = finder.castView(view, R.id.icon, "field 'icon'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
	}

	@Override public void unbind(T target) {
		target.icon = null;
		target.title = null;
	}
}
