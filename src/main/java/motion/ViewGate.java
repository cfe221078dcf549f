package motion;

import android.view.View;

/**
 * Decides whether a gesture may start on a view.
 */
public interface ViewGate {
	/** The value stored under the key, or null. */
	Object getValue(int key);

	/** Whether the gate takes part at all. */
	boolean isActive();

	/** Whether the gesture may start on the view. */
	boolean test(View view, int gesture);
}
