package anim;

/**
 * An item that runs animations of its own along with a shared progress.
 */
public interface Animatable {
	/** Moves to the given progress; answers whether something is still running. */
	boolean update(float progress);

	/** Ends the current run, jumping to its end or keeping where it stands. */
	void finish(boolean jump);

	/** Whether there are changes that applyAnimated would start. */
	boolean hasPendingChanges();

	/** Starts animating the pending changes. */
	void applyAnimated();

	/** Applies every change at once. */
	void applyNow();
}
