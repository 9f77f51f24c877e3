package com.torvifen.mosgortrans.gui.searchentity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public interface SearchResultItemInfo<T> {

	/**
	 * @return header title
	 */
	String headerTitle();

	/**
	 * @return layout resource ID to inflate
	 */
	int resourceId();

	/**
	 * Creates view holder for child view
	 * @param view inflated item view
	 * @return {@link RecyclerView.ViewHolder} object
	 */
	RecyclerView.ViewHolder createItemViewHolder(View view);

	/**
	 * Gets the whole list plus a position, and a holder made by createItemViewHolder, which
	 * implementations cast back.
	 */
	void onBindItemViewHolder(RecyclerView.ViewHolder view, List<T> item, int position);

}
