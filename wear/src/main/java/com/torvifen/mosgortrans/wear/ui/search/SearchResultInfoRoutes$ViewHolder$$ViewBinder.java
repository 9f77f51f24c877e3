/*
 * Binds the routes container and the dots view of SearchResultInfoRoutes.ViewHolder by id, and
 * sets both back to null on unbind.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class SearchResultInfoRoutes$ViewHolder$$ViewBinder<T extends SearchResultInfoRoutes.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.routes, "field 'routes'");
		target.routes = finder.castView(view, R.id.routes, "field 'routes'");
		view = finder.findRequiredView(source, R.id.ellipsize_dots, "field 'more'");
		// more is declared as a plain View, so it is assigned without castView.
		target.more = view;
	}

	@Override public void unbind(T target) {
		target.routes = null;
		target.more = null;
	}
}
