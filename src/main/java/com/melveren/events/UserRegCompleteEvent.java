/*
 * Event reporting a registration outcome: a success flag plus a name, both fixed in the
 * constructor and exposed read-only.
 */
package com.melveren.events;

public class UserRegCompleteEvent {

  private boolean success;
  private final String name;
  public UserRegCompleteEvent(boolean success, String name){
    this.success = success;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean isSuccess() {
    return success;
  }
}
