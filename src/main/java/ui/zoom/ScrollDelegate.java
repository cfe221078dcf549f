/*
 * Declares three per-gesture checks (drag, pinch and scroll), each for a view and an int gesture.
 * Static forms call the matching method on a given delegate. The static forms add no logic, so a
 * delegate's answer is passed through as it is.
 */
package ui.zoom;

import android.view.View;

/**
 * Answers, for its own view and gesture, whether a drag, pinch or scroll may start; the gates ask
 * it through the static helpers.
 */
public interface ScrollDelegate {
	boolean canStartDrag(View view, int gesture);

	boolean canStartPinch(View view, int gesture);

	boolean canStartScroll(View view, int gesture);

	/** Asks the delegate whether a drag may start. */
	static boolean canStartDrag(ScrollDelegate delegate, View view, int gesture) {
		return delegate.canStartDrag(view, gesture);
	}

	/** Asks the delegate whether a pinch may start. */
	static boolean canStartPinch(ScrollDelegate delegate, View view, int gesture) {
		return delegate.canStartPinch(view, gesture);
	}

	/** Asks the delegate whether a scroll may start. */
	static boolean canStartScroll(ScrollDelegate delegate, View view, int gesture) {
		return delegate.canStartScroll(view, gesture);
	}
}
