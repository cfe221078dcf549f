package app.widget;

/**
 * A row's state.
 */
public interface RowState {
}
