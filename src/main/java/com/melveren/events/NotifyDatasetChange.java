/*
 * Empty marker event with no fields; only its type carries meaning.
 */
package com.melveren.events;

public class NotifyDatasetChange {
  public NotifyDatasetChange() {

  }
}
