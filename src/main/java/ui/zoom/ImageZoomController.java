/*
 * Keeps a zoom transform for an image view and turns touch events into pinch-zoom, drag-pan,
 * single taps and double taps. The transform is a scale plus a pivot and a translation, and the
 * pivot and translation are stored as fractions of the view rectangle's size. onTouchEvent picks a
 * touch mode, and setTouchMode starts a pinch or a drag, or ends the touch, which animates the
 * transform back into bounds. Transform changes go through animateTo, which either plays a
 * TimedAnimator or jumps straight to the target. The listener supplies the view and image
 * rectangles and is told of each change, and applyToView turns the fractions into pixels on a
 * child view.
 */
package ui.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import util.Easing;
import util.ViewUtils;

import platform.DisplayInfo;
import platform.Handlers;

import anim.TimedAnimator;

import concurrent.Task;

public class ImageZoomController implements TimedAnimator.Listener {
	public interface ZoomListener {
		public void onTransformChanged();
		public void onTouchEnd();
		public void onSingleTapAt(float xp, float yp);
		public boolean canDrag();
		public boolean canPan();
		public boolean isInsideBounds(float xp, float yp);
		public void getViewRect(Rect r);
		public void getImageRect(Rect r);
	}

	/**
	 * Window in which a second tap pairs with the first as a double tap, and also the delay before
	 * a single tap is reported.
	 */
	public static final long DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

	public final View view;
	public ZoomListener listener;
	/**
	 * Scratch objects: the two rects are refilled from the listener, and displayRect, fullRect and
	 * matrix are reused by computeDoubleTapPivot and animateToBounds.
	 */
	public final Rect viewRect = new Rect();
	public final Rect imageRect = new Rect();
	public final RectF displayRect = new RectF();
	public final RectF fullRect = new RectF();
	public final Matrix matrix = new Matrix();

	/**
	 * A scale of 1 means unzoomed; translate and pivot are fractions of the view size, so a
	 * translateX of 0.25 in a 400 px wide view moves the child 100 px.
	 */
	public float scale = 1;
	public float translateX;
	public float translateY;
	public float pivotX;
	public float pivotY;
	/**
	 * Baseline scale and finger span captured by startPinch; onPinch scales relative to these.
	 */
	public float pinchStartScale;
	public float pinchStartSpan;
	public float focusX, focusY; // screen pixel coords of the pinch midpoint

	/**
	 * Set by animateTo when any target differs from the current value; while it is false,
	 * updateAnimation changes nothing.
	 */
	public boolean needsAnimation;
	public float startTranslateX;
	public float startTranslateY;
	public float startScale;
	public float startPivotX;
	public float startPivotY;
	public float targetTranslateX;
	public float targetTranslateY;
	public float targetScale;
	public float targetPivotX;
	public float targetPivotY;

	/**
	 * Created lazily on the first animated animateTo call, with animation id 1.
	 */
	public TimedAnimator animator;

	// touchMode = { 0=none, 1=pan/tap, 2=pinch }
	public int touchMode;
	public float lastTouchX;
	public float lastTouchY;
	/**
	 * True from a single-pointer down until the finger passes the touch slop, a second pointer
	 * arrives, or the gesture is cancelled; an up while it is true counts as a tap.
	 */
	public boolean tapPending;
	public float downX;
	public float downY;
	public float lastTapX;
	public float lastTapY;
	/**
	 * A value of 0 means no tap is waiting for a partner, so the next tap cannot become a double
	 * tap.
	 */
	public long lastTapTime;

	public Task pendingTapTask;

	public ImageZoomController(Context context, View view, ZoomListener zoomListener) {
		listener = zoomListener;
		this.view = view;
	}

	/**
	 * Cancels any running animation so it cannot overwrite the new values; it returns without
	 * notifying when nothing changed, and it leaves the pivot alone.
	 */
	public void setTransform(float scale, float x, float y) {
		if (animator != null)
			animator.cancel();
		if (this.scale == scale && translateX == x && translateY == y)
			return;
		this.scale = scale;
		translateX = x;
		translateY = y;
		listener.onTransformChanged();
	}

