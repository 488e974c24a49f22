/*
 * Wires MemberMainDetailActivity's views and click handlers from an inflated layout, then tears
 * that wiring down again. The constructor looks each id up in the source view, stores typed views
 * into the target's fields, and attaches debounced click listeners that forward to the target's
 * handler methods. The views that carry listeners are also kept in private fields. After
 * construction, unbind may be called once: it clears the target's view fields, detaches every
 * listener it attached and drops the target reference.
 */
package com.lannoren.library.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HeadPortraitView;
import com.lannoren.library.prepayment.R;

public class MemberMainDetailActivity_ViewBinding<T extends MemberMainDetailActivity> implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * This field and the seven below are kept so unbind can remove the click listener from each view
   * it was attached to. Five of them (head, crops, integration, debt, prepayment) have no matching
   * field on the target.
   */
  private View mTradeGroupView;

  private View vipLayoutView;

  private View linkLayoutView;

  private View headView;

  private View cropsView;

  private View integrationView;

  private View deptView;

  private View prepaymentView;

  @UiThread
  public MemberMainDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // not of the requested class. A layout change that drops or retypes one of these views
    // therefore fails at construction rather than later with a null.
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.lib_tv_name, "field 'mUserNameText'", TextView.class);
    target.mUserAddressText = Utils.findRequiredViewAsType(source, R.id.lib_tv_address, "field 'mUserAddressText'", TextView.class);
    target.headPortraitView = Utils.findRequiredViewAsType(source, R.id.lib_img_head, "field 'headPortraitView'", HeadPortraitView.class);
    target.mCropsContainer = Utils.findRequiredViewAsType(source, R.id.lib_mCropsContainer, "field 'mCropsContainer'", LinearLayout.class);
    target.mIntegrationText = Utils.findRequiredViewAsType(source, R.id.lib_tv_jifen, "field 'mIntegrationText'", TextView.class);
    target.mDeptText = Utils.findRequiredViewAsType(source, R.id.lib_tv_debt, "field 'mDeptText'", TextView.class);
    target.mTradeNumText = Utils.findRequiredViewAsType(source, R.id.lib_tv_notes, "field 'mTradeNumText'", TextView.class);
    // This view is stored on the target as a plain View, so no cast check is made. The same
    // instance both fills the field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.lib_layout_notes, "field 'mTradeGroup' and method 'onTradeClicked'");
    target.mTradeGroup = view;
    mTradeGroupView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap reaches onTradeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTradeClicked();
      }
    });
    target.mPrepayAmountText = Utils.findRequiredViewAsType(source, R.id.lib_tv_amount, "field 'mPrepayAmountText'", TextView.class);
    target.memberLever = Utils.findRequiredViewAsType(source, R.id.lib_memberLever, "field 'memberLever'", TextView.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.lib_memberLever_layout, "field 'memberLayout'", LinearLayout.class);
    target.vipText = Utils.findRequiredViewAsType(source, R.id.lib_vipText, "field 'vipText'", TextView.class);
    target.vipImage = Utils.findRequiredViewAsType(source, R.id.lib_vipImage, "field 'vipImage'", ImageView.class);
    // The description names both the field and the handler, so a failed lookup reports which
    // binding needed the view. castView then checks that the view really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.lib_vipLayout, "field 'vipLayout' and method 'add2cancelVip'");
    target.vipLayout = Utils.castView(view, R.id.lib_vipLayout, "field 'vipLayout'", RelativeLayout.class);
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add2cancelVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_linkLayout, "field 'linkLayout' and method 'callVip'");
    target.linkLayout = Utils.castView(view, R.id.lib_linkLayout, "field 'linkLayout'", RelativeLayout.class);
    linkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callVip();
      }
    });
    // From here on the views are only clickable regions: no target field is set, and the private
    // field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.lib_layout_head, "method 'onUserBaseInfoClicked'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserBaseInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_mUserCrops, "method 'onCropsClicked'");
    cropsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_layout_jifen, "method 'onIntegrationClicked'");
    integrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntegrationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_layout_debt, "method 'onDeptClicked'");
    deptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lib_layout_prepayment, "method 'onPrepaymentClicked'");
    prepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrepaymentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserNameText = null;
    target.mUserAddressText = null;
    target.headPortraitView = null;
    target.mCropsContainer = null;
    target.mIntegrationText = null;
    target.mDeptText = null;
    target.mTradeNumText = null;
    target.mTradeGroup = null;
    target.mPrepayAmountText = null;
    target.memberLever = null;
    target.memberLayout = null;
    target.vipText = null;
    target.vipImage = null;
    target.vipLayout = null;
    target.linkLayout = null;

    // Each anonymous listener holds the target, so a view that stays alive would keep the activity
    // reachable until its listener is removed. These calls rely on the constructor having set
    // every one of these fields.
    mTradeGroupView.setOnClickListener(null);
    mTradeGroupView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
    linkLayoutView.setOnClickListener(null);
    linkLayoutView = null;
    headView.setOnClickListener(null);
    headView = null;
    cropsView.setOnClickListener(null);
    cropsView = null;
    integrationView.setOnClickListener(null);
    integrationView = null;
    deptView.setOnClickListener(null);
    deptView = null;
    prepaymentView.setOnClickListener(null);
    prepaymentView = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
