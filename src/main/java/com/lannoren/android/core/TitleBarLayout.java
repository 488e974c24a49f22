/*
 * Title bar view that inflates its own layout, binds its parts and routes their clicks to one
 * listener. configTitleBar chooses between a plain right icon and text pair and a stacked
 * icon-over-text group; setRightMessageLayout separately shows the cart button with its count
 * badge. Every clickable part uses this view as its OnClickListener, and onClick sorts each click
 * into left or right.
 */
package com.lannoren.android.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 标题栏: 左侧返回按钮 (图标+文字), 居中标题, 右侧按钮 (图标/文字, 或上图下文, 或带数量角标的购物车).
 * 点击左侧回调 onNavigationLeftClicked, 点击右侧任一按钮回调 onNavigationRightClicked.
 */
public class TitleBarLayout extends FrameLayout implements View.OnClickListener {

    public interface OnTitleBarClickListener {

        void onNavigationLeftClicked();

        void onNavigationRightClicked();
    }

    @BindView(R.id.mLeftGroup)
    LinearLayout mLeftGroup;
    @BindView(R.id.mLeftIcon)
    ImageView mLeftIcon;
    @BindView(R.id.mLeftText)
    TextView mLeftText;
    @BindView(R.id.mTitleText)
    TextView mTitleText;
    @BindView(R.id.mRightIcon)
    ImageView mRightIcon;
    @BindView(R.id.mRightText)
    TextView mRightText;
    @BindView(R.id.vertical_icon_text_layout)
    LinearLayout mVerticalIconTextLayout;
    @BindView(R.id.vertical_icon)
    ImageView mVerticalIcon;
    @BindView(R.id.vertical_text)
    TextView mVerticalText;
    @BindView(R.id.enter_shopping_cart)
    RelativeLayout mShopCartLayout;
    @BindView(R.id.shopping_cart_number)
    TextView mShopCartText;

    private OnTitleBarClickListener mListener;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this, true);
        // 48 dp converted to pixels and truncated: density 1.5 gives 72 px and density 2.75 gives
        // 132 px.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // Must follow inflate, since binding looks up the inflated child views.
        ButterKnife.bind(this);
        mLeftGroup.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mVerticalIconTextLayout.setOnClickListener(this);
        mShopCartLayout.setOnClickListener(this);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        mListener = listener;
    }

    /**
     * @param leftDrawable  左侧图标, 0 不显示
     * @param leftText      左侧文字
     * @param title         标题
     * @param rightDrawable 右侧图标, 0 不显示
     * @param rightText     右侧文字, 空不显示
     */
    public void configTitleBar(int leftDrawable, String leftText, String title, int rightDrawable, String rightText) {
        configTitleBar(leftDrawable, leftText, title, rightDrawable, rightText, false);
    }

    /**
     * @param verticalIconText true 时右侧图标与文字上下排列
     */
    public void configTitleBar(int leftDrawable, String leftText, String title, int rightDrawable, String rightText,
                               boolean verticalIconText) {
        setImage(mLeftIcon, leftDrawable);
        mLeftText.setText(leftText);
        mTitleText.setText(title);
        // Set to true, this hides the separate right icon and text and shows the stacked group;
        // set to false, it hides the group, and the right text shows only when non-empty.
        if (verticalIconText) {
            mRightIcon.setVisibility(GONE);
            mRightText.setVisibility(GONE);
            mVerticalIconTextLayout.setVisibility(VISIBLE);
            setImage(mVerticalIcon, rightDrawable);
            mVerticalText.setText(rightText);
        } else {
            mVerticalIconTextLayout.setVisibility(GONE);
            setImage(mRightIcon, rightDrawable);
            mRightText.setText(rightText);
            // The right text is hidden for null as well as empty text.
            mRightText.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        }
    }

    /**
     * 右侧购物车按钮及数量角标
     *
     * @param drawable 图标, 0 保持原图标
     * @param count    数量, 不大于 0 时不显示角标
     */
    public void setRightMessageLayout(int drawable, int count) {
        mShopCartLayout.setVisibility(VISIBLE);
        if (drawable != 0) {
            ((ImageView) mShopCartLayout.findViewById(R.id.shopping_cart_icon)).setImageResource(drawable);
        }
        mShopCartText.setText(String.valueOf(count));
        // The text is set even for a count of 0 or less, but the badge is then hidden: count 3
        // shows "3", and count 0 shows nothing.
        mShopCartText.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Any non-zero resource id shows the image; 0 hides the view instead of clearing it.
     */
    private static void setImage(ImageView view, int drawable) {
        if (drawable != 0) {
            view.setImageResource(drawable);
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (mListener == null) {
            return;
        }
        // Only the left group counts as left; the right icon, right text, stacked group and cart
        // all report as right, so a listener cannot tell them apart.
        if (v == mLeftGroup) {
            mListener.onNavigationLeftClicked();
        } else {
            mListener.onNavigationRightClicked();
        }
    }
}
