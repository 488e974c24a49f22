package com.lannoren.android.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距: 列与列, 行与行之间留 space 像素.
 */
public class RecyclerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public RecyclerSpaceItemDecoration(int space, int spanCount) {
        mSpace = space;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        outRect.left = column * mSpace / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        if (position >= mSpanCount) {
            outRect.top = mSpace;
        }
    }
}
