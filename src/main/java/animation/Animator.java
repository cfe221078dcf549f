package animation;

/**
 * An animation whose start and ticks listeners hear.
 */
public interface Animator {
}
