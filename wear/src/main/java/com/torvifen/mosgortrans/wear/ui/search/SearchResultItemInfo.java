/*
 * Strategy a result section relies on for its header title, item layout id, and creating and
 * binding item view holders.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public interface SearchResultItemInfo<T> {

    String headerTitle();

    int resourceId();

    RecyclerView.ViewHolder createItemViewHolder(View view);

    void onBindItemViewHolder(RecyclerView.ViewHolder holder, List<T> data, int position);
}
