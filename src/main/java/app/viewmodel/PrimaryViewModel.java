/*
 * A ViewModel with a check of whether the device's API level is 21 or higher.
 */
package app.viewmodel;

import android.os.Build;

import model.ViewModel;

public class PrimaryViewModel extends ViewModel {

	// Usable from Android 5.0 (API 21) on.
	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
}
