/*
 * Exposes an item count; sizeOf reads it from a given model.
 */
package app.rows;

/**
 * The caller's list model.
 */
public interface ListModel {
    int getItemCount();

    /**
     * The model's size.
     */
    static int sizeOf(ListModel model) {
        return model.getItemCount();
    }
}
