/*
 * Draws grouped section headers for a RecyclerView. Consecutive items with the same name in mData
 * form a group. The first item of a group gets a top gap of mOffset filled with a background band
 * and the upper-cased name. Each later item gets a divider strip mDividerHeight tall. A name of
 * "-1" suppresses decoration, and an empty name gives a zero gap. setData must be called before
 * layout, and the list's indices must line up with adapter positions.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DensityUtil;

import java.util.List;

public class SectionDecoration extends RecyclerView.ItemDecoration{
    private static final String TAG = "SectionDecoration";
    private List<DecorationEntity> mData;
    private Context mContext;
    private Paint mPaint;
    private int mOffset;//区块第一行的高度
    private int mDividerHeight;//分隔线的高度
    private TextPaint mTextPaint;
    private Paint.FontMetrics mFontMetrics;

    public SectionDecoration(Context context){
        this.mContext = context;
        Resources res = mContext.getResources();
        // The 1dp divider is converted to pixels once here, so spacing stays consistent across
        // screen densities.
        mDividerHeight = DensityUtil.dip2px(mContext, 1); //两个区块之间的高度
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#F0F0F0")); //分割区块背景颜色

        //用于画字体
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(DensityUtil.dip2px(context, 14)); //每个区块字体的大小
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mFontMetrics = new Paint.FontMetrics();
        // Header band height, read in pixels from a dimension resource.
        mOffset = res.getDimensionPixelSize(R.dimen.sectioned_top); //每个区块上边距

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Items named "-1" keep the default offsets, so no gap is reserved above them.
        if(mData.get(pos).getName().equals("-1")) {
            return;
        }
        // A non-first item of a group reserves only the divider height. A group's first item
        // reserves the full header height, or nothing when its name is empty.
        if (pos != 0 && !isFirstInGroup(pos)) {
            outRect.top = mDividerHeight; //如果不是第一个下面区块的话，每个区块距离等于 mDividerHeight
        } else {
            outRect.top = mOffset;  // 当前区块
            if(mData.get(pos).getName().equals("")) {
                outRect.top = 0;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // break ends the whole loop, so neither this child nor any later visible child is
            // drawn on.
            if(mData.get(position).getName().equals("-1")) {
                break;
            }
            String textLine = mData.get(position).getName().toUpperCase();
            if(textLine.equals("")) {
                // top and bottom are equal, so this rectangle has zero height. The break then
                // stops drawing for the remaining children.
                float top = view.getTop();
                float bottom = view.getTop();
                c.drawRect(left, top, right, bottom, mPaint);
                break;
            } else {
                float itemTop = view.getTop();
                if (position != 0 && !isFirstInGroup(position)) { //普通行的矩形区域
                    // The divider strip sits just above the item and extends 15dp further left
                    // than the left padding.
                    c.drawRect(left - DensityUtil.dip2px(mContext, 15), itemTop - mDividerHeight , right, itemTop, mPaint);
                } else { // 当前区块的矩形区域
                    c.drawRect(left, itemTop - mOffset, right, itemTop, mPaint);

                    // mFontMetrics is never filled, so descent stays 0 and textHeight equals the
                    // text size. With itemTop 200, mOffset 40 and a text size of 28, textY = 200 -
                    // 20 + 14 = 194, where mOffset / 2 is integer division.
                    float textHeight  = (mTextPaint.getTextSize() + mFontMetrics.descent);
                    float textY = itemTop  - mOffset / 2 + textHeight / 2;
                    c.drawText(textLine, left + DensityUtil.dip2px(mContext, 15), textY, mTextPaint);                }
            }
        }
    }

    /**
     * 判断是否是项目组的第一行
     */
    private boolean isFirstInGroup(int pos) {
        // Position 0 always starts a group because there is no previous item to compare with.
        if (pos == 0) {
            return true;
        } else {
            String prevGroupId = mData.get(pos - 1).getName();
            String groupId = mData.get(pos).getName();
            // Groups are defined only by adjacent names, so equal names that are not next to each
            // other start separate groups.
            return !prevGroupId.equals(groupId);
        }

    }

    /**
     * Stores the reference without copying, so later changes to the list affect offsets and
     * drawing on the next layout pass.
     */
    public void setData(List<DecorationEntity> data){
        this.mData = data;
    }
}
