/*
 * Pairs a Joda DateTime with a GeoLocation as a JSON-mapped point in time and space. The time
 * crosses JSON as a string through the timeSerialized property instead of as a DateTime object.
 */
package com.melveren.models;

import com.fasterxml.jackson.annotation.JsonIgnore;

import earth.spacetime.common.models.GeoLocation;

import org.joda.time.DateTime;

public class EarthSpaceTime
{
    private DateTime time;
    private GeoLocation geoLocation;
    public EarthSpaceTime()
    {

    }

    public GeoLocation getGeoLocation() {
        return geoLocation;
    }

    /**
     * Jackson skips this getter, so the time is written only by getTimeSerialized and read back by
     * setTimeSerialized.
     */
    @JsonIgnore
    public DateTime getTime() {
        return time;
    }

    /**
     * A missing time is written as null instead of throwing.
     */
    public String getTimeSerialized() {
        return getTime()!=null?getTime().toString():null;
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }

    /**
     * Rebuilds the DateTime with DateTime.parse, which accepts the ISO text that toString produces
     * in getTimeSerialized.
     */
    public void setTimeSerialized(String serialized) {
        setTime(DateTime.parse(serialized));
    }

}
