/*
 * Supplies the ItemTouchHelper callback for a bookmarks list: rows can be swiped left or right but
 * not dragged, and a finished swipe passes the holder to the adapter's remove.
 */
package com.dorreza.urdutimes.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dorreza.urdutimes.adapters.BookmarksAdapter;

/**
 * Lets a bookmark row be swiped away to either side; the adapter removes it.
 */
public class SwipeTouchHelper extends ItemTouchHelper.Callback {

    private BookmarksAdapter adapter;

    public SwipeTouchHelper(BookmarksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero drag flags disable reordering, while both swipe directions are enabled.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false reports that no move took place, which matches the disabled dragging.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.remove(viewHolder);
    }
}
