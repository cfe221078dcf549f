/*
 * Limits how often a view is invalidated by animator start and tick callbacks. A request arriving
 * within one frame interval of the last invalidation is deferred through a main-looper Handler
 * message. The scheduled flag drops further requests until that message fires and invalidateView
 * clears it.
 */
package app.view.throttle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import display.DisplayInfo;

import animation.Animator;
import animation.StartListener;
import animation.TickListener;

public class ThrottledInvalidator implements TickListener, StartListener {

	public final View view;
	public final Handler handler;
	public final float maxFps;
	public long lastFrameTime;
	public boolean scheduled;

	public ThrottledInvalidator(View view, float maxFps) {
		this.view = view;
		// A zero limit falls back to 60 fps.
		this.maxFps = maxFps == 0 ? 60 : maxFps;
		this.handler = new Handler(Looper.getMainLooper(), this::onMessage);
	}

	// Invalidates the view at most once per frame interval; later requests are deferred.
	public void requestFrame() {
		if (scheduled) {
			return;
		}
		long currentTime = SystemClock.uptimeMillis();
		long frameDelay = getFrameDelay();
		long delta = currentTime - lastFrameTime;
		// A lastFrameTime of 0 means nothing was drawn yet, so the first request invalidates at
		// once; with a 16 ms delay and a delta of 5, the message fires 11 ms later.
		if (lastFrameTime != 0 && delta < frameDelay) {
			scheduled = true;
			handler.sendEmptyMessageDelayed(0, frameDelay - delta);
		} else {
			invalidateView();
		}
	}

	public final void invalidateView() {
		scheduled = false;
		view.invalidate();
		lastFrameTime = SystemClock.uptimeMillis();
	}

	private boolean onMessage(Message msg) {
		invalidateView();
		return true;
	}

	@Override
	public void onTick(Animator animator, long timestamp) {
		requestFrame();
	}

	@Override
	public void onStart(Animator animator) {
		requestFrame();
	}

	// Frame interval in milliseconds, capped by the display refresh rate.
	public final long getFrameDelay() {
		// The division is done in float, then truncated: on a 60 Hz display with maxFps 90,
		// 1000/60 gives 16 ms.
		return (long) (1000 / Math.min(DisplayInfo.getRefreshRate(), maxFps));
	}
}
