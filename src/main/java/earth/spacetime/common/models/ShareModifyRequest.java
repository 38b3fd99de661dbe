/*
 * Request to change a share's end time, exposed to Jackson as a string through getEndTimeString
 * and setEndTimeString while the DateTime accessors are hidden.
 */
package earth.spacetime.common.models;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.joda.time.DateTime;

public class ShareModifyRequest {
    private DateTime endTime;
    private String shareId;

    @JsonIgnore
    public DateTime getEndTime() {
        return endTime;
    }

    public String getEndTimeString() {
        // A missing time is written as an empty string, not null.
        return endTime == null ? "" : endTime.toString();
    }

    public String getShareId() {
        return shareId;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeString(String string) {
        // A null or empty string leaves any earlier end time in place rather than clearing it.
        if (string == null || string.length() == 0) return;

        endTime = DateTime.parse(string);
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
