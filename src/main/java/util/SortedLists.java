/*
 * Keeps a list sorted by using Collections.binarySearch to place inserts and find removals. The
 * list must already be in order.
 */
package util;

import java.util.Collections;
import java.util.List;

/**
 * Binary-search insertion and removal on a list kept in compareTo order.
 */
public final class SortedLists {
	/** Inserts item where it keeps the list in order. */
	public static <T extends Comparable<? super T>> void insert(List<T> list, T item) {
		int index = Collections.binarySearch(list, item);
		// A miss returns -(insertion point) - 1, so -3 maps back to index 2.
		list.add(index < 0 ? -index - 1 : index, item);
	}

	/** Removes item if the search finds that very item; answers whether it did. */
	public static <T extends Comparable<? super T>> boolean remove(List<T> list, T item) {
		int index = Collections.binarySearch(list, item);
		if (index < 0 || list.get(index) != item) {
			return false;
		}
		list.remove(index);
		return true;
	}
}
