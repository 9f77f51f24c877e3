/*
 * Receives a picked item and its id; DialogPicker calls it when Done is pressed.
 */
package com.torvifen.mosgortrans.gui.dialogs;

public interface CallbackPicker {
     void setValues(String item, int id);
}
