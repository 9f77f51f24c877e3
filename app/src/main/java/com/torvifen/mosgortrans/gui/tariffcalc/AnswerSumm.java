/*
 * Pairs two integer bounds with an AnswerSummResult in public fields; it has no logic of its own.
 */
package com.torvifen.mosgortrans.gui.tariffcalc;

public class AnswerSumm
{
    public int rangeBegin;
    public int rangeEnd;
    public AnswerSummResult result;
}
