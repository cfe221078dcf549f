/*
 * Exposes a ListModel as a CountSource. The size query reads the wrapped model through
 * ListModel.sizeOf. Every counting query is handed to the matching static CountSupport method,
 * which receives this delegate rather than the model.
 */
package app.rows;

import app.bubble.CountSource;
import app.bubble.CountSupport;

public final class ListAdapterDelegate implements CountSource {

    public final ListModel adapter;

    @Override
    public int countVisible(boolean shiftPressed) {
        return CountSupport.countVisible(this, shiftPressed);
    }

    @Override
    public int countTotal() {
        return CountSupport.countTotal(this);
    }

    @Override
    public int countHidden() {
        return CountSupport.countHidden(this);
    }

    @Override
    public int countSelected(boolean shiftPressed) {
        return CountSupport.countSelected(this, shiftPressed);
    }

    public ListAdapterDelegate(ListModel adapter) {
        this.adapter = adapter;
    }

    @Override
    public int countActive(boolean shiftPressed) {
        return CountSupport.countActive(this, shiftPressed);
    }

    @Override
    public final int size() {
        // Of all the methods here, only this one reads the wrapped model. The other methods pass
        // their shiftPressed or allowNested flag to CountSupport unchanged.
        return ListModel.sizeOf(this.adapter);
    }

    @Override
    public int countSkipped(boolean shiftPressed) {
        return CountSupport.countSkipped(this, shiftPressed);
    }

    @Override
    public int countEnabled(boolean shiftPressed) {
        return CountSupport.countEnabled(this, shiftPressed);
    }

    @Override
    public long countWeighted(boolean allowNested) {
        return CountSupport.countWeighted(this, allowNested);
    }
}
