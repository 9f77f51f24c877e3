/*
 * Wires a ticket card's holder to its layout. For each of the eight fields, bind finds the
 * required view by id in source, casts it to the field's declared type and assigns it. The quoted
 * text names the field in the failure reported when a view is missing or of the wrong type. unbind
 * resets the same fields to null.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class SettingsAdapter$ViewHolderTicket$$ViewBinder<T extends SettingsAdapter.ViewHolderTicket> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the inflated ticket layout, and its view must match the field type, for
   * example a StaticGridView for rides_count.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticketImage, "field 'ticketImage'");
    target.ticketImage = finder.castView(view, R.id.ticketImage, "field 'ticketImage'");
    view = finder.findRequiredView(source, R.id.checkedImage, "field 'checkedImage'");
    target.checkedImage = finder.castView(view, R.id.checkedImage, "field 'checkedImage'");
    view = finder.findRequiredView(source, R.id.ticketName, "field 'ticketName'");
    target.ticketName = finder.castView(view, R.id.ticketName, "field 'ticketName'");
    view = finder.findRequiredView(source, R.id.ticket_details, "field 'ticketDetails'");
    target.ticketDetails = finder.castView(view, R.id.ticket_details, "field 'ticketDetails'");
    view = finder.findRequiredView(source, R.id.rides_count, "field 'ridesCount'");
    target.ridesCount = finder.castView(view, R.id.rides_count, "field 'ridesCount'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.transitions_container, "field 'transitionsContainer'");
    target.transitionsContainer = finder.castView(view, R.id.transitions_container, "field 'transitionsContainer'");
    view = finder.findRequiredView(source, R.id.arrow_icon, "field 'arrowIcon'");
    target.arrowIcon = finder.castView(view, R.id.arrow_icon, "field 'arrowIcon'");
  }

  /**
   * Clears exactly the fields assigned in bind, in the same order; rootView is not touched because
   * it is set by the holder itself.
   */
  @Override public void unbind(T target) {
    target.ticketImage = null;
    target.checkedImage = null;
    target.ticketName = null;
    target.ticketDetails = null;
    target.ridesCount = null;
    target.description = null;
    target.transitionsContainer = null;
    target.arrowIcon = null;
  }
}
