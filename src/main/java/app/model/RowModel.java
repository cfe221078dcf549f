package app.model;

/**
 * A row's model.
 */
public interface RowModel {
}
