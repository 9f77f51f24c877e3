/*
 * Plain holder of eight public string fields with no logic; callers set and read them directly.
 */
package com.torvifen.mosgortrans.gui.tariffcalc;

public class Answer {

    public String ride;
    public String ticket;
    public String ticketId;
    public String name;
    public String id;
    public String logo;
    public String info;
    public String description;
}
