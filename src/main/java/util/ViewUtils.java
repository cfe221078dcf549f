/*
 * Holds invalidate, which asks the given view to redraw.
 */
package util;

import android.view.View;

/**
 * View helpers.
 */
public final class ViewUtils {
	/** Asks the view to redraw. */
	public static void invalidate(View view) {
		view.invalidate();
	}
}
