/*
 * Takes bubble toggles with their long-click flag. The static handleBubble forwards one to a given
 * host without changing it.
 */
package app.rows;

import app.bubble.Bubble;

/**
 * The caller's list controller, which takes bubble toggles.
 */
public interface ListController {
    void handleBubble(Bubble bubble, boolean longClick);

    /**
     * Gives the toggle, with its long-click flag, to the host.
     */
    static void handleBubble(ListController host, Bubble bubble, boolean longClick) {
        host.handleBubble(bubble, longClick);
    }
}
