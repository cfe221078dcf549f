/*
 * Declares an empty final class that has no fields or methods.
 */
package ui.zoom;

public final class EmptyHolder {
}
