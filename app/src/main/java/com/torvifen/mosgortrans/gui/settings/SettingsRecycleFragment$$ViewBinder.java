/*
 * Connects the settings fragment's fields to its layout: bind looks up the recycler and the
 * more-options text view by id and routes clicks on the latter to onMore, and unbind clears both
 * fields.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class SettingsRecycleFragment$$ViewBinder<T extends SettingsRecycleFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error when the layout lacks the id, so both views must
        // exist in it.
        view = finder.findRequiredView(source, R.id.ticketsRecycler2, "field 'ticketsRecycler'");
        target.ticketsRecycler = finder.castView(view, R.id.ticketsRecycler2, "field 'ticketsRecycler'");
        view = finder.findRequiredView(source, R.id.more_options, "field 'more' and method 'onMore'");
        target.more = finder.castView(view, R.id.more_options, "field 'more'");
        // The debouncing listener drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onMore();
            }
        });
    }
    @Override public void unbind(T target) {
        target.ticketsRecycler = null;
        target.more = null;
    }
}