	/**
	 * Interpolates linearly between the start and target values: with startScale 1, targetScale 3
	 * and progress 0.5 the scale is 2; it returns false and skips the listener when the result
	 * equals the current state.
	 */
	public boolean updateAnimation(float progress) {
		if (!needsAnimation)
			return false;
		float s = startScale + (targetScale - startScale) * progress;
		float px = startPivotX + (targetPivotX - startPivotX) * progress;
		float py = startPivotY + (targetPivotY - startPivotY) * progress;
		float tx = startTranslateX + (targetTranslateX - startTranslateX) * progress;
		float ty = startTranslateY + (targetTranslateY - startTranslateY) * progress;
		if (scale == s && pivotX == px && pivotY == py && translateX == tx && translateY == ty)
			return false;
		scale = s;
		pivotX = px;
		pivotY = py;
		translateX = tx;
		translateY = ty;
		listener.onTransformChanged();
		return true;
	}

	/**
	 * Snapshots the current state as the start, so a call made mid-animation continues smoothly
	 * from where the transform is now; rewinding the animator restarts its progress from 0 for the
	 * new range.
	 */
	public final void animateTo(float newScale, float newPivotX, float newPivotY, float newTx, float newTy, boolean animated) {
		startScale = scale;
		startPivotX = pivotX;
		startPivotY = pivotY;
		startTranslateX = translateX;
		startTranslateY = translateY;
		targetScale = newScale;
		targetPivotX = newPivotX;
		targetPivotY = newPivotY;
		targetTranslateX = newTx;
		targetTranslateY = newTy;
		if (animator != null)
			animator.rewind(0);
		needsAnimation = scale != newScale || pivotX != newPivotX || pivotY != newPivotY || translateX != newTx || translateY != newTy;
		// Without animation, or when nothing differs, updateAnimation(1) applies the target at
		// once.
		if (animated && needsAnimation) {
			if (animator == null)
				animator = new TimedAnimator(1, this, Easing.DEFAULT, 140);
			animator.play(1);
		} else
			updateAnimation(1);
	}

	@Override public void onAnimationStart(int anim, float progress, TimedAnimator animator) { }

	/**
	 * Only animation id 1, the one animateTo creates, drives the transform.
	 */
	@Override public void onAnimationUpdate(int anim, float progress, float fraction, TimedAnimator animator) {
		if (anim == 1)
			updateAnimation(progress);
	}

	public final void cancelPendingTap() {
		if (pendingTapTask != null) {
			pendingTapTask.cancel();
			pendingTapTask = null;
		}
	}

	/**
	 * After DOUBLE_TAP_TIMEOUT the task clears lastTapTime, so a later tap starts a new pair, and
	 * then it reports the stored tap position.
	 */
	public final void scheduleSingleTap() {
		pendingTapTask = new Task() {
			@Override public void run() {
				lastTapTime = 0;
				listener.onSingleTapAt(lastTapX, lastTapY);
			}
		};
		Handlers.postDelayed(pendingTapTask, DOUBLE_TAP_TIMEOUT);
	}

	/**
	 * Acts only at exactly scale 1, zooming to 3 around the pivot chosen by computeDoubleTapPivot
	 * with translation reset to 0.
	 */
	public final void zoomInAt(float xp, float yp) {
		if (scale == 1) {
			computeDoubleTapPivot(xp, yp);
			animateTo(3, pivotX, pivotY, 0, 0, true);
		}
	}


