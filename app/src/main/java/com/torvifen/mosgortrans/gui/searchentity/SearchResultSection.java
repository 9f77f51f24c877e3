/*
 * Adapts any SearchResultItemInfo into a section of the sectioned RecyclerView adapter: the header
 * uses the shared search_results_header layout and a title, while item layout, holder creation and
 * binding are delegated to the info object. Each section owns one data list, whose size is its
 * item count.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class SearchResultSection<T> extends StatelessSection {

	private SearchResultItemInfo<T> itemInfo;
	private String title;
	private List<T> data;
	private OnClearHistoryListener onClearHistoryListener;

	public SearchResultSection(List<T> data, SearchResultItemInfo<T> itemInfo, @Nullable
	OnClearHistoryListener onClearHistoryListener) {
		super(R.layout.search_results_header, itemInfo.resourceId());

		// The title is read once here, so later changes in the info object do not reach the
		// header.
		title = itemInfo.headerTitle();
		this.data = data;
		this.itemInfo = itemInfo;
		this.onClearHistoryListener = onClearHistoryListener;

	}

	@Override
	public int getContentItemsTotal() {
		return data.size();
	}

	@Override
	public RecyclerView.ViewHolder getItemViewHolder(View view) {
		return itemInfo.createItemViewHolder(view);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The whole list goes to the info object, which picks the element at position itself.
		itemInfo.onBindItemViewHolder(holder, data, position);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

		headerHolder.title.setText(title);

		// Visibility is set on both paths, so the clear-history button shows only when a listener
		// was given.
		if (onClearHistoryListener != null) {
			headerHolder.clearHistory.setOnClickListener(v -> onClearHistoryListener.clearHistory()

			);
			headerHolder.clearHistory.setVisibility(View.VISIBLE);
		} else {
			headerHolder.clearHistory.setVisibility(View.GONE);
		}

	}

	@Override
	public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
		return new HeaderViewHolder(view);
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder {

		private final TextView title;
		private final TextView clearHistory;

		public HeaderViewHolder(View view) {
			super(view);

			// Both ids must exist in the header layout; a missing one leaves its field null and
			// binding then throws.
			title = (TextView) view.findViewById(R.id.title);
			clearHistory = (TextView) view.findViewById(R.id.clear_history);
		}
	}

	public interface OnClearHistoryListener {

		void clearHistory();
	}
}
