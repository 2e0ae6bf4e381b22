/*
 * Gives grid items a left gap that grows with column index, sharing spacing across spanCount
 * columns; spanCount must be nonzero.
 */
package com.fenrimex.android.ui.attachment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;

        if (parent.getChildAdapterPosition(view) != 0) {
            // Integer arithmetic: with spacing 12, spanCount 3 and position 5, the column is 2 and
            // left is 24 / 3 = 8.
            outRect.left = column * spacing / spanCount;
        }
    }
}
