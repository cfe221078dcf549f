package app.events;

import android.view.View;

/**
 * Handles events from views.
 */
public interface EventHandler {
    /**
     * Answers whether the event was handled.
     */
    boolean onEvent(View view, int value);
}
