/*
 * A style type with one shared DEFAULT instance that the bubble defaults give out.
 */
package app.style;

/**
 * A text style for bubbles; every source shares the one default.
 */
public final class TextStyle {
    public static final TextStyle DEFAULT = new TextStyle();
}
