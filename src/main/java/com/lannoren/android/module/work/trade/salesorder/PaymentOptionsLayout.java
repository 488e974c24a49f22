/*
 * Builds its views in code: a white panel of option rows pinned to the bottom of an overlay, which
 * starts hidden. initView fills the rows, setIndex marks the current row, and startSlideInAnim
 * shows the layout and slides the panel up. mIndex is kept across initView calls, so the same
 * option is marked again after a rebuild.
 */
package com.lannoren.android.module.work.trade.salesorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lannoren.android.module.work.SimpleRowHolder;

import java.util.Map;

/**
 * 结算方式选择: 从底部滑出的选项列表, 盖在开单页上. 选项按 initView 的参数顺序编号 0, 1, 2...,
 * 每项的 Map 含 headIcon(图标资源), optionName(名称), 可选 optionDesc(说明).
 * 点一项即选中它, 回调 OnItemSelected 并收起; 点遮罩处只收起.
 */
public class PaymentOptionsLayout extends FrameLayout {
    private final LinearLayout mOptionsContainer;
    private SimpleRowHolder[] mRows = new SimpleRowHolder[0];
    private int mIndex;
    private OnItemSelected mListener;

    public PaymentOptionsLayout(Context context) {
        this(context, null);
    }

    public PaymentOptionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x80000000);
        mOptionsContainer = new LinearLayout(context);
        mOptionsContainer.setOrientation(LinearLayout.VERTICAL);
        mOptionsContainer.setBackgroundColor(0xffffffff);
        // The clickable panel consumes taps itself, so touches between rows never reach the
        // overlay listener that hides the layout.
        mOptionsContainer.setClickable(true);
        addView(mOptionsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        setVisibility(GONE);
    }

    @SafeVarargs
    public final void initView(Map<String, Object>... options) {
        mOptionsContainer.removeAllViews();
        mRows = new SimpleRowHolder[options.length];
        for (int i = 0; i < options.length; i++) {
            final int id = i;
            SimpleRowHolder row = SimpleRowHolder.create(mOptionsContainer);
            Object desc = options[i].get("optionDesc");
            row.bind((String) options[i].get("optionName"), desc == null ? null : desc.toString(), null);
            row.check.setVisibility(VISIBLE);
            row.check.setImageResource((Integer) options[i].get("headIcon"));
            row.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndex(id);
                    setVisibility(GONE);
                    if (mListener != null) mListener.onSelected(id);
                }
            });
            mOptionsContainer.addView(row.itemView);
            mRows[i] = row;
        }
        // Reapplies the previous selection to the new rows. If that index is past the new row
        // count, no row is marked.
        setIndex(mIndex);
    }

    public void setOnItemSelectedListener(OnItemSelected listener) {
        this.mListener = listener;
    }

    /**
     * 标出当前选中的结算方式
     */
    public void setIndex(int index) {
        mIndex = index;
        for (int i = 0; i < mRows.length; i++) {
            // Every row is rewritten, so an old check mark is cleared. For example, index 1 over
            // three rows gives "", "✓", "".
            mRows[i].right.setText(i == index ? "✓" : "");
        }
    }

    public void startSlideInAnim() {
        setVisibility(VISIBLE);
        // Y moves from one panel height below the panel's place to its place, so the panel rises
        // from the bottom edge over 250 ms. Only the panel animates; the overlay appears at once.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim.setDuration(250);
        mOptionsContainer.startAnimation(anim);
    }

    public interface OnItemSelected {
        void onSelected(int id);
    }
}
