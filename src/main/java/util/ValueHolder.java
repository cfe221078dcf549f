/*
 * Holds one public value that starts null; get and set read and replace it.
 */
package util;

/**
 * Holds one value, or none until one is set.
 */
public class ValueHolder<T> {
	public T value;

	/** The value held, or null when none is. */
	public T get() {
		return value;
	}

	/** Holds the given value in place of the one before. */
	public void set(T value) {
		this.value = value;
	}
}
