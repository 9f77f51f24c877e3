package com.torvifen.mosgortrans.gui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose height follows its content: the page set by setCurrentlyVisibleChildView, or,
 * before one is set, the tallest page. Meant for a pager inside a scrolling parent, where a plain
 * ViewPager with wrap_content height gets no height.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private View currentlyVisibleChildView;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null view (a page whose view is not created yet) falls back to the tallest page.
     */
    public void setCurrentlyVisibleChildView(View view) {
        currentlyVisibleChildView = view;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ViewPager adds its pages while it measures, so the pages exist only after this.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        if (currentlyVisibleChildView != null && currentlyVisibleChildView.getParent() == this) {
            currentlyVisibleChildView.measure(widthMeasureSpec, unspecified);
            height = currentlyVisibleChildView.getMeasuredHeight();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, unspecified);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
