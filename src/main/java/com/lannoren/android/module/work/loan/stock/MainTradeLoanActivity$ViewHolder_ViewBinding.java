/*
 * Binds the seven views of one MainTradeLoanActivity list row onto a ViewHolder and clears them
 * again. The constructor looks up each view by id and checks its type, so a missing view or a
 * wrong type in the layout fails at bind time. unbind nulls the same fields and may be called only
 * once.
 */
package com.lannoren.android.module.work.loan.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class MainTradeLoanActivity$ViewHolder_ViewBinding<T extends MainTradeLoanActivity.ViewHolder>
    implements Unbinder {
  protected T target;

  /**
   * The field names do not all match the ids: mLoanValue1, mLoanValue2 and mLoanValue3 feed the
   * free loan, rate loan and unpaid rate views.
   */
  @UiThread public MainTradeLoanActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mSupplierName = Utils.findRequiredViewAsType(source, R.id.mSupplierName, "field 'mSupplierName'", TextView.class);
    target.mLoanIntroSyntax = Utils.findRequiredViewAsType(source, R.id.mLoanIntroSyntax, "field 'mLoanIntroSyntax'", TextView.class);
    target.mToBePaidValue = Utils.findRequiredViewAsType(source, R.id.mToBePaidValue, "field 'mToBePaidValue'", TextView.class);
    target.mFreeLoanValue = Utils.findRequiredViewAsType(source, R.id.mLoanValue1, "field 'mFreeLoanValue'", TextView.class);
    target.mRateLoanValue = Utils.findRequiredViewAsType(source, R.id.mLoanValue2, "field 'mRateLoanValue'", TextView.class);
    target.mUnpaiedRateValue = Utils.findRequiredViewAsType(source, R.id.mLoanValue3, "field 'mUnpaiedRateValue'", TextView.class);
    target.mLoanLookDetailBtn = Utils.findRequiredViewAsType(source, R.id.mLoanLookDetailBtn, "field 'mLoanLookDetailBtn'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSupplierName = null;
    target.mLoanIntroSyntax = null;
    target.mToBePaidValue = null;
    target.mFreeLoanValue = null;
    target.mRateLoanValue = null;
    target.mUnpaiedRateValue = null;
    target.mLoanLookDetailBtn = null;

    // Dropping the target reference is what makes a repeated unbind detectable.
    this.target = null;
  }
}
