/* Stand-in for the wearable support library's android.support.wearable.view.WatchViewStub (not served): when attached it inflates its rectLayout or roundLayout attribute, by the screen's shape, and tells its listener. */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {
    private final int mRectLayout;
    private final int mRoundLayout;
    private OnLayoutInflatedListener mListener;
    private boolean mInflated;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRectLayout = layoutAttribute(attrs, "rectLayout");
        mRoundLayout = layoutAttribute(attrs, "roundLayout");
    }

    /**
     * Reads a layout reference by attribute name, whatever namespace the app's attribute has.
     */
    private static int layoutAttribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInflated) {
            return;
        }
        boolean round = getResources().getConfiguration().isScreenRound();
        int layout = round && mRoundLayout != 0 ? mRoundLayout : mRectLayout;
        if (layout == 0) {
            layout = mRoundLayout;
        }
        if (layout == 0) {
            throw new IllegalStateException("WatchViewStub has neither rectLayout nor roundLayout");
        }
        mInflated = true;
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        if (mListener != null) {
            mListener.onLayoutInflated(this);
        }
    }

    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }
}
