/*
 * Keeps a rectangle's four edges as Springs that move together. animateTo or set gives new edges,
 * update blends all four by one progress, finish settles them, and toRectF copies the current
 * edges into a fresh RectF.
 */
package anim;

import android.graphics.RectF;

/**
 * Four Springs for the left, top, right and bottom of a rectangle.
 */
public class SpringRect {
	public final Spring left = new Spring(0);
	public final Spring top = new Spring(0);
	public final Spring right = new Spring(0);
	public final Spring bottom = new Spring(0);

	/** Moves every edge to the given progress; answers whether any edge has a run. */
	public boolean update(float progress) {
		boolean running = left.update(progress);
		// The update call comes before || so every edge moves even once running is already true.
		// The reverse order would short-circuit and leave the later edges behind.
		running = top.update(progress) || running;
		running = right.update(progress) || running;
		running = bottom.update(progress) || running;
		return running;
	}

	/** Finishes every edge as Spring.finish does. */
	public void finish(boolean jump) {
		left.finish(jump);
		top.finish(jump);
		right.finish(jump);
		bottom.finish(jump);
	}

	/** Whether any edge's target differs from the given one. */
	public boolean differsFrom(float l, float t, float r, float b) {
		// Compares targets, so edges still moving toward the given ones count as equal.
		return left.differsFrom(l) || top.differsFrom(t) || right.differsFrom(r) || bottom.differsFrom(b);
	}

	/** Starts every edge from its current value toward the given one. */
	public void animateTo(float l, float t, float r, float b) {
		left.animateTo(l);
		top.animateTo(t);
		right.animateTo(r);
		bottom.animateTo(b);
	}

	/** Puts every edge at the given value at once. */
	public void set(float l, float t, float r, float b) {
		left.set(l);
		top.set(t);
		right.set(r);
		bottom.set(b);
	}

	/** The current edges as a new RectF. */
	public RectF toRectF() {
		return new RectF(left.get(), top.get(), right.get(), bottom.get());
	}
}
