/*
 * Finds the title bar's left icon, title and right text views in an activity once, then sets them
 * through chainable calls. Each setter does nothing when its view is missing or of another type,
 * so screens with only part of the bar can still use it. build returns the title TextView.
 */
package com.nc.any800.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

/** 界面里标题栏（titlebar_*）的设置 */
public class TitleBuilder {
    private final View mLeft;
    private final TextView mTitle;
    private final View mRight;

    public TitleBuilder(Activity activity) {
        // The activity's content view must already be set; otherwise every lookup returns null and
        // all setters do nothing.
        mLeft = activity.findViewById(R.id.titlebar_iv_left);
        mTitle = (TextView) activity.findViewById(R.id.titlebar_tv);
        mRight = activity.findViewById(R.id.titlebar_tv_right);
    }

    public TitleBuilder setTitleText(String text) {
        if (mTitle != null) {
            mTitle.setText(text);
        }
        return this;
    }

    public TitleBuilder setLeftImage(int resId) {
        // The instanceof check also fails for a null view.
        if (mLeft instanceof ImageView) {
            ((ImageView) mLeft).setImageResource(resId);
            mLeft.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        if (mLeft != null) {
            mLeft.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightText(String text) {
        // Only setting the text makes the right view visible; setting a listener alone does not.
        if (mRight instanceof TextView) {
            ((TextView) mRight).setText(text);
            mRight.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        if (mRight != null) {
            mRight.setOnClickListener(listener);
        }
        return this;
    }

    public View build() {
        return mTitle;
    }
}
