package ui;

/**
 * Something that frees its resources once it is no longer shown.
 */
public interface Destroyable {
	/** Frees this object's resources. */
	void performDestroy();
}
