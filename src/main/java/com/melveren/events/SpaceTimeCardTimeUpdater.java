/*
 * Immutable wrapper around one ShareEvent, set at construction and read back through getEvent.
 */
package com.melveren.events;

import com.melveren.models.ShareEvent;

public class SpaceTimeCardTimeUpdater {
  private final ShareEvent event;

  public SpaceTimeCardTimeUpdater(ShareEvent event) {
    this.event = event;
  }

  public ShareEvent getEvent() {
    return event;
  }
}
