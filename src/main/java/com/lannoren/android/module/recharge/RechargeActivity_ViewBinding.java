/*
 * Connects RechargeActivity's @BindView fields and @OnClick handlers to the inflated layout. The
 * constructor looks up each id in the source view and assigns it to the target's field, then
 * attaches debounced click listeners on wallet_pay, tv_pay and alipay that call wallet, tvPay and
 * alipay. unbind reverses this: it nulls the fields, detaches the listeners and drops the target,
 * and a second call throws because target is already null.
 */
package com.lannoren.android.module.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.MeasureRecyclerView;
import com.lannoren.ndb.android.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View view2131624831;

  private View view2131624628;

  private View view2131624837;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type, so the layout must contain every bound id.
    target.rechargeName = Utils.findRequiredViewAsType(source, R.id.recharge_name, "field 'rechargeName'", TextView.class);
    target.rechargeBalance = Utils.findRequiredViewAsType(source, R.id.recharge_balance, "field 'rechargeBalance'", TextView.class);
    target.amountRemark = Utils.findRequiredViewAsType(source, R.id.recharge_amount_remark, "field 'amountRemark'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_recycler, "field 'recyclerView'", MeasureRecyclerView.class);
    target.walletImage = Utils.findRequiredViewAsType(source, R.id.select_wallet, "field 'walletImage'", ImageView.class);
    target.alipayImage = Utils.findRequiredViewAsType(source, R.id.select_alipay, "field 'alipayImage'", ImageView.class);
    target.walletPayImage = Utils.findRequiredViewAsType(source, R.id.wallet_pay_image, "field 'walletPayImage'", ImageView.class);
    target.walletPayText = Utils.findRequiredViewAsType(source, R.id.wallet_pay_name, "field 'walletPayText'", TextView.class);
    target.walletTv = Utils.findRequiredViewAsType(source, R.id.wallet_balance, "field 'walletTv'", TextView.class);
    target.payLineTv = Utils.findRequiredViewAsType(source, R.id.wallet_pay_line, "field 'payLineTv'", TextView.class);
    // wallet_pay is both a bound field and a click target, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.wallet_pay, "field 'walletLayout' and method 'wallet'");
    target.walletLayout = Utils.castView(view, R.id.wallet_pay, "field 'walletLayout'", LinearLayout.class);
    view2131624831 = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'tvPay'");
    view2131624628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "method 'alipay'");
    view2131624837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipay();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rechargeName = null;
    target.rechargeBalance = null;
    target.amountRemark = null;
    target.recyclerView = null;
    target.walletImage = null;
    target.alipayImage = null;
    target.walletPayImage = null;
    target.walletPayText = null;
    target.walletTv = null;
    target.payLineTv = null;
    target.walletLayout = null;

    // Clearing listeners removes the references these views hold back to the activity before the
    // fields are nulled.
    view2131624831.setOnClickListener(null);
    view2131624831 = null;
    view2131624628.setOnClickListener(null);
    view2131624628 = null;
    view2131624837.setOnClickListener(null);
    view2131624837 = null;

    // Nulling target last makes any later unbind call hit the exception above.
    this.target = null;
  }
}
