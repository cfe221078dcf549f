/*
 * Feeds synthetic touch events to an ImageZoomController on a plain view, with this test as the
 * listener that counts single taps, and idles the main looper so that timed animations and tap
 * timeouts run. One test pinches, drags, copies the transform onto a child view and resets; the
 * other times taps.
 */
package ui.zoom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomControllerTest implements ImageZoomController.ZoomListener {
	final View view = new View(RuntimeEnvironment.getApplication());
	final ImageZoomController zoom = new ImageZoomController(view.getContext(), view, this);
	int taps;
	float tapX;

	public void onTransformChanged() { }
	public void onTouchEnd() { }
	public void onSingleTapAt(float xp, float yp) { taps++; tapX = xp; }
	public boolean canDrag() { return true; }
	public boolean canPan() { return true; }
	public boolean isInsideBounds(float xp, float yp) { return xp < 1000; }
	public void getViewRect(Rect r) { r.set(0, 0, 1000, 1000); }
	public void getImageRect(Rect r) { r.set(0, 0, 1000, 1000); }

	/**
	 * Builds one event from x, y pairs, giving the pointers ids 0, 1 and so on, stamped with the
	 * current uptime.
	 */
	void send(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		zoom.onTouchEvent(MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	void tap(float x) {
		send(MotionEvent.ACTION_DOWN, x, 500);
		send(MotionEvent.ACTION_UP, x, 500);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void pinchSettlesDragsAppliesAndResets() {
		int second = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		send(MotionEvent.ACTION_DOWN, 400, 500);
		send(second, 400, 500, 600, 500);
		// Fingers 200 px apart move to 300 apart, so the scale is 1.5; at 1000 apart it reaches 5,
		// and once released it settles back to 3 within 300 ms.
		send(MotionEvent.ACTION_MOVE, 350, 500, 650, 500);
		assertEquals(1.5f, zoom.getScale(), 1e-4);
		send(MotionEvent.ACTION_MOVE, 0, 500, 1000, 500);
		send(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 500, 1000, 500);
		send(MotionEvent.ACTION_UP, 0, 500);
		assertEquals(5, zoom.getScale(), 1e-4);
		idle(300);
		assertEquals(3, zoom.getScale(), 1e-4);

		float tx = zoom.translateX, ty = zoom.translateY;
		send(MotionEvent.ACTION_DOWN, 500, 500);
		// The first 20 px move only starts the drag: the shift of 100 and 50 px matches the second
		// move alone, with the translation kept as a fraction of the 1000 px view.
		send(MotionEvent.ACTION_MOVE, 520, 500);
		send(MotionEvent.ACTION_MOVE, 620, 550);
		assertEquals(100, (zoom.translateX - tx) * 1000, 1e-2);
		assertEquals(50, (zoom.translateY - ty) * 1000, 1e-2);

		View child = new View(view.getContext());
		child.layout(100, 0, 1100, 1000);
		zoom.applyToView(view, child);
		assertEquals(3, child.getScaleX(), 1e-4);
		assertEquals(zoom.translateY * 1000, child.getTranslationY(), 1e-2);
		// The child sits at left 100, so its pivot is the controller's pivot in view pixels, less
		// 100.
		assertEquals(zoom.pivotX * 1000 - 100, child.getPivotX(), 1e-2);

		zoom.resetImmediately();
		assertEquals(1, zoom.getScale(), 0);
		assertEquals(0, zoom.translateX, 0);
	}

	@Test
	public void tapsWaitForDoubleTapAndToggleZoom() {
		idle(1000);
		tap(500);
		// A single tap is reported only after DOUBLE_TAP_TIMEOUT passes with no second tap; the
		// tap at 1500 lies outside isInsideBounds and is reported at once.
		idle(ImageZoomController.DOUBLE_TAP_TIMEOUT - 1);
		assertEquals(0, taps);
		idle(2);
		assertEquals(1, taps);
		tap(1500);
		assertEquals(2, taps);
		assertEquals(1500, tapX, 0);

		tap(500);
		tap(500);
		idle(200);
		// A double tap zooms to 3 and the next one back to 1, and neither adds to the single tap
		// count.
		assertEquals(3, zoom.getScale(), 0);
		idle(400);
		tap(500);
		tap(500);
		idle(400);
		assertEquals(1, zoom.getScale(), 0);
		assertEquals(2, taps);
	}
}
