/*
 * Hears that an Animator has started; the one method is given that animator.
 */
package animation;

public interface StartListener {
	void onStart(Animator animator);
}
