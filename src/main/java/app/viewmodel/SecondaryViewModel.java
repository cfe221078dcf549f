/*
 * A ViewModel with a check of whether the device's API level is 26 or higher.
 */
package app.viewmodel;

import android.os.Build;

import model.ViewModel;

public class SecondaryViewModel extends ViewModel {

	// Usable from Android 8.0 (API 26) on.
	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
}
