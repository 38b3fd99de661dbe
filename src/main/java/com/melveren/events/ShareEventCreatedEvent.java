/*
 * Immutable event wrapping a ShareEvent; ShareOptionsDialog reads its id when recording which app
 * a share went to.
 */
package com.melveren.events;

import com.melveren.models.ShareEvent;

public class ShareEventCreatedEvent {
  private final ShareEvent shareEvent;

  public ShareEventCreatedEvent(ShareEvent shareEvent) {
    this.shareEvent = shareEvent;
  }

  public ShareEvent getShareEvent() {
    return shareEvent;
  }
}
