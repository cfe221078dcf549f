/*
 * Drives one float from its current value to a target with a linear 0-to-1 ValueAnimator, letting
 * the given Interpolator shape the value. Each frame stores the value in the public field before
 * the listener hears it. A run that ends on its own clears running and reports onProgressFinished.
 * cancel, forceProgress and a new animateTo clear running first, so the replaced run reports no
 * end.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * Runs a progress value toward a target over a fixed duration on the main thread, telling its
 * listener on every frame and once when a run ends.
 */
public class ProgressAnimator {
	public interface Listener {
		void onProgressChanged(int id, float value, float fraction, ProgressAnimator animator);
		void onProgressFinished(int id, float value, ProgressAnimator animator);
	}

	public final int id;
	public final Listener listener;
	public final Interpolator interpolator;
	public final long duration;
	public float value;
	public ValueAnimator running;

	public ProgressAnimator(int id, Listener listener, Interpolator interpolator, long duration) {
		this.id = id;
		this.listener = listener;
		this.interpolator = interpolator;
		this.duration = duration;
	}

	/**
	 * Moves the progress from where it stands to the given value; the last frame is exactly that
	 * value. fraction is the share of the duration that has passed.
	 */
	public void animateTo(float to) {
		cancel();
		final float from = value;
		final ValueAnimator run = ValueAnimator.ofFloat(0, 1);
		run.setDuration(duration);
		// Null makes the ValueAnimator linear, so getAnimatedFraction is the elapsed share and the
		// Interpolator is applied only once, below.
		run.setInterpolator(null);
		run.addUpdateListener(animation -> {
			float fraction = animation.getAnimatedFraction();
			// Example: going from 0.2 toward 1, an interpolated 0.5 gives 0.2 + 0.8 * 0.5 = 0.6.
			// At fraction 1 the target is stored exactly, free of rounding.
			value = fraction == 1 ? to : from + (to - from) * interpolator.getInterpolation(fraction);
			listener.onProgressChanged(id, value, fraction, this);
		});
		run.addListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationEnd(Animator animation) {
				// A cancelled or replaced run has already been cleared, and reports nothing.
				if (running == run) {
					running = null;
					listener.onProgressFinished(id, value, ProgressAnimator.this);
				}
			}
		});
		running = run;
		run.start();
	}

	/** Sets the progress at once and stops any run. */
	public void forceProgress(float progress) {
		cancel();
		value = progress;
	}

	/** Stops a run where it stands. */
	public void cancel() {
		if (running != null) {
			ValueAnimator run = running;
			// Cleared before run.cancel(), so the end callback that the cancel brings finds
			// running no longer equal to run.
			running = null;
			run.cancel();
		}
	}
}
