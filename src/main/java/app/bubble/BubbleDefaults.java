/*
 * Holds the default canHandle that a Bubble.Listener can pass its call to.
 */
package app.bubble;

/**
 * Defaults of Bubble.Listener.
 */
public final class BubbleDefaults {
    /**
     * A listener handles any bubble.
     */
    public static boolean canHandle(Bubble.Listener listener, Bubble bubble) {
        return true;
    }
}
