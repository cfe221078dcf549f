/*
 * Declares a host interface with an empty Callback interface nested in it.
 */
package app.widget;

public interface CallbackHost {
  interface Callback {
  }
}
