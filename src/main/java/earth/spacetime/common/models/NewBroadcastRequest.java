/*
 * Request bean pairing a person id with a TimeDurationLegacy. It is filled through setters, and
 * both fields start null.
 */
package earth.spacetime.common.models;

public class NewBroadcastRequest {
    private TimeDurationLegacy duration;
    private String personId;

    public TimeDurationLegacy getDuration() {
        return duration;
    }

    public String getPersonId() {
        return personId;
    }

    public void setDuration(TimeDurationLegacy duration) {
        this.duration = duration;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
