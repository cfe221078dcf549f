/*
 * Scales dp by the system display density. Example: 4 dp at density 2 gives 8 px.
 */
package ui;

import android.content.res.Resources;

/**
 * Facts about the display.
 */
public final class DisplayInfo {
	/** Converts density-independent pixels to pixels at the display's density. */
	public static float dpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
