/*
 * Callback helpers that ignore their argument: one does nothing, one returns true.
 */
package app.widget;

public final class CallbackUtils {
    public static void noOp(CallbackHost.Callback callback) {
    }

    public static boolean alwaysTrue(CallbackHost.Callback callback) {
        return true;
    }
}
