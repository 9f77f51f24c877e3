/*
 * Holds a feedback reporter's name, address, phone, email and list of feedback strings, all set
 * once through the constructor.
 */
package com.torvifen.mosgortrans.gui.feedback;

import java.util.List;

public class Reporter {

    private String name, address, phone, email;
    private List<String> feedback;

    public Reporter(String name, String address, String phone, String email, List<String> feedback) {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.feedback = feedback;
    }
}
