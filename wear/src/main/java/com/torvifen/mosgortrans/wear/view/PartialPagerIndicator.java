/*
 * Compound view that shows a page counter as "current / total" between backward and forward
 * buttons, and passes button taps to an optional listener. Construction inflates the layout into
 * itself and binds the buttons and text, so the fields are ready before any setter runs. The owner
 * calls setPageCount first, then setSelected with a zero-based index as the page changes.
 */
package com.torvifen.mosgortrans.wear.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.util.LogUtils;

public class PartialPagerIndicator extends LinearLayout implements View.OnClickListener
{
    @SuppressWarnings("unused")
    private static final String LOG_TAG = LogUtils.makeLogTag(PartialPagerIndicator.class);

    private Context mContext;
    private View mRootView;

    @Bind(R.id.partial_btn_forward)
    ImageButton mBtnForward;

    @Bind(R.id.partial_btn_backward)
    ImageButton mBtnBackward;

    @Bind(R.id.partial_text_pager)
    TextView mTextPager;

    private int mCurrentPage;
    private int mPageCount;
    private OnPagerControlClickListener onPagerControlClickListener;


    public PartialPagerIndicator(Context context)
    {
        super(context);
        init(context);
    }
	
	public PartialPagerIndicator(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
	
	public PartialPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
        init(context);
	}

    private void init(Context context)
    {
        mContext = context;

        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // is the view that ButterKnife.bind(this) then searches.
        mRootView = inflate(mContext, R.layout.partial_page_indicator, this);

        ButterKnife.bind(this);

        mBtnBackward.setOnClickListener(this);
        mBtnForward.setOnClickListener(this);

    }

    public void setPageCount(int pageCount)
    {
        mPageCount = pageCount;

        // Resets the label to page 1 whatever page was selected before; for example, pageCount 5
        // shows "1 / 5".
        mTextPager.setText("1 / " + mPageCount);
    }

    public void setSelected(int currentPage)
    {
        // The input is zero-based and the label is one-based, so index 2 with 5 pages shows "3 /
        // 5". An index below 0 leaves the label unchanged, though mCurrentPage still takes the
        // shifted value.
        mCurrentPage = currentPage + 1;

        if (mCurrentPage > 0)
        {
            mTextPager.setText(mCurrentPage + " / " + mPageCount);
        }
    }

    public void setOnPagerControlClickListener(OnPagerControlClickListener onPagerControlClickListener)
    {
        this.onPagerControlClickListener = onPagerControlClickListener;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.partial_btn_backward:

                // When no listener has been set, taps are ignored.
                if (onPagerControlClickListener != null)
                {
                    onPagerControlClickListener.onBackwardClick();
                }

                break;
            case R.id.partial_btn_forward:

                if (onPagerControlClickListener != null)
                {
                    onPagerControlClickListener.onForwardClick();
                }

                break;
        }
    }

    public interface OnPagerControlClickListener
    {
        void onForwardClick();
        void onBackwardClick();
    }

}
