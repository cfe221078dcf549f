/*
 * Hears each tick of an Animator, given with a long timestamp.
 */
package animation;

public interface TickListener {
	void onTick(Animator animator, long timestamp);
}
