/*
 * Lets the user reorder a CardAdapter's rows by dragging through ItemTouchHelper, with swiping
 * turned off.
 */
package app.ring.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CardAdapter;

import java.util.Collections;

public final class ItemMoveCallback extends ItemTouchHelper.Callback {
    public final CardAdapter adapter;

    public ItemMoveCallback(CardAdapter cardAdapter) {
        this.adapter = cardAdapter;
    }

    @Override // ItemTouchHelper.Callback
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags 3 are UP | DOWN (1 | 2) and swipe flags are 0, so rows move only vertically
        // and can never be swiped away.
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    @Override // ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // The backing list is swapped before notifying, so data and view agree. ItemTouchHelper
        // calls onMove for each row crossed: dragging from 0 to 2 swaps 0 and 1, then 1 and 2.
        Collections.swap(this.adapter.items, fromPosition, toPosition);
        this.adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override // ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
