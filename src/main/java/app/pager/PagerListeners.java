package app.pager;

/**
 * Defaults of Pager.Listener.
 */
public final class PagerListeners {
    /**
     * By default a finished scroll needs nothing done.
     */
    public static void onPagerScrollFinished(Pager.Listener listener, int position, float positionOffset, Pager pager) {
    }
}
