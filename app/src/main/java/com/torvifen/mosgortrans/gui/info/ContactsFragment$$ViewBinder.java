/*
 * Looks up the contacts recycler and the progress bar in the source by id, casts them and stores
 * them in the ContactsFragment's fields; unbind clears both fields again.
 */
package com.torvifen.mosgortrans.gui.info;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

// Generated code from Butter Knife. Do not modify!
public class ContactsFragment$$ViewBinder<T extends com.torvifen.mosgortrans.gui.info.ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target field, so a layout without this id fails with an error that says
    // which field could not be bound.
    view = finder.findRequiredView(source, R.id.contacts_recycler, "field 'contactsRecycler'");
    target.contactsRecycler = (RecyclerView) finder.castView(view, R.id.contacts_recycler, "field 'contactsRecycler'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = (ContentLoadingProgressBar) finder.castView(view, R.id.progressbar, "field 'progressBar'");
  }

  /**
   * Nulling both fields means the fragment holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.contactsRecycler = null;
    target.progressBar = null;
  }
}
