/*
 * Maps each incoming-bubble color role (text, time, link, link press highlight) to a fixed R.id
 * theme color id. Methods that take a source or a flag return the same id as their Default
 * counterparts, since neither argument affects the result.
 */
package app.bubble;

import com.client.challegram.R;

public final class BubbleColorDefaults {
    // Touches the interface constant so the color source is initialized first.
    static {
        BubbleTheme.ColorSource source = BubbleTheme.ColorSource.DEFAULT;
    }

    /**
     * Neither argument changes the result, so callers get the bubbleIn text link id for any source
     * and either flag value.
     */
    public static int getBubbleInLinkColorFor(BubbleTheme.ColorSource source, boolean flag) {
        return R.id.theme_color_bubbleIn_textLink;
    }

    public static int getBubbleInTimeColorFor(BubbleTheme.ColorSource source) {
        return R.id.theme_color_bubbleIn_time;
    }

    public static int getBubbleInLinkPressColorFor(BubbleTheme.ColorSource source) {
        return R.id.theme_color_bubbleIn_textLinkPressHighlight;
    }

    public static int getBubbleInTextColor() {
        return R.id.theme_color_bubbleIn_text;
    }

    public static int getBubbleInTimeColorDefault() {
        return R.id.theme_color_bubbleIn_time;
    }

    public static int getBubbleInLinkColorDefault() {
        return R.id.theme_color_bubbleIn_textLink;
    }
}
