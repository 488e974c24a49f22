/*
 * A form row with a title, one editable value, an optional right arrow and an optional bottom
 * divider, configured from XML attributes or through setters. The base class inflates the layout
 * chosen by getInflatedLayout. The constructors then look up the child views and apply the
 * SimpleRow attributes. Later calls change the text, filters and input type of the single
 * EditText. Each filter setter replaces the whole filter array, so the most recent call decides
 * which filters apply.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.R;
import com.lannoren.android.widget.filter.EmojiFilter;
import com.lannoren.android.widget.filter.SpaceFilter;
import com.lannoren.android.widget.filter.SpecharsFilter;

/**
 * 业务组建
 */
public class SimpleRowLayout extends BaseFrameLayout {

    TextView mRowTitle;
    View mRightArrow;
    EditText mRowEditText;
    View mBottomLine;

    public SimpleRowLayout(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public SimpleRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads attributes; the one-argument constructor passes none and
        // gets the defaults. The lookups rely on the base constructor having inflated
        // getInflatedLayout.
        initAttrs(context, attrs);
    }

    /**
     * When an attribute is absent its default applies: arrow hidden, divider shown, plain text
     * input and no digit restriction. The title, value and hint stay empty.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        mRowTitle = (TextView) findViewById(R.id.mRowTitle);
        mRightArrow = findViewById(R.id.mRightArrow);

        mRowEditText = (EditText) findViewById(R.id.mRowEditText);
        mBottomLine = findViewById(R.id.mBottomLine);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleRow);

        String title = typedArray.getString(R.styleable.SimpleRow_row_title);
        String subTitle = typedArray.getString(R.styleable.SimpleRow_row_subTitle);
        String subHint = typedArray.getString(R.styleable.SimpleRow_row_subHint);
        boolean arrow = typedArray.getBoolean(R.styleable.SimpleRow_row_arrow_visible, false);
        boolean divider = typedArray.getBoolean(R.styleable.SimpleRow_row_divider_visible, true);

        int inputType = typedArray.getInt(R.styleable.SimpleRow_android_inputType, InputType.TYPE_CLASS_TEXT);

        CharSequence digits = typedArray.getText(R.styleable.SimpleRow_android_digits);

        mRowTitle.setText(title);
        mRowEditText.setText(subTitle);
        mRowEditText.setHint(subHint);

        mRightArrow.setVisibility(arrow ? VISIBLE : GONE);
        mBottomLine.setVisibility(divider ? VISIBLE : GONE);

        // Emoji filtering is the starting filter. setSpaceFilter and setEditFilter overwrite it
        // rather than add to it.
        mRowEditText.setFilters(new InputFilter[]{new EmojiFilter()});
        mRowEditText.setInputType(inputType);

        //限制可输入的字符
        if (!TextUtils.isEmpty(digits)) {
            // Set after setInputType, this key listener decides which characters are accepted. For
            // example, digits of "0123456789" accept only numerals.
            mRowEditText.setKeyListener(DigitsKeyListener.getInstance(digits.toString()));
        }

        //回收
        typedArray.recycle();
    }

    @Override
    protected int getInflatedLayout() {
        //POS使用单独的布局
        return NDBApplication.PLATFORM.equals(ApplicationType.POS.name()) ? R.layout.pos_component_simple_row : R.layout.component_simple_row;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    public EditText getmRowEditText() {
        return mRowEditText;
    }

    /**
     * Removing focus keeps a tap from opening the keyboard, and TYPE_NULL stops input methods from
     * editing the text. setSubTitle can still change the text.
     */
    public void disableEditable() {
        mRowEditText.setFocusable(false);
        mRowEditText.setFocusableInTouchMode(false);
        mRowEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mRowEditText.setInputType(InputType.TYPE_NULL);//设置为不可编辑
    }

    /**
     * 设置空格，表情,特殊字符限制输入
     */
    public void setSpaceFilter() {
        mRowEditText.setFilters(new InputFilter[]{new EmojiFilter(), new SpecharsFilter(), new SpaceFilter()});
    }

    public void setTitle(String title) {
        mRowTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mRowEditText.setText(subTitle);
    }

    /**
     * Returns an empty string rather than null when the field holds no text.
     */
    public String getEditValue() {
        Editable editable = mRowEditText.getText();
        return editable != null ? editable.toString() : "";
    }

    public void setEditFilter(int len) {
        // Caps input at len characters; for example, 11 allows eleven. This also replaces any
        // emoji, special-character or space filters set earlier.
        mRowEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
    }

    /**
     * 设置
     *
     * @param inputType
     */
    public void setInputType(int inputType) {
        mRowEditText.setInputType(inputType);
    }


}
