/* Stand-in for SectionedRecyclerViewAdapter's io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection (not served): one section of a SectionedRecyclerViewAdapter, an optional header row followed by its content rows. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class StatelessSection {
    private final boolean hasHeader;
    private final int headerResourceId;
    private final int itemResourceId;

    /**
     * A section with no header.
     */
    public StatelessSection(int itemResourceId) {
        this.hasHeader = false;
        this.headerResourceId = 0;
        this.itemResourceId = itemResourceId;
    }

    public StatelessSection(int headerResourceId, int itemResourceId) {
        this.hasHeader = true;
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * A plain holder of the header view, for sections whose header needs no binding.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    boolean hasHeader() {
        return hasHeader;
    }

    int getHeaderResourceId() {
        return headerResourceId;
    }

    int getItemResourceId() {
        return itemResourceId;
    }

    /**
     * Rows the section takes in the adapter: its header, if any, and its content rows.
     */
    int getSectionItemsTotal() {
        return (hasHeader ? 1 : 0) + getContentItemsTotal();
    }
}
