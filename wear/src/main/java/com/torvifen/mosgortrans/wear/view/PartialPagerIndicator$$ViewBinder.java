/*
 * Wires a PartialPagerIndicator's three view fields to views looked up by id in the source, and
 * clears them again on unbind, so bind must run before the indicator touches those fields.
 */
package com.torvifen.mosgortrans.wear.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class PartialPagerIndicator$$ViewBinder<T extends PartialPagerIndicator> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Each field takes a lookup and then a cast to the field's type, and the quoted field name
        // goes into the error raised when the view is missing or of the wrong type.
        view = finder.findRequiredView(source, R.id.partial_btn_forward, "field 'mBtnForward'");
        target.mBtnForward = finder.castView(view, R.id.partial_btn_forward, "field 'mBtnForward'");
        view = finder.findRequiredView(source, R.id.partial_btn_backward, "field 'mBtnBackward'");
        target.mBtnBackward = finder.castView(view, R.id.partial_btn_backward, "field 'mBtnBackward'");
        view = finder.findRequiredView(source, R.id.partial_text_pager, "field 'mTextPager'");
        target.mTextPager = finder.castView(view, R.id.partial_text_pager, "field 'mTextPager'");
    }

    @Override
    public void unbind(T target)
    {
        target.mBtnForward = null;
        target.mBtnBackward = null;
        target.mTextPager = null;
    }
}
