/*
 * Reads the default display's refresh rate through the current application's DisplayManager,
 * looking it up again on every call.
 */
package display;

import android.app.ActivityThread;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

public class DisplayInfo {

	/** The default display's refresh rate in frames per second, as the system reports it. */
	public static float getRefreshRate() {
		DisplayManager manager = (DisplayManager) ActivityThread.currentApplication().getSystemService(Context.DISPLAY_SERVICE);
		return manager.getDisplay(Display.DEFAULT_DISPLAY).getRefreshRate();
	}
}
