/*
 * Immutable request naming a share by eventId and what to do with it, either modify or stop, as
 * given by the nested Action enum.
 */
package com.melveren.events;

public class ModifyShareRequestEvent {
  public enum Action {
    modify,
    stop
  }

  private final Action action;
  private final String eventId;

  public ModifyShareRequestEvent(Action action, String eventId) {
    this.action = action;
    this.eventId = eventId;
  }

  public Action getAction() {
    return action;
  }

  public String getEventId() {
    return eventId;
  }
}
