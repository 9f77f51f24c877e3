/*
 * One selectable ride option: a label, the integer code compared with the stored ticket code, and
 * a selection flag that starts false.
 */
package com.torvifen.mosgortrans.gui.settings;

class TicketType {
    private String title;
    private int code;
    private boolean selected;

    TicketType(String title, int code) {
        this.title = title;
        this.code = code;
    }

    String getTitle() {
        return title;
    }

    int getCode() {
        return code;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    boolean isSelected() {
        return selected;
    }
}
