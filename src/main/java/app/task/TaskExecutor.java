/*
 * Lazily creates one shared instance that forwards main-thread posting, main-thread checks and
 * disk I/O work to a replaceable delegate, which starts as a DefaultExecutor. The two static
 * Executor adapters look up the singleton on every call, so they follow whatever delegate it holds
 * at that moment.
 */
package app.task;

import java.util.concurrent.Executor;

public class TaskExecutor extends ExecutorBase {

	public static volatile TaskExecutor instance;

	public static TaskExecutor getInstance() {
		if (instance != null) {
			return instance;
		}
		// Double-checked locking: the volatile field lets the unlocked fast path see a fully built
		// instance, and the recheck under the lock keeps two racing threads from both creating
		// one.
		synchronized (TaskExecutor.class) {
			if (instance == null) {
				instance = new TaskExecutor();
			}
		}
		return instance;
	}

	public static final Executor diskIoExecutor = new Executor() {
		@Override
		public void execute(Runnable runnable) {
			getInstance().executeOnDiskIO(runnable);
		}
	};

	public static final Executor mainThreadExecutor = new Executor() {
		@Override
		public void execute(Runnable runnable) {
			getInstance().postToMainThread(runnable);
		}
	};

	public static Executor getMainThreadExecutor() {
		return mainThreadExecutor;
	}

	public ExecutorBase defaultTaskExecutor;

	public ExecutorBase delegate;

	public TaskExecutor() {
		defaultTaskExecutor = new DefaultExecutor();
		delegate = defaultTaskExecutor;
	}

	@Override
	public void postToMainThread(Runnable runnable) {
		delegate.postToMainThread(runnable);
	}

	@Override
	public boolean isMainThread() {
		return delegate.isMainThread();
	}

	@Override
	public void executeOnDiskIO(Runnable runnable) {
		delegate.executeOnDiskIO(runnable);
	}
}
