/*
 * Holds clamp, which pins a float into [0, 1]. Example: 1.3 becomes 1.
 */
package util;

public final class MathUtils {
	/** Clamps value into [0, 1]. */
	public static float clamp(float value) {
		return Math.max(0, Math.min(1, value));
	}
}
