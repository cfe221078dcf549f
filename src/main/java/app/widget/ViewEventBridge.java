/*
 * Adapts a ViewCallback to static helpers. Event data and enabled checks go to ViewCallbacks with
 * this bridge. View events go to EventBinder.Binding.dispatch with the stored binding and handler,
 * and its result is returned.
 */
package app.widget;

import android.view.View;

import app.events.EventHandler;
import app.motion.ViewCallback;
import app.motion.ViewCallbacks;

public final class ViewEventBridge implements ViewCallback {
  /**
   * Both fields are fixed at construction and passed on with each dispatched view event.
   */
  public final EventBinder.Binding owner;
  public final EventHandler handler;

  public ViewEventBridge(EventBinder.Binding owner, EventHandler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  @Override
  public Object getEventData(int value) {
    return ViewCallbacks.getEventData(this, value);
  }

  @Override
  public boolean isEventEnabled() {
    return ViewCallbacks.isEventEnabled(this);
  }

  @Override
  public final boolean onViewEvent(View view, int value) {
    return EventBinder.Binding.dispatch(owner, handler, view, value);
  }
}
