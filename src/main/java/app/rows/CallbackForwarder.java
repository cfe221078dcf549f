/*
 * Adapts a ListController to Bubble.Listener: each toggle and its long-click flag go to the static
 * ListController.handleBubble with the held host.
 */
package app.rows;

import app.bubble.Bubble;
import app.bubble.BubbleDefaults;

public final class CallbackForwarder implements Bubble.Listener {

    public final ListController host;

    public CallbackForwarder(ListController host) {
        this.host = host;
    }

    @Override
    public final void onBubbleToggled(Bubble bubble, boolean longClick) {
        ListController.handleBubble(this.host, bubble, longClick);
    }

    @Override
    public boolean canHandle(Bubble bubble) {
        // Passes this forwarder, not the host, to BubbleDefaults.
        return BubbleDefaults.canHandle(this, bubble);
    }
}
