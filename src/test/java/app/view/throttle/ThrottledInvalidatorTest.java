/*
 * Checks that ThrottledInvalidator invalidates its view at once when no tick has run, but after a
 * tick holds a requested frame until its frame delay has passed. The delay follows the display
 * refresh rate, dropping from 16 to 8 ms when the rate is set to 120.
 */
package app.view.throttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class ThrottledInvalidatorTest {

	@Test
	public void invalidatesAtMostOnceAFrame() {
		View view = new View(RuntimeEnvironment.getApplication());
		ShadowView shadow = shadowOf(view);
		ThrottledInvalidator invalidator = new ThrottledInvalidator(view, 120);
		assertEquals(16, invalidator.getFrameDelay());

		invalidator.requestFrame();
		assertTrue(shadow.wasInvalidated());
		shadow.clearWasInvalidated();

		invalidator.onStart(null);
		invalidator.onTick(null, 0);
		invalidator.requestFrame();
		assertFalse(shadow.wasInvalidated());
		// At 15 ms the 16 ms delay since the tick at 0 has not passed; one more ms reaches it, and
		// the view is invalidated.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
		assertFalse(shadow.wasInvalidated());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(shadow.wasInvalidated());

		shadowOf(ShadowDisplay.getDefaultDisplay()).setRefreshRate(120);
		assertEquals(8, invalidator.getFrameDelay());
	}
}
