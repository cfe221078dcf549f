/*
 * A pager type whose Listener hears each scroll step with its offsets and, separately, the end of
 * a scroll.
 */
package app.pager;

/**
 * A pager, whose listener hears it scroll.
 */
public interface Pager {
    interface Listener {
        void onPagerScrolled(int position, float positionOffset, float positionOffsetPixels, Pager pager);

        void onPagerScrollFinished(int position, float positionOffset, Pager pager);
    }
}
