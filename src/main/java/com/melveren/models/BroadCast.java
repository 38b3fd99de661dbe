/*
 * Holds one broadcast: its owner, the earth-time points collected for it, its settings and the
 * duration it runs for. Its active flag turns itself off once the duration's end time has passed.
 */
package com.melveren.models;

import earth.spacetime.common.models.BroadcastSettings;
import earth.spacetime.common.models.TimeDurationLegacy;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BroadCast
{
    private String id;
    private SpaceTimeUser   spaceTimeUser;
    /**
     * Starts as an empty list, so events can be added before any list is set.
     */
    private List<EarthSpaceTime> spaceTimes = new ArrayList<>();
    private BroadcastSettings broadcastSettings;
    private TimeDurationLegacy duration;
    /**
     * A new broadcast counts as active until it expires or is switched off.
     */
    private boolean active = true;

    public BroadCast()
    {

    }

    /**
     * Keeps only the event's EarthSpaceTime; the event's person id is not stored here.
     */
    public void addEvent(SpaceTimeEvent spaceTime)
    {
        spaceTimes.add(spaceTime.getSpaceTime());
    }

    public BroadcastSettings getBroadcastSettings() {
        return broadcastSettings;
    }

    public TimeDurationLegacy getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public SpaceTimeUser getSpaceTimeUser() {
        return spaceTimeUser;
    }

    public List<EarthSpaceTime> getSpaceTimes() {
        return spaceTimes;
    }

    /**
     * Expiry is applied lazily on read: if the end time is already past, the flag is set to false
     * and stays false. The duration must be set before this is called.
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

    public void setBroadcastSettings(BroadcastSettings broadcastSettings) {
        this.broadcastSettings = broadcastSettings;
    }

    public void setDuration(TimeDurationLegacy duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Copies this broadcast's current id into the user, so setId must run first or the user gets
     * whatever id is set at that moment.
     */
    public void setSpaceTimeUser(SpaceTimeUser spaceTimeUser) {
        this.spaceTimeUser = spaceTimeUser;
        spaceTimeUser.setLastBroadCastId(getId());
    }

    public void setSpaceTimes(List<EarthSpaceTime> spaceTimes) {
        this.spaceTimes = spaceTimes;
    }
}
