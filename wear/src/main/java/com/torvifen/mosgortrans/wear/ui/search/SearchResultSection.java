/*
 * Turns a list and a SearchResultItemInfo into one section of a sectioned RecyclerView adapter: a
 * header row followed by one row per list element. Item layout, header title, holder creation and
 * binding come from the item info; the section handles only the header and its optional
 * clear-history control.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvifen.mosgortrans.wear.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class SearchResultSection<T> extends StatelessSection {

    private String title;

    private List<T> data;

    private OnClearHistoryListener onClearHistoryListener;

    public interface OnClearHistoryListener {

        void clearHistory();

    }

    private SearchResultItemInfo<T> itemInfo;

    /**
     * Title and item layout are read from itemInfo once here, so later changes in itemInfo are not
     * picked up.
     */
    public SearchResultSection(List<T> data, SearchResultItemInfo<T> itemInfo, @Nullable OnClearHistoryListener onClearHistoryListener) {
        super(R.layout.search_result_header, itemInfo.resourceId());
        this.title = itemInfo.headerTitle();
        this.data = data;
        this.itemInfo = itemInfo;
        this.onClearHistoryListener = onClearHistoryListener;
    }

    @Override
    public int getContentItemsTotal() {
        // The list is kept by reference, so its current size is the row count; an empty list
        // yields a header with no items.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return itemInfo.createItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The whole list goes along with the position so itemInfo picks the element itself.
        itemInfo.onBindItemViewHolder(holder, data, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.title.setText(title);
        // With a listener the clear-history text is shown and wired to it; with null it is hidden
        // and the header shows only the title.
        if (onClearHistoryListener != null) {
            headerViewHolder.clearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClearHistoryListener.clearHistory();
                }
            });
            headerViewHolder.clearHistory.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.clearHistory.setVisibility(View.GONE);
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
            title = (TextView) view.findViewById(R.id.title);
            clearHistory = (TextView) view.findViewById(R.id.clear_history);
        }
    }

}
