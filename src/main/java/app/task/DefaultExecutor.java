/*
 * Implements ExecutorBase with a two-thread pool for disk work and the main Handler for posts to
 * the main thread.
 */
package app.task;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import platform.Handlers;

/**
 * Disk IO goes to a small thread pool, main-thread work to Handlers.MAIN.
 */
public class DefaultExecutor extends ExecutorBase {

	public final ExecutorService diskIO = Executors.newFixedThreadPool(2);

	@Override
	public void executeOnDiskIO(Runnable runnable) {
		diskIO.execute(runnable);
	}

	@Override
	public void postToMainThread(Runnable runnable) {
		Handlers.MAIN.post(runnable);
	}

	@Override
	public boolean isMainThread() {
		// Compares threads, so it answers true only when called on the main looper's thread.
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}
}
