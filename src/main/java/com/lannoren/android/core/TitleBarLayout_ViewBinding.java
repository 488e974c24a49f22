/*
 * Binds the title bar's child views to the fields of a TitleBarLayout and clears them again. The
 * constructor looks up each view by id under source, and unbind nulls the same eleven fields and
 * drops its target, so a second unbind throws IllegalStateException.
 */
package com.lannoren.android.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TitleBarLayout_ViewBinding<T extends TitleBarLayout> implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses it to detect a repeat call.
   */
  protected T target;

  @UiThread
  public TitleBarLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent under source or the
    // view has another type, so the layout must hold all eleven ids.
    target.mLeftGroup = Utils.findRequiredViewAsType(source, R.id.mLeftGroup, "field 'mLeftGroup'", LinearLayout.class);
    target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.mLeftIcon, "field 'mLeftIcon'", ImageView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.mLeftText, "field 'mLeftText'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.mTitleText, "field 'mTitleText'", TextView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.mRightIcon, "field 'mRightIcon'", ImageView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.mRightText, "field 'mRightText'", TextView.class);
    // From here on, the ids no longer follow the field names; for example, mShopCartLayout comes
    // from enter_shopping_cart.
    target.mVerticalIconTextLayout = Utils.findRequiredViewAsType(source, R.id.vertical_icon_text_layout, "field 'mVerticalIconTextLayout'", LinearLayout.class);
    target.mVerticalIcon = Utils.findRequiredViewAsType(source, R.id.vertical_icon, "field 'mVerticalIcon'", ImageView.class);
    target.mVerticalText = Utils.findRequiredViewAsType(source, R.id.vertical_text, "field 'mVerticalText'", TextView.class);
    target.mShopCartLayout = Utils.findRequiredViewAsType(source, R.id.enter_shopping_cart, "field 'mShopCartLayout'", RelativeLayout.class);
    target.mShopCartText = Utils.findRequiredViewAsType(source, R.id.shopping_cart_number, "field 'mShopCartText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftGroup = null;
    target.mLeftIcon = null;
    target.mLeftText = null;
    target.mTitleText = null;
    target.mRightIcon = null;
    target.mRightText = null;
    target.mVerticalIconTextLayout = null;
    target.mVerticalIcon = null;
    target.mVerticalText = null;
    target.mShopCartLayout = null;
    target.mShopCartText = null;

    // Cleared last, after the fields, so the next unbind hits the check above.
    this.target = null;
  }
}
