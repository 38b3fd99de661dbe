/*
 * Immutable event carrying one enable flag, set at construction and read through isEnable.
 */
package com.melveren.events;

public class WayPointEvent {
  private final boolean enable;

  public WayPointEvent(boolean enable) {
    this.enable = enable;
  }

  public boolean isEnable() {
    return enable;
  }
}
