/*
 * A Runnable meant for Handlers.MAIN; cancel removes every pending post of this instance from that
 * handler.
 */
package concurrent;

import platform.Handlers;

/**
 * A Runnable posted through Handlers whose run can be called off before it happens.
 */
public abstract class Task implements Runnable {
	/** Keeps a posted run from happening. */
	public void cancel() {
		Handlers.MAIN.removeCallbacks(this);
	}
}
