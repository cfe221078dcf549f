/*
 * Implements BubbleTheme.ColorSource as a stateless adapter: each method forwards to a static
 * helper in BubbleStyles, BubbleColorDefaults or BubbleUtils, and most pass this provider and any
 * flag along. The helpers, not this class, decide the values, so changing a color or style means
 * editing the matching helper.
 */
package app.bubble;

import app.style.TextStyle;

public final class BubbleColorProvider implements BubbleTheme.ColorSource {
    /**
     * Resolves through the per-source helper, which returns the bubbleIn time id whichever
     * provider asks.
     */
    @Override
    public int getBubbleInTimeColor() {
        return BubbleColorDefaults.getBubbleInTimeColorFor(this);
    }

    @Override
    public int getBubbleColorForFlag(boolean flag) {
        return BubbleStyles.getBubbleColorForFlag(this, flag);
    }

    @Override
    public int getBubbleStyleId() {
        return BubbleStyles.getBubbleStyleId(this);
    }

    /**
     * Unlike getBubbleInLinkColorForFlag, this calls the default helper without passing the
     * provider; in BubbleColorDefaults both paths yield the same bubbleIn text link id.
     */
    @Override
    public final int getBubbleInLinkColor() {
        return BubbleColorDefaults.getBubbleInLinkColorDefault();
    }

    @Override
    public TextStyle getTextStyle() {
        return BubbleStyles.getTextStyle(this);
    }

    @Override
    public int getBubbleStyleSize() {
        return BubbleStyles.getBubbleStyleSize(this);
    }

    @Override
    public int getBubbleUtilsValue() {
        return BubbleUtils.getBubbleUtilsValue(this);
    }

    @Override
    public int getBubbleStyleColorA(boolean flag) {
        return BubbleStyles.getBubbleStyleColorA(this, flag);
    }

    @Override
    public int getBubbleStyleColorB(boolean flag) {
        return BubbleStyles.getBubbleStyleColorB(this, flag);
    }

    @Override
    public int getBubbleStyleDefault() {
        return BubbleStyles.getBubbleStyleDefault(this);
    }

    @Override
    public int getBubbleStyleColorC(boolean flag) {
        return BubbleStyles.getBubbleStyleColorC(this, flag);
    }

    @Override
    public int getBubbleStyleColorD(boolean flag) {
        return BubbleStyles.getBubbleStyleColorD(this, flag);
    }

    @Override
    public int getBubbleInLinkPressColor() {
        return BubbleColorDefaults.getBubbleInLinkPressColorFor(this);
    }

    /**
     * The flag is forwarded, but it does not change the id that BubbleColorDefaults returns.
     */
    @Override
    public int getBubbleInLinkColorForFlag(boolean flag) {
        return BubbleColorDefaults.getBubbleInLinkColorFor(this, flag);
    }

    @Override
    public long getBubbleUtilsLong(boolean flag) {
        return BubbleUtils.getBubbleUtilsLong(this, flag);
    }

    @Override
    public TextStyle getTextStyleDefault() {
        return BubbleStyles.getTextStyleDefault(this);
    }
}
