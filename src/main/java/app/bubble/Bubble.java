/*
 * A bubble type whose Listener hears toggles and says which bubbles it handles.
 */
package app.bubble;

/**
 * A message bubble, which a listener hears toggled.
 */
public interface Bubble {
    interface Listener {
        void onBubbleToggled(Bubble bubble, boolean longClick);

        boolean canHandle(Bubble bubble);
    }
}
