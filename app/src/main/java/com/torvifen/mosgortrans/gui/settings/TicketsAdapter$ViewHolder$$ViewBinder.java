/*
 * Looks up each of the eight child views the ticket row's holder needs by resource ID and stores
 * it, cast to the field's declared type, into that holder. The unbind method clears the same
 * fields. The string passed with each lookup names the target field and appears in the error
 * ButterKnife reports when a required view is missing or has the wrong type.
 */
package com.torvifen.mosgortrans.gui.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class TicketsAdapter$ViewHolder$$ViewBinder<T extends TicketsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. Each view is found first and cast second, so a
        // missing view and a view of the wrong type give separate errors that both name the field.
        View view;
        view = finder.findRequiredView(source, R.id.ticketImage, "field 'ticketImage'");
        target.ticketImage = finder.castView(view, R.id.ticketImage, "field 'ticketImage'");
        view = finder.findRequiredView(source, R.id.checkedImage, "field 'checkedImage'");
        target.checkedImage = finder.castView(view, R.id.checkedImage, "field 'checkedImage'");
        view = finder.findRequiredView(source, R.id.ticketName, "field 'ticketName'");
        target.ticketName = finder.castView(view, R.id.ticketName, "field 'ticketName'");
        // The field names differ from the ID names from here on, such as ticket_details for
        // ticketDetails, so the message gives the field name to show which holder member failed.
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

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to views from a layout that is no
        // longer in use; the holder must not touch them again until bind runs.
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
