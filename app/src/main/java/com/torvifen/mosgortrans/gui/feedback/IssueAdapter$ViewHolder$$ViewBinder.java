/*
 * Binds the view with id issue_text into the holder's issue_text field on bind, failing if the
 * view is missing, and clears that field on unbind.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class IssueAdapter$ViewHolder$$ViewBinder<T extends IssueAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.issue_text, "field 'issue_text'");
        target.issue_text = finder.castView(view, R.id.issue_text, "field 'issue_text'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference lets the bound view be released once the holder is unbound.
        target.issue_text = null;
    }
}
