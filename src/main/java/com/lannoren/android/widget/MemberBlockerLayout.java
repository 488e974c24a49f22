/*
 * Shows an icon with a title and subtitle, all taken from XML attributes of the MemberBlockView
 * styleable. onInitializeCompleted finds the views by id. The two attribute-taking constructors
 * then copy the attribute values into those views, so the views must already be set when initAttrs
 * runs. The one-argument constructor reads no attributes and leaves the views as inflated.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.ndb.android.R;

public class MemberBlockerLayout extends BaseFrameLayout{

    ImageView mBlockIcon;
    TextView mBlockTitle;
    TextView mBlockSubTitle;

    public MemberBlockerLayout(Context context) {
        super(context);
    }

    public MemberBlockerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttrs(context,attrs);
    }

    public MemberBlockerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttrs(context,attrs);
    }

    private void initAttrs(Context context,AttributeSet attrs){

        // Reads by raw index (0 the drawable, 1 the title, 2 the subtitle), so these numbers must
        // match the attributes' positions in the styleable array. A missing attribute yields null,
        // which clears that text or image.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MemberBlockView);
        String blockTitle = typedArray.getString(1);
        String blockSubTitle = typedArray.getString(2);
        Drawable drawable = typedArray.getDrawable(0);
        mBlockTitle.setText(blockTitle);
        mBlockSubTitle.setText(blockSubTitle);
        mBlockIcon.setImageDrawable(drawable);
        // Hands the array back for reuse; this must come after the last read from it.
        typedArray.recycle();

    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.component_member_blocker_row;
    }

    @Override
    protected void onInitializeCompleted() {
        mBlockIcon = (ImageView) findViewById(R.id.mBlockIcon);
        mBlockTitle = (TextView) findViewById(R.id.mBlockTitle);
        mBlockSubTitle = (TextView) findViewById(R.id.mBlockSubTitle);
    }
}
