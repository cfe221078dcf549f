package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Disk IO goes to a small thread pool, main-thread work to the main looper's Handler.
 */
public class DefaultExecutor extends ExecutorBase {

	public final ExecutorService diskIO = Executors.newFixedThreadPool(2);

	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void executeOnDiskIO(Runnable runnable) {
		diskIO.execute(runnable);
	}

	@Override
	public void postToMainThread(Runnable runnable) {
		mainHandler.post(runnable);
	}

	@Override
	public boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}
}