	/**
	 * Needs two pointers; it stops any animation so it does not fight the fingers. When not zoomed
	 * in, the pivot is the finger midpoint clamped into the image rect, so a midpoint at x 50 with
	 * the image's left edge at 100 in a 400 px view gives pivotX 0.25.
	 */
	public final void startPinch(MotionEvent evt) {
		if (animator != null)
			animator.cancel();
		float x1 = evt.getX(0);
		float x2 = evt.getX(1);
		float y1 = evt.getY(0);
		float y2 = evt.getY(1);
		float x0 = (x1 + x2) / 2;
		float y0 = (y1 + y2) / 2;
		float dist = distance(x1, y1, x2, y2);
		listener.getViewRect(viewRect);
		int viewWidth = viewRect.width();
		int viewHeight = viewRect.height();
		listener.getImageRect(imageRect);
		if (scale <= 1) {
			pivotX = Math.max(imageRect.left, Math.min(imageRect.right, x0)) / viewWidth;
			pivotY = Math.max(imageRect.top, Math.min(imageRect.bottom, y0)) / viewHeight;
		} else
			onPinchBounds();
		pinchStartScale = scale;
		pinchStartSpan = dist;
		focusX = x0;
		focusY = y0;
	}

	/**
	 * Pans by how far the midpoint moved, then sets the scale to dist × pinchStartScale /
	 * pinchStartSpan; starting at scale 2 with span 200, a span of 300 gives 3. The floor is 0.3,
	 * and a zero baseline yields 1 instead of dividing by zero.
	 */
	public final void onPinch(MotionEvent evt) {
		float x1 = evt.getX(0);
		float x2 = evt.getX(1);
		float y1 = evt.getY(0);
		float y2 = evt.getY(1);
		float x0 = (x1 + x2) / 2;
		float y0 = (y1 + y2) / 2;
		float dist = distance(x1, y1, x2, y2);
		translateBy(x0 - focusX, y0 - focusY);
		focusX = x0;
		focusY = y0;
		scale = pinchStartSpan != 0 && pinchStartScale != 0 ? Math.max(.3f, dist / (pinchStartSpan / pinchStartScale)) : 1;
		listener.onTransformChanged();
	}

	public final void onPinchBounds() {
	}

	/**
	 * Turns a pixel delta into view fractions without notifying the listener; callers notify.
	 */
	public final void translateBy(float dx, float dy) {
		listener.getViewRect(viewRect);
		int viewWidth = viewRect.width();
		int viewHeight = viewRect.height();
		listener.getImageRect(imageRect);
		translateX += dx / viewWidth;
		translateY += dy / viewHeight;
	}

	/**
	 * Keeps the pivot so the zoom-out shrinks back toward the same point.
	 */
	public void animateResetIfZoomed(boolean allowed) {
		if (allowed && scale > 1)
			animateTo(1, pivotX, pivotY, 0, 0, true);
	}

	/**
	 * The pivot is relative to the view rect, so the child's left and top are subtracted to get
	 * the child-local pivot that setPivotX and setPivotY expect.
	 */
	public void applyToView(View parent, View child) {
		if (child == null)
			return;
		child.setScaleX(scale);
		child.setScaleY(scale);
		listener.getViewRect(viewRect);
		int viewWidth = viewRect.width();
		int viewHeight = viewRect.height();
		child.setTranslationX(translateX * viewWidth);
		child.setTranslationY(translateY * viewHeight);
		child.setPivotX(pivotX * viewWidth - child.getLeft());
		child.setPivotY(pivotY * viewHeight - child.getTop());
	}

	public float getScale() {
		return scale;
	}

	public void resetImmediately() {
		animateTo(1, .5f, .5f, 0, 0, false);
	}

	/**
	 * Forcing mode 0 ends an active touch, which calls animateToBounds and onTouchEnd; if the mode
	 * is already 0, it does nothing.
	 */
	public void reset() {
		setTransform(1, 0, 0);
		setTouchMode(null, 0);
	}

