/*
 * Fills the three header text views of ContactsAdapter.TopHeadViewHolder through ButterKnife's
 * Finder and routes clicks on the site view to onSiteClicked. unbind clears those same fields.
 */
package com.torvifen.mosgortrans.gui.info;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;

public class ContactsAdapter$TopHeadViewHolder$$ViewBinder<T extends ContactsAdapter.TopHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // member in that failure message.
    view = finder.findRequiredView(source, R.id.contacts_head, "field 'contacts_head'");
    target.contacts_head = finder.castView(view, R.id.contacts_head, "field 'contacts_head'");
    view = finder.findRequiredView(source, R.id.contacts_head_phone, "field 'contacts_head_phone'");
    target.contacts_head_phone = finder.castView(view, R.id.contacts_head_phone, "field 'contacts_head_phone'");
    // The message mentions both the field and the method because this one view feeds both
    // bindings.
    view = finder.findRequiredView(source, R.id.contacts_head_site, "field 'contacts_head_site' and method 'onSiteClicked'");
    target.contacts_head_site = finder.castView(view, R.id.contacts_head_site, "field 'contacts_head_site'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener drops rapid repeat clicks before doClick runs.
      @Override public void doClick(View view) {
        target.onSiteClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.contacts_head = null;
    target.contacts_head_phone = null;
    target.contacts_head_site = null;
  }
}
