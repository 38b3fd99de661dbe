/*
 * Records that a broadcast is shared with a person for a limited duration. It expires itself the
 * same way a broadcast does, by checking the duration's end time when asked whether it is active.
 */
package com.melveren.models;

import earth.spacetime.common.models.TimeDurationLegacy;

import org.joda.time.DateTime;

public class ShareEvent
{
    private String id;
    /**
     * Defaults to false, so a new share stays inactive until setActive(true) is called.
     */
    private boolean active;
    private String personId;
    private String broadcastId;
    private TimeDurationLegacy duration;

    public ShareEvent()
    {

    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public TimeDurationLegacy getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getPersonId() {
        return personId;
    }

    /**
     * Once the end time is past, the flag is cleared and never set back by this method. The
     * duration must be set before this is called.
     */
    public boolean isActive() {
        if(active && getDuration().getEndTime().isBefore(DateTime.now())){
            setActive(false);
        }
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setDuration(TimeDurationLegacy duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
