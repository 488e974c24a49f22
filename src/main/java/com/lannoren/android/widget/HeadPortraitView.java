/*
 * A relative layout that inflates a head-image view with a VIP badge into itself and lets callers
 * reveal the badge. Every constructor runs init, which attaches the layout to this view and keeps
 * the two ImageViews it finds by id.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lannoren.android.core.R;

public class HeadPortraitView extends RelativeLayout {

    private ImageView headImageView;
    private ImageView headVipView;

    public HeadPortraitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HeadPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeadPortraitView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With this as the root, the layout is attached to this view and inflate returns this
        // view, so the lookups search its new children.
        View rootView = layoutInflater.inflate(R.layout.view_head_portrait, this);
        headImageView = (ImageView) rootView.findViewById(R.id.head_image);
        headVipView = (ImageView) rootView.findViewById(R.id.head_vip);
    }

    public void showVipView() {
        // Only showing the badge is offered; its starting visibility comes from the layout.
        headVipView.setVisibility(VISIBLE);
    }
}
