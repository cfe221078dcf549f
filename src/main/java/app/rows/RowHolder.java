package app.rows;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.RowState;

import app.model.RowModel;

/**
 * Holder for one row's views, state and model. Every field is public and mutable and is assigned
 * directly, with no checks.
 */
public class RowHolder {

    public RecyclerView recycler;
    public TextView subtitleView;
    public RowState state;
    public TextView titleView;
    public RowModel model;

    public interface RowActionListener {
        /**
         * Called when a row action occurs.
         *
         * @param row Row holder
         * @param anchor View anchor
         * @param longClick flag passed with the action
         * @return handled
         */
        boolean onRowAction(RowHolder row, View anchor, boolean longClick);
    }
}
