/*
 * Owns the one main-thread Handler. postDelayed posts through it, so Task.cancel, which removes
 * from MAIN, can call such posts off.
 */
package platform;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class Handlers {
	/** The main thread's handler; runs posted here can be removed from it. */
	public static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Runs the task on the main thread after the delay in milliseconds. */
	public static void postDelayed(Runnable task, long delay) {
		MAIN.postDelayed(task, delay);
	}
}
