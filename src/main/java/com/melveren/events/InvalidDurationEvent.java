/*
 * Empty marker event that LocationShareFragment posts when the entered minutes fall outside range.
 */
package com.melveren.events;

public class InvalidDurationEvent {
  public InvalidDurationEvent() {

  }
}
