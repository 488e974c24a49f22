/*
 * Shows a one-time tip bubble above a target view inside a RelativeLayout, and records in
 * UserPreference whether it has been read. showTipsForFirstTime re-shows an existing bubble found
 * by its id, or inflates a new one and places it by margins. hideBubbleViewIfExist hides it.
 * Nothing here sets the read flag to true, so the bubble keeps appearing until a caller passes
 * true to setHasRead.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daasuu.bl.BubbleLayout;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.android.utilities.Utils;
import com.lannoren.ndb.android.R;

/**
 * @desc 气泡管理类
 */

public class BubbleTipsViewManager {
    private static final String PREF_KEY_BUBBLE_HAS_READ = "bubble_has_read";

    private BubbleTipsViewManager() {
    }


    public static void setHasRead(boolean hasRead) {
        UserPreference.getInstance().saveBoolean(PREF_KEY_BUBBLE_HAS_READ, hasRead);
    }

    public static boolean hasRead() {
        return UserPreference.getInstance().getBoolean(PREF_KEY_BUBBLE_HAS_READ, false);
    }

    /**
     * 描述：气泡存在且可见时将其隐藏
     *
     * @param mRootRelativeContainer
     */
    public static void hideBubbleViewIfExist(RelativeLayout mRootRelativeContainer) {
        View bubble = mRootRelativeContainer.findViewById(R.id.mBubbleView);
        if (bubble != null && bubble.getVisibility() == View.VISIBLE) {
            bubble.setVisibility(View.GONE);
        }
    }

    /**
     * 只执行第一次
     *
     * @param attachedTarget 相较谁的位置
     */
    public static void showTipsForFirstTime(RelativeLayout mRootRelativeContainer, View attachedTarget) {

        View bubble = mRootRelativeContainer.findViewById(R.id.mBubbleView);
        // Once the read flag is true nothing happens, even if a hidden bubble is still in the
        // container.
        if (!BubbleTipsViewManager.hasRead()) {
            if (bubble != null && bubble.getVisibility() != View.VISIBLE) {
                bubble.setVisibility(View.VISIBLE);
            } else if (bubble == null) {
                Context context = attachedTarget.getContext();

                int[] outLocation = new int[2];
                attachedTarget.getLocationOnScreen(outLocation);

                BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(context).inflate(R.layout.component_bubble_layout, null);
                int bbWidth = DimenUtils.dip2px(142);
                int bbHeight = DimenUtils.dip2px(67);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                // The bubble is centred horizontally over the target and sits just above it.
                // Suppose the target is at screen x 100 and y 500 with width 60, the bubble is 284
                // by 134 px, and Utils.getStateHeight returns 50. Then left is 100 + 30 - 142 =
                // -12 and top is 500 - 134 - 50 = 316.
                int left = outLocation[0] + attachedTarget.getWidth() / 2 - bbWidth / 2;
                int top = outLocation[1] - bbHeight - Utils.getStateHeight(NDBApplication.getApplication());

                params.leftMargin = left;
                params.topMargin = top;
                mRootRelativeContainer.addView(bubbleLayout, params);
            }
        }
    }

}
