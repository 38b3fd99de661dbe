/*
 * Immutable event carrying a single lock flag, set in the constructor and read through
 * getLockFlag.
 */
package com.melveren.events;

public class LocationLockEvent {
  private final boolean lockFlag;

  public LocationLockEvent(boolean lockFlag) {
    this.lockFlag = lockFlag;
  }

  public boolean getLockFlag(){
    return lockFlag;
  }
}
