/*
 * Describes laid-out items by integer width, height, left and top.
 */
package layout;

/**
 * Laid-out items, each with its size and position.
 */
public interface ItemLayout {
	/** One laid-out item. */
	interface Item {
		int getWidth();
		int getHeight();
		int getLeft();
		int getTop();
	}
}
