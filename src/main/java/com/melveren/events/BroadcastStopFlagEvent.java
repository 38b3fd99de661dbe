/*
 * Immutable event carrying one boolean flag, fixed at construction and read through isFlag.
 */
package com.melveren.events;

public class BroadcastStopFlagEvent {
  private final boolean flag;

  public BroadcastStopFlagEvent(boolean flag) {
    this.flag = flag;
  }

  public boolean isFlag() {
    return flag;
  }
}
