/*
 * Holds a list of error strings, with no constructor or getters of its own.
 */
package com.torvifen.mosgortrans.gui.feedback;

import java.util.List;

public class FeedbackError {
    private List<String> errors;
}
