/*
 * A vertical layout whose first child acts as a header that toggles the visibility of all later
 * children. The open flag, the visibility of the children from index 1 on and the listener
 * callback change together in show and hide. Both the header click and outside callers such as a
 * list use show and hide.
 */
package com.lannoren.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开的行: 第一个子View为标题, 点击标题展开/收起其余子View (内容), 初始为收起.
 * 展开/收起时回调 ExpandableLintener.
 */
public class ExpandableLayoutItem extends LinearLayout {

    public interface ExpandableLintener {

        void expand();

        void close();
    }

    private boolean mOpened;
    private ExpandableLintener mLintener;

    public ExpandableLayoutItem(Context context) {
        this(context, null);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the header gets a click handler; with no children, no toggle is wired and the
        // hiding loop below does nothing.
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpened) {
                        hide();
                    } else {
                        show();
                    }
                }
            });
        }
        // Content starts hidden once inflation has added the children, which matches mOpened
        // starting false.
        setContentVisibility(GONE);
    }

    public void setExpandableLintener(ExpandableLintener lintener) {
        mLintener = lintener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * 展开内容
     */
    public void show() {
        mOpened = true;
        setContentVisibility(VISIBLE);
        if (mLintener != null) {
            mLintener.expand();
        }
    }

    /**
     * 收起内容
     */
    public void hide() {
        mOpened = false;
        setContentVisibility(GONE);
        if (mLintener != null) {
            mLintener.close();
        }
    }

    private void setContentVisibility(int visibility) {
        // Starting at index 1 skips the header, so it stays visible in both states.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
