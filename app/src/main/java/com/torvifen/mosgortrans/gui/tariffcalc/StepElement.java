/*
 * Public fields for one answer element; userDefinedValue starts as an empty string, not null.
 */
package com.torvifen.mosgortrans.gui.tariffcalc;

public class StepElement {

    public String type;
    public String description;
    public String[] answer;
    public String next;
    public boolean clearOthers;
    public boolean userDefinedCheck;
    public String userDefinedValue = "";

}
