/*
 * Wraps the Binding interface, through which an owner delivers a view event to an EventHandler and
 * answers whether it was handled. dispatch is a static form of deliver.
 */
package app.widget;

import android.view.View;

import app.events.EventHandler;

public final class EventBinder {
  /**
   * Delivers view events to handlers.
   */
  public interface Binding {
    /**
     * Answers whether the handler handled the event.
     */
    boolean deliver (EventHandler handler, View view, int value);

    /**
     * Has the owner deliver the event to the handler.
     */
    static boolean dispatch (Binding owner, EventHandler handler, View view, int value) {
      return owner.deliver(handler, view, value);
    }
  }
}
