/*
 * Duration event holding minutes; setDuration from IDurationEvent stores the value that getMinutes
 * returns.
 */
package com.melveren.events;

public class BroadcastEvent implements IDurationEvent {
  private Integer minutes;

  public Integer getMinutes() {
    return minutes;
  }

  @Override
  public void setDuration(Integer minutes) {
    this.minutes = minutes;
  }
}
