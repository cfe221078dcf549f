package util;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Shared interpolators.
 */
public final class Easing {
	/** Starts fast and slows to a stop. */
	public static final Interpolator DEFAULT = new DecelerateInterpolator(1.5f);
}
