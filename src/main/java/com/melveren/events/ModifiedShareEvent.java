/*
 * Duration event tied to a share by eventId. Minutes can be set through setDuration, as
 * LocationShareFragment does, or through setMinutes; both write the same field, so the last call
 * wins.
 */
package com.melveren.events;

public class ModifiedShareEvent implements IDurationEvent {
  private String eventId;
  private Integer minutes;

  public String getEventId() {
    return eventId;
  }

  public Integer getMinutes() {
    return minutes;
  }

  @Override
  public void setDuration(Integer minutes) {
    this.minutes = minutes;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setMinutes(int minutes) {
    this.minutes = minutes;
  }
}
