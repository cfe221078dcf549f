/*
 * Checks that DragGate, PinchGate and ScrollGate each answer test by asking their own
 * ScrollDelegate method. The stub gives each method a different rule: drag wants view a with 1,
 * pinch any view with 2, and scroll view b. A gate that asked the wrong method would fail an
 * assertion.
 */
package ui.zoom;

import static org.junit.Assert.*;

import android.view.View;

import motion.ViewGate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GatesTest {
	@Test
	public void eachGateAnswersAsItsDelegate() {
		View a = new View(RuntimeEnvironment.getApplication()), b = new View(a.getContext());
		ScrollDelegate d = new ScrollDelegate() {
			public boolean canStartDrag(View v, int g) { return v == a && g == 1; }
			public boolean canStartPinch(View v, int g) { return g == 2; }
			public boolean canStartScroll(View v, int g) { return v == b; }
		};
		ViewGate drag = new DragGate(d), pinch = new PinchGate(d), scroll = new ScrollGate(d);
		assertTrue(drag.test(a, 1));
		assertFalse(drag.test(b, 1));
		assertFalse(drag.test(a, 2));
		assertTrue(pinch.test(b, 2));
		assertFalse(pinch.test(b, 1));
		assertTrue(scroll.test(b, 0));
		assertFalse(scroll.test(a, 0));
	}
}
