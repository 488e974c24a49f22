/*
 * Grid of up to nine image views, three per row. Creating the views, loading images and handling
 * clicks are handed to a NineGridImageViewAdapter. setImagesData rebuilds every child and must
 * come after setAdapter, or no views are made. onMeasure and onLayout share cellSize, so the cells
 * they measure and place are the same size with the same spacing.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片: 最多 9 张, 每行 3 张, 图片由适配器显示, 点击回调适配器.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX = 9;
    private static final int COLUMNS = 3;

    /**
     * 4dp gap between cells in both directions.
     */
    private final int mGap;
    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mData = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(List<T> data) {
        removeAllViews();
        // Null data becomes an empty list and leaves the grid empty.
        mData = data == null ? new ArrayList<T>() : data;
        if (mAdapter == null) {
            return;
        }
        // Only the first nine items get views, but clicks still pass the full list.
        for (int i = 0; i < Math.min(mData.size(), MAX); i++) {
            // Copy of i for the listener, so each click reports its own position.
            final int index = i;
            ImageView imageView = mAdapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onItemImageClick(getContext(), index, mData);
                }
            });
            addView(imageView);
            mAdapter.onDisplayImage(getContext(), imageView, mData.get(i));
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // Example: width 300, no padding and gap 8 give (300 - 16) / 3 = 94 per cell.
        return (width - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Clamped so that narrow or unspecified widths give cells of 0, not negative sizes.
        int cell = Math.max(cellSize(width), 0);
        // Rounds up, so 4 children need 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // For example, 2 rows of 94 with a gap of 8 make 196 plus vertical padding; with no
        // children the height is 0.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // The column comes from i % 3 and the row from i / 3, so index 4 sits in row 1, column
            // 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
