package platform;

import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * Facts about the display.
 */
public final class DisplayInfo {
	/** The platform's touch slop in pixels for this display. */
	public static float getTouchSlop() {
		return ViewConfiguration.getTouchSlop() * Resources.getSystem().getDisplayMetrics().density;
	}
}