	/**
	 * Chooses a pivot for a 3× zoom at the tap. If the image scaled 3× about the view centre
	 * (fullRect) fits within the view on an axis, the pivot is centred. Otherwise the pivot shifts
	 * so the edge of displayRect meets fullRect's visible extent. Halving follows from the zoom: a
	 * point x maps to 3x − 2p, so moving p by −d/2 moves the image by d. For example, with a 400
	 * px view, an image spanning 100 to 300 and a tap at 300, displayRect spans −300 to 300, dr is
	 * 100, and pivotX becomes 0.625.
	 */
	public final void computeDoubleTapPivot(float xp, float yp) {
		listener.getViewRect(viewRect);
		int viewWidth = viewRect.width();
		int viewHeight = viewRect.height();
		listener.getImageRect(imageRect);
		float ix = Math.max(imageRect.left, Math.min(imageRect.right, xp));
		float iy = Math.max(imageRect.top, Math.min(imageRect.bottom, yp));
		float px = ix / viewWidth;
		float py = iy / viewHeight;
		displayRect.set(imageRect);
		matrix.reset();
		matrix.preScale(3, 3, px * viewWidth, py * viewHeight);
		matrix.mapRect(displayRect);

		matrix.reset();
		fullRect.set(imageRect);
		matrix.preScale(3, 3, viewWidth * .5f, viewHeight * .5f);
		matrix.mapRect(fullRect);

		float dr, dt;
		{
			float l = Math.max(0, fullRect.left);
			float r = Math.min(viewWidth, fullRect.right);
			if (fullRect.width() <= viewWidth) {
				px = .5f;
				dr = 0;
			} else
				dr = displayRect.left > l ?
					l - displayRect.left :
					displayRect.right < r ?
						r - displayRect.right : 0; // centralize horizontally
		}
		{
			float t = Math.max(0, fullRect.top);
			float b = Math.min(viewHeight, fullRect.bottom);
			if (fullRect.height() <= viewHeight) {
				py = .5f;
				dt = 0;
			} else
				dt = displayRect.top > t ?
					t - displayRect.top :
					displayRect.bottom < b ?
						b - displayRect.bottom : 0; // centralize vertically
		}
		py -= dt / 2 / viewHeight;
		px -= dr / 2 / viewWidth;
		pivotX = px;
		pivotY = py;
	}

	/**
	 * A null event forces mode 0. Entering a mode from 0 requires canDrag, otherwise the touch
	 * stays idle. Mode 1 with a tap pending defers startDrag until the slop is exceeded, and
	 * switching from a pinch to a drag re-anchors lastTouch so the pan does not jump.
	 */
	public final void setTouchMode(MotionEvent evt, int mode) {
		if (evt == null)
			mode = 0;
		if (touchMode == mode)
			return;
		if (mode == 0) {
			touchMode = 0;
			endTouch();
		} else {
			if (touchMode == 0 && !listener.canDrag())
				return;
			touchMode = mode;
			if (mode == 2)
				startPinch(evt);
			else if (mode == 1 && !tapPending)
				startDrag(evt);
		}
	}

	public final void startDrag(MotionEvent evt) {
		lastTouchX = evt.getX();
		lastTouchY = evt.getY();
	}

	public final void onDrag(MotionEvent evt) {
		final float xp = evt.getX();
		final float yp = evt.getY();
		translateBy(xp - lastTouchX, yp - lastTouchY);
		lastTouchX = xp;
		lastTouchY = yp;
		listener.onTransformChanged();
	}

	/**
	 * Two pointers mean a pinch. One pointer pans only when zoomed in, when the gesture is not
	 * ending and when canPan allows it; anything else means mode 0. Because the mode is set before
	 * the switch, an up first ends the touch and only then is checked as a tap. Every event is
	 * consumed.
	 */
	public boolean onTouchEvent(MotionEvent evt) {
		int action = evt.getActionMasked();
		final int n = evt.getPointerCount();
		setTouchMode(evt, n == 2 ? 2 : n == 1 && scale > 1 && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && listener.canPan() ? 1 : 0);
		if (n != 1 && tapPending)
			tapPending = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			tapPending = n == 1;
			downX = evt.getX();
			downY = evt.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			if (tapPending) {
				final float dx = Math.abs(evt.getX() - downX);
				final float dy = Math.abs(evt.getY() - downY);
				// Once the finger passes the slop on either axis the touch is no longer a tap;
				// starting the drag here keeps the slop distance out of the pan.
				if (Math.max(dx, dy) > DisplayInfo.getTouchSlop()) {
					tapPending = false;
					if (touchMode == 1)
						startDrag(evt);
				}
			}
			switch (touchMode) {
			case 1: if (!tapPending) onDrag(evt); break;
			case 2: onPinch(evt); break;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			tapPending = false;
			break;

		case MotionEvent.ACTION_UP:
			if (tapPending)
				onTap(evt.getX(), evt.getY());
			break;
		}
		return true;
	}

