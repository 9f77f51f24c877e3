/*
 * Holds the text of one appeal and its date for FeedbackAppeal to carry; it has no getters.
 */
package com.torvifen.mosgortrans.gui.feedback;

public class Details {
    private String summary;
    private String address;
    private String description;
    private String suggestion;
    private Long date;

    public Details(String summary, String address, long date, String description, String suggestion) {
        this.summary = summary;
        this.address = address;
        this.description = description;
        this.suggestion = suggestion;
        // The date comes in as a primitive long, so the boxed field is never null after
        // construction.
        this.date = date;
    }

}
