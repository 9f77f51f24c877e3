package com.torvifen.mosgortrans.data;

/**
 * A failure of the data layer, with a message that can be shown to the user.
 */
public class DataProviderException extends Exception {
    public DataProviderException(String message) {
        super(message);
    }

    public DataProviderException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataProviderException(Throwable cause) {
        super(cause);
    }
}
