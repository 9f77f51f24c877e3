/*
 * An event object with no fields, whose type alone is its content.
 */
package com.torvifen.mosgortrans.wear.event;

public class DatabaseFetchEvent {
    public DatabaseFetchEvent() {
    }
}