	/**
	 * A tap outside the bounds is reported at once and never pairs. Inside the bounds, a tap
	 * within DOUBLE_TAP_TIMEOUT of the previous one becomes a double tap; otherwise it is stored
	 * and its report is delayed.
	 */
	public final void onTap(float xp, float yp) {
		cancelPendingTap();
		if (!listener.isInsideBounds(xp, yp)) {
			listener.onSingleTapAt(xp, yp);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (now - lastTapTime <= DOUBLE_TAP_TIMEOUT) {
			lastTapTime = 0;
			onDoubleTap(xp, yp);
		} else {
			lastTapX = xp;
			lastTapY = yp;
			lastTapTime = now;
			scheduleSingleTap();
		}
	}

	/**
	 * Acts only when touchMode is already 0, so callers must reset the mode first.
	 */
	public final void endTouch() {
		if (touchMode == 0) {
			animateToBounds();
			listener.onTouchEnd();
		}
	}

	/**
	 * When zoomed in it resets to 1 keeping the pivot; at exactly 1 it zooms in; below 1 it does
	 * nothing.
	 */
	public final void onDoubleTap(float xp, float yp) {
		if (scale > 1) {
			animateTo(1, pivotX, pivotY, 0, 0, true);
			ViewUtils.invalidate(view);
		} else if (scale == 1) {
			zoomInAt(xp, yp);
			ViewUtils.invalidate(view);
		}
	}

	/**
	 * Clamps the scale to between 1 and 3 (0.5 becomes 1, 4 becomes 3). It then compares the image
	 * under the current transform (displayRect) with the visible part of the image scaled about
	 * the centre (fullRect), in view fractions, and shifts the translation to close a gap at an
	 * edge. For example, with l at 0 and the left edge at 0.1, dx is −0.1.
	 */
	public final void animateToBounds() {
		final float newScale = Math.max(1, Math.min(3, scale));
		listener.getViewRect(viewRect);
		final int viewWidth = viewRect.width();
		final int viewHeight = viewRect.height();
		displayRect.set(imageRect);
		matrix.reset();
		matrix.preScale(newScale, newScale, pivotX * viewWidth, pivotY * viewHeight);
		matrix.postTranslate(translateX * viewWidth, translateY * viewHeight);
		matrix.mapRect(displayRect);

		matrix.reset();
		fullRect.set(imageRect);
		matrix.preScale(newScale, newScale, viewWidth * .5f, viewHeight * .5f);
		matrix.mapRect(fullRect);
		// bounds and offsets are fractions of the view size
		final float dx, dy;
		{
			final float l = Math.max(0, fullRect.left / viewWidth);
			final float r = Math.min(1, fullRect.right / viewWidth);
			final float left = displayRect.left / viewWidth;
			final float right = displayRect.right / viewWidth;
			dx = left > l ?
				l - left :
				right < r ?
					r - right : 0; // centralize horizontally
		}
		{
			final float t = Math.max(0, fullRect.top / viewHeight);
			final float b = Math.min(1, fullRect.bottom / viewHeight);
			final float top = displayRect.top / viewHeight;
			final float bottom = displayRect.bottom / viewHeight;
			dy = top > t ?
				t - top :
				bottom < b ?
					b - bottom : 0; // centralize vertically
		}
		animateTo(newScale, pivotX, pivotY, translateX + dx, translateY + dy, true);
	}

	/**
	 * Euclidean distance between the two points, used as the pinch span.
	 */
	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
