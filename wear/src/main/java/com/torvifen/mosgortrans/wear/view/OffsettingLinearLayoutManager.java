package com.torvifen.mosgortrans.wear.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager for the watch's lists. On a round screen a vertical list shrinks each row
 * to the width of the circle at the row's height, so rows near the top and bottom stay inside the
 * screen; on a square screen, or for a horizontal list, rows keep their size.
 */
public class OffsettingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Rows never shrink below this scale, however close to the edge they are.
     */
    private static final float MIN_SCALE = 0.5f;

    private RecyclerView mRecyclerView;

    public OffsettingLinearLayoutManager(Context context) {
        super(context);
    }

    public OffsettingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * The list whose screen shape decides the offsetting. Until a list is attached rows keep their
     * size.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        offsetChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        offsetChildren();
        return scrolled;
    }

    private void offsetChildren() {
        if (mRecyclerView == null || getOrientation() != VERTICAL
                || !mRecyclerView.getResources().getConfiguration().isScreenRound()) {
            return;
        }
        float radius = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offsetFromCenter = Math.abs(child.getTop() + child.getHeight() / 2f - centerY);
            float halfChord = offsetFromCenter >= radius
                    ? 0f : (float) Math.sqrt(radius * radius - offsetFromCenter * offsetFromCenter);
            float scale = child.getWidth() == 0 ? 1f : Math.min(1f, 2f * halfChord / child.getWidth());
            scale = Math.max(MIN_SCALE, scale);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
