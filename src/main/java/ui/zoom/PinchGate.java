/*
 * Adapts a ScrollDelegate to the ViewGate interface: test hands the view and gesture to
 * ScrollDelegate.canStartPinch, while getValue and isActive defer to ViewGateDefaults.
 */
package ui.zoom;

import android.view.View;

import motion.ViewGate;
import motion.ViewGateDefaults;

public final class PinchGate implements ViewGate {

	public final ScrollDelegate delegate;

	public PinchGate(ScrollDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public Object getValue(int key) {
		return ViewGateDefaults.getValue(this, key);
	}

	@Override
	public boolean isActive() {
		return ViewGateDefaults.isActive(this);
	}

	@Override
	public boolean test(View view, int gesture) {
		return ScrollDelegate.canStartPinch(delegate, view, gesture);
	}
}
