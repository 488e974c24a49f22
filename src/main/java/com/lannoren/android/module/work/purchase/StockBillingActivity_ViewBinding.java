/*
 * Connects StockBillingActivity's annotated fields and handlers to the views found under a source
 * view, and undoes that in unbind. Clicks go through DebouncingOnClickListener. Text watchers pass
 * on only afterTextChanged, and the credit toggle passes on its checked state. Each view that gets
 * a listener is kept in a field, together with its watcher where there is one, so unbind can
 * remove exactly what was added. unbind works once; a second call throws.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnTextView;
import com.lannoren.ndb.android.R;

/**
 * T lets the same binding serve StockBillingActivity or a subclass of it.
 */
public class StockBillingActivity_ViewBinding<T extends StockBillingActivity> implements Unbinder {
  protected T target;

  /**
   * View that gets the supplier click listener; kept so unbind can clear it.
   */
  private View view2131624925;

  private View view2131624930;

  /**
   * Watcher kept so unbind can remove this exact instance from the settle field.
   */
  private TextWatcher view2131624930TextWatcher;

  private View view2131624934;

  private TextWatcher view2131624934TextWatcher;

  private View view2131624931;

  private View view2131624854;

  private View view2131624937;

  @UiThread
  public StockBillingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view and is used in the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.select_supplier, "field 'mSupplierName' and method 'selectSupplier'");
    target.mSupplierName = Utils.castView(view, R.id.select_supplier, "field 'mSupplierName'", HnTextView.class);
    view2131624925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSupplier();
      }
    });
    target.mLayout_add_goods = Utils.findRequiredViewAsType(source, R.id.layout_add_goods, "field 'mLayout_add_goods'", LinearLayout.class);
    target.mTv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTv_goods_num'", TextView.class);
    target.mTv_goods_sum = Utils.findRequiredViewAsType(source, R.id.tv_goods_sum, "field 'mTv_goods_sum'", TextView.class);
    target.mCashTV = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'mCashTV'", TextView.class);
    target.mRemarkEdit = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'mRemarkEdit'", EditText.class);
    // The settle field's watcher is attached right after the field is assigned, so text set later
    // in code also reaches onSettleAfterChanged.
    view = Utils.findRequiredView(source, R.id.edit_settle, "field 'mSettleEdit' and method 'onSettleAfterChanged'");
    target.mSettleEdit = Utils.castView(view, R.id.edit_settle, "field 'mSettleEdit'", EditText.class);
    view2131624930 = view;
    view2131624930TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged is passed on. The other two callbacks do nothing.
        target.onSettleAfterChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131624930TextWatcher);
    target.mCreditLayout = Utils.findRequiredView(source, R.id.layout_credit, "field 'mCreditLayout'");
    view = Utils.findRequiredView(source, R.id.edit_credit, "field 'mCreditEdit' and method 'onCreditAfterChanged'");
    target.mCreditEdit = Utils.castView(view, R.id.edit_credit, "field 'mCreditEdit'", EditText.class);
    view2131624934 = view;
    view2131624934TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Passes the edited credit text on to onCreditAfterChanged.
        target.onCreditAfterChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131624934TextWatcher);
    target.mSettleLabel = Utils.findRequiredViewAsType(source, R.id.settle_label, "field 'mSettleLabel'", TextView.class);
    target.mCreditLabel = Utils.findRequiredViewAsType(source, R.id.credit_label, "field 'mCreditLabel'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, com.lannoren.android.R.id.btn_confirm, "field 'mConfirmBtn'", TextView.class);
    // The toggle is not kept in an activity field; only its checked state is passed to
    // onCreditToggle.
    view = Utils.findRequiredView(source, R.id.toggle_credit, "method 'onCreditToggle'");
    view2131624931 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCreditToggle(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_goods, "method 'selectGoods'");
    view2131624854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGoods();
      }
    });
    view = Utils.findRequiredView(source, com.lannoren.android.R.id.btn_cancel, "method 'clickCancel'");
    view2131624937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding on to views after unbinding.
    target.mSupplierName = null;
    target.mLayout_add_goods = null;
    target.mTv_goods_num = null;
    target.mTv_goods_sum = null;
    target.mCashTV = null;
    target.mRemarkEdit = null;
    target.mSettleEdit = null;
    target.mCreditLayout = null;
    target.mCreditEdit = null;
    target.mSettleLabel = null;
    target.mCreditLabel = null;
    target.mConfirmBtn = null;

    view2131624925.setOnClickListener(null);
    view2131624925 = null;
    ((TextView) view2131624930).removeTextChangedListener(view2131624930TextWatcher);
    view2131624930TextWatcher = null;
    view2131624930 = null;
    ((TextView) view2131624934).removeTextChangedListener(view2131624934TextWatcher);
    view2131624934TextWatcher = null;
    view2131624934 = null;
    ((CompoundButton) view2131624931).setOnCheckedChangeListener(null);
    view2131624931 = null;
    view2131624854.setOnClickListener(null);
    view2131624854 = null;
    view2131624937.setOnClickListener(null);
    view2131624937 = null;

    // Clearing the target marks the binding as unbound for the check at the top.
    this.target = null;
  }
}
