/*
 * Abstracts where work runs: disk-IO work, posts to the main thread, and a check for being on that
 * thread.
 */
package app.task;

/**
 * Runs work on a disk-IO thread or on the main thread.
 */
public abstract class ExecutorBase {

	public abstract void executeOnDiskIO(Runnable runnable);

	public abstract void postToMainThread(Runnable runnable);

	public abstract boolean isMainThread();
}
