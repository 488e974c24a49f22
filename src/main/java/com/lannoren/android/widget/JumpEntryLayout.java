/*
 * Builds a row with a title, a subtitle and a right-side image, filled from XML attributes. The
 * attribute constructor reads the title, the subtitle, a flag for showing the subtitle and an
 * integer code for the image's visibility, then inflates the layout and applies them. The
 * single-argument constructor only inflates, leaving the layout's own contents. Title and subtitle
 * text can be changed later through the setters.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.core.R;

/**
 * This is a jump layout.
 *
 */

public class JumpEntryLayout extends LinearLayout {
    private TextView titleView;
    private TextView subView;
    private ImageView rightImage;
    private String titleName; //标题内容
    private String subName; //副标题内容
    /**
     * Defaults to true, so the subtitle shows unless the attribute turns it off.
     */
    private boolean subShow; //副标题控制显示内容标志
    /**
     * Attribute code matched against M_GONE, M_VISIBLE and M_INVISBLE; the default 0 matches none
     * of them and leaves the image as the layout defines it.
     */
    private int visibility; //图片不显示控制

    public JumpEntryLayout(Context context) {
        super(context);
        initView();
    }

    public JumpEntryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.jump_entry_layout_attrs);

        titleName = typedArray.getString(R.styleable.jump_entry_layout_attrs_title_name);
        subName = typedArray.getString(R.styleable.jump_entry_layout_attrs_sub_name);
        subShow = typedArray.getBoolean(R.styleable.jump_entry_layout_attrs_sub_show, true);
        visibility = typedArray.getInteger(R.styleable.jump_entry_layout_attrs_right_visibility, 0);
        // Recycled only after all reads, since the TypedArray must not be used after recycle.
        typedArray.recycle();
        initView();
        initData();
    }

    private static final int M_GONE = 1;
    private static final int M_VISIBLE = 2;
    private static final int M_INVISBLE = 3;

    private void initView() {
        // With this view as the root, inflate attaches the layout's children to this row and
        // returns this row, so the lookups below search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jump_entry_layout, this);
        titleView = (TextView) view.findViewById(R.id.jump_entry_layout_title);
        subView = (TextView) view.findViewById(R.id.jump_entry_layout_sub);
        rightImage = (ImageView) view.findViewById(R.id.jump_entry_layout_right);

    }

    private void initData() {
        titleView.setText(titleName);
        subView.setText(subName);
        if (subShow) {
            subView.setVisibility(View.VISIBLE);
        } else {
            subView.setVisibility(View.GONE);
        }
        switch (visibility) {
            case M_GONE:
                rightImage.setVisibility(View.GONE);
                break;
            case M_VISIBLE:
                rightImage.setVisibility(View.VISIBLE);
                break;
            case M_INVISBLE:
                rightImage.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the shown text; the titleName field keeps its attribute value.
     */
    public void setTitleName(String titleName) {
        this.titleView.setText(titleName);
    }

    public void setSubName(String subName) {
        this.subView.setText(subName);
    }
}
