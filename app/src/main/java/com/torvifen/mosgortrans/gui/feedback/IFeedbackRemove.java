/*
 * A single-method callback that takes the index of an item to remove.
 */
package com.torvifen.mosgortrans.gui.feedback;

public interface IFeedbackRemove {

    void remove(Integer index);
}
