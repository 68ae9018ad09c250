/*
 * Gives every item view a fixed bottom offset in pixels and leaves the other three sides at zero,
 * so rows of a vertical RecyclerView are separated by a gap.
 */
package com.obrelor.app.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space below every row of a vertical list.
 */
public class SpaceItemDecorator extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position is never checked, so the last row also gets the gap below it.
        outRect.bottom = space;
    }
}
