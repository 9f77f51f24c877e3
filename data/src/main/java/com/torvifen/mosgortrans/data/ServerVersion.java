/*
 * Maps the server codes 2 and 8 to OLD and NEW; findByValue returns null for any other code.
 */
package com.torvifen.mosgortrans.data;

public enum ServerVersion {
    OLD(2),
    NEW(8);

    public final int value;

    private ServerVersion(int value) {
        this.value = value;
    }

    public static ServerVersion findByValue(int value) {
        switch (value) {
            case 2: return OLD;
            case 8: return NEW;
            default:
        }
        return null;
    }
}
