package com.melveren.share;

/**
 * An app that a share's link was sent through, by the share's event id and the app's name.
 */
public class SharedMedium {
    /**
     * Both fields stay null until set.
     */
    private String eventId;
    private String name;

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
