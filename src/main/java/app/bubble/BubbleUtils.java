/*
 * Holds the zero answers a ColorSource can pass its getBubbleUtilsValue and getBubbleUtilsLong
 * calls to.
 */
package app.bubble;

/**
 * Value defaults of a ColorSource: no method reads the source or the flag, and each answers 0.
 */
public final class BubbleUtils {
    public static int getBubbleUtilsValue(BubbleTheme.ColorSource source) {
        return 0;
    }

    public static long getBubbleUtilsLong(BubbleTheme.ColorSource source, boolean flag) {
        return 0;
    }
}
