/*
 * Builds view animations: an endless spin that showRotation starts and closeRotation stops, the
 * two linked through the view's tag, and show/hide effects picked by the ANIMATION_* codes.
 * showToastAnimation and hideToastAnimation return unstarted 300 ms sets for the caller to start,
 * and each hide variant plays the same properties as its show variant in reverse.
 */
package com.nc.any800.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationUtil {

	
	//旋转动画 一直旋转
	public static void showRotation(View mView){
		// With one value the animator runs from the current rotation to 3600 degrees: ten turns
		// per 8000 ms cycle, a steady 450 degrees per second under the linear interpolator.
		// Auto-cancel stops other animators on this view's rotation when this one starts.
		ObjectAnimator rotation = ObjectAnimator.ofFloat(mView, "rotation", 360*10);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setDuration(8000);
		rotation.setRepeatCount(ObjectAnimator.INFINITE);
	    rotation.setRepeatMode(ObjectAnimator.RESTART);
	    rotation.setAutoCancel(true);
	    rotation.start();
	    // Stored in the tag, replacing any earlier tag, so closeRotation can find it; the tag must
	    // hold nothing else while the view spins.
	    mView.setTag(rotation);
	}
	
	//取消旋转动画
	public static void closeRotation(View mView){
		// Cancel leaves the view at the angle it had reached.
		ObjectAnimator rotation = (ObjectAnimator) mView.getTag();
		if(rotation!=null){
			rotation.cancel();
		}
	}
	
	/**
	 * 默认
	 */
	public static final int ANIMATION_DEFAULT = 0;

	/**
	 * 抽屉动画
	 */
	public static final int ANIMATION_DRAWER = 1;

	/**
	 * 缩放动画
	 */
	public static final int ANIMATION_SCALE = 2;

	public static final int ANIMATION_PULL = 3;

	/**
	 * 显示动画
	 * 
	 * @param mView
	 * @param animationType
	 * @return
	 */
	public static AnimatorSet showToastAnimation(View mView, int animationType) {
		// Unknown type codes fall to the plain fade, so the result is never null.
		AnimatorSet set = null;

		switch (animationType) {
		case ANIMATION_DRAWER:

			set = new AnimatorSet();
			// Starts one measured height above its place; an unmeasured view has height 0, so only
			// the fade shows.
			ObjectAnimator duration1 = ObjectAnimator.ofFloat(mView,"translationY", -mView.getMeasuredHeight(),0);
			ObjectAnimator duration2 = ObjectAnimator.ofFloat(mView,"alpha", 0, 1);
			set.playTogether(duration1, duration2);
			set.setDuration(300);
			break;

		case ANIMATION_SCALE:

			set = new AnimatorSet();
			ObjectAnimator animScaleX = ObjectAnimator.ofFloat(mView,"scaleX", 0, 1);
			ObjectAnimator animScaleY = ObjectAnimator.ofFloat(mView,"scaleY", 0, 1);
			set.playTogether(animScaleX, animScaleY);

			set.setDuration(300);

			break;

		case ANIMATION_PULL:
			set = new AnimatorSet();
			// Same as the drawer but from below, one measured height down.
			ObjectAnimator animPull1 = ObjectAnimator.ofFloat(mView,"translationY", mView.getMeasuredHeight(),0);
			ObjectAnimator animPull2 = ObjectAnimator.ofFloat(mView,"alpha", 0, 1);
			set.playTogether(animPull1, animPull2);
			set.setDuration(300);

			break;

		default:

			set = new AnimatorSet();
			ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "alpha", 0f, 1f);
			set.play(anim);
			set.setDuration(300);
			break;
		}

		return set;
	}

	/**
	 * 隐藏动画
	 * 
	 * @param mView
	 * @param animationType
	 * @return
	 */
	public static AnimatorSet hideToastAnimation(View mView, int animationType) {

		AnimatorSet set = null;

		switch (animationType) {
		case ANIMATION_DRAWER:

			set = new AnimatorSet();
			ObjectAnimator duration1 = ObjectAnimator.ofFloat(mView,"translationY",0, -mView.getMeasuredHeight());
			ObjectAnimator duration2 = ObjectAnimator.ofFloat(mView,"alpha", 1, 0);
			set.playTogether(duration1, duration2);
			set.setDuration(300);
			break;

		case ANIMATION_SCALE:

			set = new AnimatorSet();
			ObjectAnimator animScaleX = ObjectAnimator.ofFloat(mView,"scaleX", 1, 0);
			ObjectAnimator animScaleY = ObjectAnimator.ofFloat(mView,"scaleY", 1, 0);
			set.playTogether(animScaleX, animScaleY);

			set.setDuration(300);

			break;

		case ANIMATION_PULL:
			set = new AnimatorSet();
			ObjectAnimator animPull1 = ObjectAnimator.ofFloat(mView,"translationY", 0, mView.getMeasuredHeight());
			ObjectAnimator animPull2 = ObjectAnimator.ofFloat(mView,"alpha", 1, 0);
			set.playTogether(animPull1, animPull2);
			set.setDuration(300);

			break;

		default:

			set = new AnimatorSet();
			ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "alpha", 1f,
					0f);

			set.play(anim);
			set.setDuration(300);
			break;
		}

		return set;
	}

}
