/*
 * Mutable request holding a broadcast id and a new end time, which is kept as a raw string and
 * never parsed here. It can be built empty and filled through setters.
 */
package earth.spacetime.common.models;

public class BroadcastExtendRequest {
    private String broadcastId;
    private String endTime;

    public BroadcastExtendRequest() {}

    public BroadcastExtendRequest(String broadcastId, String endTime) {
        this.broadcastId = broadcastId;
        this.endTime = endTime;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
