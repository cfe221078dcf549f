/*
 * Wraps a ProgressAnimator and acts as that animator's listener. play reports the start with the
 * progress it begins from, and each frame is then passed on under this id. Runs that end, are
 * cancelled or are rewound tell the listener nothing more.
 */
package anim;

import android.view.animation.Interpolator;

/**
 * A ProgressAnimator whose listener also hears when each run starts.
 */
public class TimedAnimator implements ProgressAnimator.Listener {
	public interface Listener {
		void onAnimationStart(int id, float progress, TimedAnimator animator);
		void onAnimationUpdate(int id, float progress, float fraction, TimedAnimator animator);
	}

	public final int id;
	public final Listener listener;
	public final ProgressAnimator progress;

	public TimedAnimator(int id, Listener listener, Interpolator interpolator, long duration) {
		this.id = id;
		this.listener = listener;
		this.progress = new ProgressAnimator(id, this, interpolator, duration);
	}

	/** Runs the progress from where it stands to the given value. */
	public void play(float to) {
		// Reported before animateTo, so progress.value is still the starting point.
		listener.onAnimationStart(id, progress.value, this);
		progress.animateTo(to);
	}

	/** Sets the progress at once and stops any run. */
	public void rewind(float value) {
		progress.forceProgress(value);
	}

	/** Stops where it is. */
	public void cancel() {
		progress.cancel();
	}

	@Override public void onProgressChanged(int id, float value, float fraction, ProgressAnimator animator) {
		listener.onAnimationUpdate(this.id, value, fraction, this);
	}

	/**
	 * Left empty, so the end of a run is heard only through its last onAnimationUpdate.
	 */
	@Override public void onProgressFinished(int id, float value, ProgressAnimator animator) { }
}
