/*
 * Static defaults a ViewCallback can pass getEventData and isEventEnabled to, so implementors need
 * only write onViewEvent.
 */
package app.motion;

/**
 * Defaults of ViewCallback: no data for any value, and enabled.
 */
public final class ViewCallbacks
{
    public static Object getEventData(ViewCallback callback, int value)
    {
        return null;
    }

    public static boolean isEventEnabled(ViewCallback callback)
    {
        return true;
    }
}
