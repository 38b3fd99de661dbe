package com.melveren.events;

/**
 * Implemented by events that LocationShareFragment fills with minutes and then posts.
 */
public interface IDurationEvent {
  /**
   * Sets the modified duration of time
   * @param minutes
   */
  void setDuration(Integer minutes);
}
