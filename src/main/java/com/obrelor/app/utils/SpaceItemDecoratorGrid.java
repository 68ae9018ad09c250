/*
 * Adds uniform spacing around RecyclerView items: every item gets left, right and bottom space,
 * and only layout positions 0 to 2 also get top space, so the first row has a top gap while later
 * rows rely on the bottom space of the row above.
 */
package com.obrelor.app.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoratorGrid extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoratorGrid(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Add top margin only for the first three items to avoid double space between items
        if(parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1 || parent.getChildLayoutPosition(view) == 2) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
