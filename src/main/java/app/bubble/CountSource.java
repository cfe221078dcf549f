/*
 * Counts a list's items in several ways, some of them taking a shift-pressed or nesting flag.
 */
package app.bubble;

/**
 * Counts of a list's items.
 */
public interface CountSource {
    int size();

    int countTotal();

    int countVisible(boolean shiftPressed);

    int countHidden();

    int countSelected(boolean shiftPressed);

    int countActive(boolean shiftPressed);

    int countSkipped(boolean shiftPressed);

    int countEnabled(boolean shiftPressed);

    long countWeighted(boolean allowNested);
}
