/*
 * Gives fixed answers that a ColorSource can pass its style and colour calls to. There is one R.id
 * colour for any flag, BubbleColorDefaults' values for the lettered colours, zero for ids and
 * sizes, and TextStyle.DEFAULT for text styles.
 */
package app.bubble;

import com.client.challegram.R;

import app.style.TextStyle;

/**
 * Style defaults of a ColorSource. Like BubbleColorDefaults, no method reads the source or the
 * flag; colours are R.id theme colour ids.
 */
public final class BubbleStyles {
    /**
     * Answers the incoming bubble background id whatever the flag is.
     */
    public static int getBubbleColorForFlag(BubbleTheme.ColorSource source, boolean flag) {
        return R.id.theme_color_bubbleIn_background;
    }

    public static int getBubbleStyleColorA(BubbleTheme.ColorSource source, boolean flag) {
        return BubbleColorDefaults.getBubbleInTextColor();
    }

    public static int getBubbleStyleColorB(BubbleTheme.ColorSource source, boolean flag) {
        return BubbleColorDefaults.getBubbleInLinkColorDefault();
    }

    public static int getBubbleStyleColorC(BubbleTheme.ColorSource source, boolean flag) {
        return BubbleColorDefaults.getBubbleInTimeColorDefault();
    }

    /**
     * Unlike A to C, D passes the source on to BubbleColorDefaults.
     */
    public static int getBubbleStyleColorD(BubbleTheme.ColorSource source, boolean flag) {
        return BubbleColorDefaults.getBubbleInLinkPressColorFor(source);
    }

    /**
     * Style ids and sizes are 0, the default style's.
     */
    public static int getBubbleStyleId(BubbleTheme.ColorSource source) {
        return 0;
    }

    public static int getBubbleStyleDefault(BubbleTheme.ColorSource source) {
        return 0;
    }

    public static int getBubbleStyleSize(BubbleTheme.ColorSource source) {
        return 0;
    }

    /**
     * Both text style methods give the one shared TextStyle.DEFAULT instance.
     */
    public static TextStyle getTextStyle(BubbleTheme.ColorSource source) {
        return TextStyle.DEFAULT;
    }

    public static TextStyle getTextStyleDefault(BubbleTheme.ColorSource source) {
        return TextStyle.DEFAULT;
    }
}
