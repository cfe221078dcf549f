/*
 * Declares ColorSource, the set of colour, style and value calls that incoming bubbles read, with
 * one DEFAULT instance shared by all callers.
 */
package app.bubble;

import app.style.TextStyle;

/**
 * Where incoming bubbles take their theme from. Colour members answer R.id theme colour ids.
 */
public final class BubbleTheme {
    public interface ColorSource {
        /**
         * The default source.
         */
        ColorSource DEFAULT = new BubbleColorProvider();

        int getBubbleInTimeColor();

        int getBubbleColorForFlag(boolean flag);

        int getBubbleStyleId();

        int getBubbleInLinkColor();

        TextStyle getTextStyle();

        int getBubbleStyleSize();

        int getBubbleUtilsValue();

        int getBubbleStyleColorA(boolean flag);

        int getBubbleStyleColorB(boolean flag);

        int getBubbleStyleDefault();

        int getBubbleStyleColorC(boolean flag);

        int getBubbleStyleColorD(boolean flag);

        int getBubbleInLinkPressColor();

        int getBubbleInLinkColorForFlag(boolean flag);

        long getBubbleUtilsLong(boolean flag);

        TextStyle getTextStyleDefault();
    }
}
