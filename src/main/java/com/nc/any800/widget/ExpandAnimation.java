/*
 * Animates a LinearLayout's height open or closed over 200 ms by rewriting its layout height each
 * frame. expand measures the full height against the parent's width, starts at 1 px and ends at
 * WRAP_CONTENT. collapse shrinks from the current measured height to zero, then hides the view.
 */
package com.nc.any800.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/** 展开/收起动画 */
public class ExpandAnimation {

    public static void expand(final LinearLayout v) {
        // The parent must already be laid out, since its width sets the measure width; an
        // unspecified height gives the content's natural height.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                // Height grows in proportion to t, e.g. target 300 at t=0.5 gives 150. Math.max
                // keeps every frame at 1 px or more, and the final frame switches to WRAP_CONTENT.
                v.getLayoutParams().height = t == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.max(1, (int) (target * t));
                v.requestLayout();
            }
        };
        a.setDuration(200);
        v.startAnimation(a);
    }

    public static void collapse(final LinearLayout v, Animation.AnimationListener listener) {
        // Uses the last measurement, so the view must have been laid out before collapsing.
        final int initial = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                if (t == 1) {
                    v.setVisibility(View.GONE);
                    // Restores WRAP_CONTENT after hiding, so a later show starts from the natural
                    // size.
                    v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    v.getLayoutParams().height = initial - (int) (initial * t);
                }
                v.requestLayout();
            }
        };
        a.setDuration(200);
        a.setAnimationListener(listener);
        v.startAnimation(a);
    }
}
