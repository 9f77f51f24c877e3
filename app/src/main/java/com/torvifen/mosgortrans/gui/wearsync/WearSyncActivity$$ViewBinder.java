/*
 * ButterKnife binding for WearSyncActivity: bind finds the required progress view by id and stores
 * it in mProgress, and unbind clears that field so the activity no longer holds the view.
 */
package com.torvifen.mosgortrans.gui.wearsync;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class WearSyncActivity$$ViewBinder<T extends WearSyncActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    }

    @Override public void unbind(T target) {
        target.mProgress = null;
    }
}
