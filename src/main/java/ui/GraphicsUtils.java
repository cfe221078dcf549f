/*
 * Shares one RectF among all callers, so a caller must finish with it before anything else calls
 * tempRect.
 */
package ui;

import android.graphics.RectF;

/**
 * Shared drawing helpers for the main thread.
 */
public final class GraphicsUtils {
	private static final RectF TEMP_RECT = new RectF();

	/** One rectangle for short use while drawing; every call gives the same one. */
	public static RectF tempRect() {
		return TEMP_RECT;
	}
}
