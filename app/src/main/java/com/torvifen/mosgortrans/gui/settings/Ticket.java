/*
 * Holds one ticket group for the settings list: an icon resource, a title, a description and its
 * ride options, plus a visibility flag that starts false.
 */
package com.torvifen.mosgortrans.gui.settings;

import java.util.List;

class Ticket {
    private int icon;
    private String title;
    private String description;
    private List<TicketType> ticketTypes;
    private boolean isVisible = false;

    Ticket(int icon, String title, String description, List<TicketType> ticketTypes) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        // The list is kept by reference, so selection changes made on its TicketType items show up
        // here too.
        this.ticketTypes = ticketTypes;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean getVisible() {
        return isVisible;
    }

    int getIcon() {
        return icon;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    List<TicketType> getTicketTypes() {
        return ticketTypes;
    }
}
