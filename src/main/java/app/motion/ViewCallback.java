/*
 * Lets views report events by int value, ask whether events are on, and fetch data for a value.
 */
package app.motion;

import android.view.View;

/**
 * Hears events from views.
 */
public interface ViewCallback
{
    Object getEventData(int value);

    boolean isEventEnabled();

    boolean onViewEvent(View view, int value);
}
