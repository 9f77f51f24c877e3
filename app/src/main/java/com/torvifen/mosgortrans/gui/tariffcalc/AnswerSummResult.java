/*
 * Holds an array of answer strings and a string named next; it has no logic.
 */
package com.torvifen.mosgortrans.gui.tariffcalc;

public class AnswerSummResult
{
    public String[] answer;
    public String next;
}
