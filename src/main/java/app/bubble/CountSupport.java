/*
 * Static defaults a CountSource can pass its count calls to, each built on size() alone. Example:
 * a source of size 5 answers 5 for total, visible, active, enabled and weighted, and 0 for hidden,
 * selected and skipped, so visible plus hidden equals total.
 */
package app.bubble;

/**
 * Defaults of CountSource, computed from size(): every item counts as total, visible, active,
 * enabled and weighted, and none as hidden, selected or skipped. The flags are not read.
 */
public final class CountSupport {
    public static int countTotal(CountSource source) {
        return source.size();
    }

    public static int countVisible(CountSource source, boolean shiftPressed) {
        return source.size();
    }

    public static int countActive(CountSource source, boolean shiftPressed) {
        return source.size();
    }

    public static int countEnabled(CountSource source, boolean shiftPressed) {
        return source.size();
    }

    /**
     * The int size is widened to long, so weighted equals size with no scaling.
     */
    public static long countWeighted(CountSource source, boolean allowNested) {
        return source.size();
    }

    public static int countHidden(CountSource source) {
        return 0;
    }

    public static int countSelected(CountSource source, boolean shiftPressed) {
        return 0;
    }

    public static int countSkipped(CountSource source, boolean shiftPressed) {
        return 0;
    }
}
