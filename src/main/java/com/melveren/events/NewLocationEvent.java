/*
 * Immutable event wrapping one Android Location, handed over at construction and returned
 * unchanged by getLocation.
 */
package com.melveren.events;

import android.location.Location;

public class NewLocationEvent {

  private final Location location;

  public NewLocationEvent(Location location) {
    this.location = location;
  }

  public Location getLocation() {
    return location;
  }
}
