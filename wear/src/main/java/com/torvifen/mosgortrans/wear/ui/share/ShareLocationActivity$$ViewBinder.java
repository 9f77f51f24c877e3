/*
 * Binds the progress bar of a ShareLocationActivity to its mProgress field and clears the field on
 * unbind, so bind has to run before mProgress is read.
 */
package com.torvifen.mosgortrans.wear.ui.share;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;

public class ShareLocationActivity$$ViewBinder<T extends ShareLocationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the field, so an error about a missing view can point to
        // mProgress.
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    }

    @Override
    public void unbind(T target) {
        target.mProgress = null;
    }
}
