/*
 * Turns the platform's touch slop, read in dp, into pixels with ui.DisplayInfo.dpToPx.
 */
package platform;

import android.view.ViewConfiguration;

/**
 * Facts about the display.
 */
public final class DisplayInfo {
	/** The platform's touch slop in pixels for this display. */
	public static float getTouchSlop() {
		return ui.DisplayInfo.dpToPx(ViewConfiguration.getTouchSlop());
	}
}
