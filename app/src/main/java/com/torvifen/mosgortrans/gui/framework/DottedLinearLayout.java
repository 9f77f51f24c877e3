package com.torvifen.mosgortrans.gui.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row that hides the children that do not fit. When some are hidden, it reports where a "more"
 * mark of the given width goes: right after the last child shown. When all fit, the reported
 * position is the row's own width, past its end.
 */
public class DottedLinearLayout extends LinearLayout {

    private MoreButtonPositionCalculated moreButtonPositionCalculated;
    private int moreButtonWidth;

    public DottedLinearLayout(Context context) {
        super(context);
    }

    public DottedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoreButtonPositionCalculatedListener(MoreButtonPositionCalculated listener, int moreButtonWidth) {
        this.moreButtonPositionCalculated = listener;
        this.moreButtonWidth = moreButtonWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int available = getWidth() - getPaddingRight();
        int position = getWidth();
        int lastShownRight = getPaddingLeft();
        boolean overflow = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!overflow && child.getRight() > available) {
                overflow = true;
            }
            if (!overflow) {
                lastShownRight = child.getRight();
            }
            child.setVisibility(overflow ? INVISIBLE : VISIBLE);
        }
        if (overflow) {
            // Frees room for the mark by hiding shown children from the end.
            for (int i = getChildCount() - 1; i >= 0 && lastShownRight + moreButtonWidth > available; i--) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    child.setVisibility(INVISIBLE);
                    lastShownRight = child.getLeft();
                }
            }
            position = lastShownRight;
        }
        if (moreButtonPositionCalculated != null) {
            moreButtonPositionCalculated.onMoreButtonPositionCalculated(position);
        }
    }

    public interface MoreButtonPositionCalculated {
        void onMoreButtonPositionCalculated(int left);
    }
}
