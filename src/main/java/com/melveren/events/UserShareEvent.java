/*
 * Immutable event carrying a single message string, set once and read through getMessage.
 */
package com.melveren.events;

public class UserShareEvent {
  private final String message;

  public UserShareEvent(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
