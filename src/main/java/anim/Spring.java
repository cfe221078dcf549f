/*
 * Holds a float that update blends linearly from start to target by a shared progress. animateTo
 * sets the pair, update reads it and finish settles it.
 */
package anim;

/**
 * A value that moves from a start toward a target as a shared progress runs from 0 to 1.
 */
public class Spring {
	public float value;
	public float start;
	public float target;

	public Spring(float initial) {
		set(initial);
	}

	/** The current value. */
	public float get() {
		return value;
	}

	/** Puts value, start and target at v. */
	public void set(float v) {
		value = start = target = v;
	}

	/** Puts value, start and target at v. */
	public void reset(float v) {
		set(v);
	}

	/** Starts from the current value toward v. */
	public void animateTo(float v) {
		start = value;
		target = v;
	}

	/** Moves the value to the given progress between start and target; answers whether they differ. */
	public boolean update(float progress) {
		value = start + (target - start) * progress;
		// Example: start 10, target 20 and progress 0.25 give 12.5. Equal ends answer false, which
		// SpringRect reads as no run.
		return start != target;
	}

	/** Whether the target, not the current value, differs from v. */
	public boolean differsFrom(float v) {
		return target != v;
	}

	/** Jumps to the target, or else keeps the current value as the start of the next run. */
	public void finish(boolean jump) {
		if (jump) {
			value = target;
		}
		// After finish(false) the target stays, so a later update moves on from the held value
		// toward it.
		start = value;
	}
}
