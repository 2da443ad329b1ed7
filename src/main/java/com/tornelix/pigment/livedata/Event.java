/*
 * Wraps content with a mutable handled flag that callers set themselves.
 */
package com.tornelix.pigment.livedata;

public class Event<T> {

  public final T content;
  public boolean handled;

  public Event(T content) {
    this.content = content;
  }

}
