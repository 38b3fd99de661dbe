/*
 * Carries one person's id together with an EarthSpaceTime; BroadCast.addEvent keeps only the time
 * part.
 */
package com.melveren.models;

public class SpaceTimeEvent
{
    private String personID;
    private EarthSpaceTime spaceTime;

    public String getPersonID() {
        return personID;
    }

    public EarthSpaceTime getSpaceTime() {
        return spaceTime;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public void setSpaceTime(EarthSpaceTime spaceTime) {
        this.spaceTime = spaceTime;
    }
}
