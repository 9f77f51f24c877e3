/*
 * Groups the payload of one appeal: the object strings, a numeric type, its Details and the
 * Reporter. It exposes no getters.
 */
package com.torvifen.mosgortrans.gui.feedback;

import java.util.List;

public class FeedbackAppeal {
        private List<String> object;
        private Integer type;
        private Details details;
        private Reporter reporter;

        public FeedbackAppeal(List<String> object, Integer type, Details details, Reporter reporter) {
            this.object = object;
            this.type = type;
            this.details = details;
            this.reporter = reporter;
        }
    }
