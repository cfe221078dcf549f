/*
 * Checks that the default bubble ColorSource and BubbleColorProvider answer with theme color ids
 * for incoming bubbles: the time color, the link press highlight and, for a true flag, the link
 * color.
 */
package app.bubble;

import static org.junit.Assert.assertEquals;

import com.client.challegram.R;

import org.junit.Test;

public class BubbleColorProviderTest {

    @Test
    public void answersThemeColorIds() {
        BubbleTheme.ColorSource source = BubbleTheme.ColorSource.DEFAULT;
        assertEquals(R.id.theme_color_bubbleIn_time, source.getBubbleInTimeColor());
        assertEquals(R.id.theme_color_bubbleIn_textLinkPressHighlight, source.getBubbleInLinkPressColor());
        assertEquals(R.id.theme_color_bubbleIn_textLink, new BubbleColorProvider().getBubbleInLinkColorForFlag(true));
    }
}
