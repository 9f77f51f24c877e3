/*
 * Reads the divider drawable from the theme once in the constructor. onDrawOver then reuses it for
 * each visible child, moving its bounds to the strip just under the child and its bottom margin.
 */
package com.torvifen.mosgortrans.gui.reminder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider under every row of a vertical list except the last one.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public SimpleDividerItemDecoration(Context context) {
        // The attribute array must be recycled after use. getDrawable returns null when the theme
        // defines no listDivider, which onDrawOver checks.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Compares the adapter position with the item count, so the row that is last in the
            // data gets no divider, wherever it sits on screen.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            // Gives at least 1 px even when the drawable has no intrinsic height (-1). For
            // example, a child bottom of 200 with an 8 px margin gives the strip 208 to 209.
            int bottom = top + Math.max(divider.getIntrinsicHeight(), 1);
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
