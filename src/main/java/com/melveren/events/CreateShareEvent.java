/*
 * Immutable event carrying a whole number of seconds, set once and read back.
 */
package com.melveren.events;

public class CreateShareEvent {
  private final int seconds;

  public CreateShareEvent(int seconds) {
    this.seconds = seconds;
  }

  public int getSeconds() {
    return seconds;
  }
}
