/*
 * Works in two passes that RecyclerView calls: getItemOffsets reserves a gap above each row after
 * the first, and onDraw paints the divider inside those gaps.
 */
package com.dorreza.urdutimes.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between the rows of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets no gap, so no divider sits above the first row.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Starts at child 1 to match the offsets. Each divider fills the gap that ends at that
        // child's top; for example, a 2 px drawable above a child at top 100 spans 98 to 100.
        for (int i = 1; i < parent.getChildCount(); i++) {
            int bottom = parent.getChildAt(i).getTop();
            divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
            divider.draw(canvas);
        }
    }
}
