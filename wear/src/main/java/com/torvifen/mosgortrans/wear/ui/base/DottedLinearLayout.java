package com.torvifen.mosgortrans.wear.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row that shows as many children as fit. When some do not fit, it keeps room for a
 * "more" mark of the given width after the last child shown, hides the rest and tells its
 * listener where the mark goes (its left edge, in this layout's coordinates). When all children
 * fit, the position reported is this layout's width, past the last child.
 */
public class DottedLinearLayout extends LinearLayout {

    private MoreButtonPositionCalculated mListener;
    private int mMoreButtonWidth;

    public DottedLinearLayout(Context context) {
        super(context);
    }

    public DottedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DottedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMoreButtonPositionCalculatedListener(MoreButtonPositionCalculated listener, int moreButtonWidth) {
        mListener = listener;
        mMoreButtonWidth = moreButtonWidth;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int available = getWidth() - getPaddingRight();
        boolean overflow = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE && getChildAt(i).getRight() > available) {
                overflow = true;
                break;
            }
        }
        int limit = available - mMoreButtonWidth;
        int morePosition = overflow ? getPaddingLeft() : getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean shown = !overflow || child.getRight() <= limit;
            child.setVisibility(shown ? VISIBLE : INVISIBLE);
            if (overflow && shown) {
                morePosition = child.getRight();
            }
        }
        if (mListener != null) {
            mListener.onMoreButtonPositionCalculated(morePosition);
        }
    }

    public interface MoreButtonPositionCalculated {
        void onMoreButtonPositionCalculated(int left);
    }
}
