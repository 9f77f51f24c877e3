/*
 * Forwards a RecyclerView's scroll-state changes to an optional OnPageChangedListener, while
 * scroll offsets go only to the superclass. The listener is registered through the setter and may
 * be null, in which case state changes are dropped.
 */
package com.torvifen.mosgortrans.wear.view;

import android.support.v7.widget.RecyclerView;

import com.torvifen.mosgortrans.wear.ui.route.planned.general.OnPageChangedListener;
import com.torvifen.mosgortrans.util.LogUtils;

public class ScrollEventListener extends RecyclerView.OnScrollListener
{
    @SuppressWarnings("unused")
    private static final String LOG_TAG = LogUtils.makeLogTag(ScrollEventListener.class);

    private OnPageChangedListener onPageChangedListener;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);

        if (onPageChangedListener != null)
        {
            // The argument is the raw RecyclerView scroll-state constant, such as idle or
            // dragging, not a page index.
            onPageChangedListener.onPageChanged(newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
    }

    public OnPageChangedListener getOnPageChangedListener() {
        return onPageChangedListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

}
