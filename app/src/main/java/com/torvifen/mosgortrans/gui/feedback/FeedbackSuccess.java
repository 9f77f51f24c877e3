/*
 * Extends FeedbackError with a private hash string and a Long id.
 */
package com.torvifen.mosgortrans.gui.feedback;

public class FeedbackSuccess extends FeedbackError {

    private String hash;
    private Long id;


}
