/*
 * Static defaults a ViewGate can pass getValue and isActive to, leaving only test to write.
 */
package motion;

/**
 * The defaults a ViewGate hands itself to: no value for any key, and active.
 */
public final class ViewGateDefaults {
	/** Has no value for any key. */
	public static Object getValue(ViewGate gate, int key) {
		return null;
	}

	/** Is always active. */
	public static boolean isActive(ViewGate gate) {
		return true;
	}
}
