/*
 * Event pairing a listen on/off flag with a who string; both are set in the constructor and only
 * read afterward.
 */
package com.melveren.events;

public class GpsListenActionEvent {
  private boolean listen;
  private String who;

  public GpsListenActionEvent(boolean listen, String who) {
    this.listen = listen;
    this.who = who;
  }

  public String getWho() {
    return who;
  }

  public boolean isListen() {
    return listen;
  }
}
