/*
 * Connects a SearchResultInfoRoutes.ViewHolder to its views through ButterKnife: bind finds the
 * routes list and the ellipsize_dots view, and unbind clears both fields.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class SearchResultInfoRoutes$ViewHolder$$ViewBinder<T extends SearchResultInfoRoutes.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.routes, "field 'routes'");
		target.routes = finder.castView(view, R.id.routes, "field 'routes'");
		// The ellipsize_dots id fills the field named more; the quoted name only labels the error
		// raised when the view is absent.
		view = finder.findRequiredView(source, R.id.ellipsize_dots, "field 'more'");
		target.more = view;
	}

	@Override
	public void unbind(T target) {
		target.routes = null;
		target.more = null;
	}
}
