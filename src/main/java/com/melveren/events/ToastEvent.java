package com.melveren.events;

/**
 * Immutable event carrying a message that MainActivity shows as a toast.
 */
public class ToastEvent {
    /**
     * Set once; may be null if null was passed.
     */
    private final String message;

    public ToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
