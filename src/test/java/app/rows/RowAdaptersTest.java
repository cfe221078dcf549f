/*
 * Checks that ListAdapterDelegate reports the count its supplier gives as the total and zero
 * hidden items, also when the count is zero, and that CallbackForwarder passes each bubble toggle
 * and its long-click flag unchanged to the callback it was built with.
 */
package app.rows;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.bubble.Bubble;

public class RowAdaptersTest {

    @Test
    public void countsTheModelsItems() {
        ListAdapterDelegate three = new ListAdapterDelegate(() -> 3);
        assertEquals(3, three.countTotal());
        assertEquals(0, three.countHidden());
        assertEquals(0, new ListAdapterDelegate(() -> 0).countTotal());
    }

    @Test
    public void forwardsBubbleTogglesToTheController() {
        List<Object> toggles = new ArrayList<>();
        Bubble bubble = new Bubble() { };
        CallbackForwarder forwarder = new CallbackForwarder((b, longClick) -> {
            toggles.add(b);
            toggles.add(longClick);
        });
        forwarder.onBubbleToggled(bubble, true);
        assertEquals(List.of(bubble, true), toggles);
    }
}
