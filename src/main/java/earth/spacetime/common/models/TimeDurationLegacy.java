/*
 * Start and end times held as Joda DateTimes. JSON sees only the string accessors, because the
 * DateTime getters are marked JsonIgnore, and each string setter parses its value back into a
 * DateTime.
 */
package earth.spacetime.common.models;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.joda.time.DateTime;

public class TimeDurationLegacy {

    private DateTime endTime;
    private DateTime startTime;

    public TimeDurationLegacy() {
    }

    /**
     * Copies by round-tripping through strings; a missing time in the source stays unset.
     */
    public TimeDurationLegacy(TimeDurationLegacy other) {
        setStartTimeString(other.getStartTimeString());
        setEndTimeString(other.getEndTimeString());
    }

    @JsonIgnore
    public DateTime getEndTime() {
        return endTime;
    }

    public String getEndTimeString() {
        // An unset time comes back as null here, whereas ShareModifyRequest gives an empty string.
        return endTime == null ? null : endTime.toString();
    }

    @JsonIgnore
    public DateTime getStartTime() {
        return startTime;
    }

    /**
     * The string is the DateTime's default toString form, which DateTime.parse in the matching
     * setter reads back.
     */
    public String getStartTimeString() {
        return startTime == null ? null : startTime.toString();
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    /**
     * A null string leaves the time unset; anything else goes straight to DateTime.parse.
     */
    public void setEndTimeString(String str) {
        endTime = str == null ? null : DateTime.parse(str);
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeString(String str) {
        // Mirrors setEndTimeString: null clears the start time, and any other value is parsed.
        startTime = str == null ? null : DateTime.parse(str);
    }
}
