/*
 * Sets ContactsActivity's recycler and progress-bar fields from the view tree when
 * ButterKnife.bind is called, and clears them on unbind. findRequiredView fails if a view ID is
 * missing from the layout, and its error message names the field.
 */
package com.torvifen.mosgortrans.gui.info;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

// Generated code from Butter Knife. Do not modify!
public class ContactsActivity$$ViewBinder<T extends ContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contacts_recycler, "field 'contactsRecycler'");
    target.contactsRecycler = finder.<RecyclerView>castView(view, R.id.contacts_recycler, "field 'contactsRecycler'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.<ContentLoadingProgressBar>castView(view, R.id.progressbar, "field 'progressBar'");
  }

  /**
   * Clearing both fields means the activity keeps no references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.contactsRecycler = null;
    target.progressBar = null;
  }
}
