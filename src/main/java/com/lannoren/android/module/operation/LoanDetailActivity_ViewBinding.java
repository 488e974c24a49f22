/*
 * Binds LoanDetailActivity's views and click handlers from an inflated layout and clears them
 * again on unbind. The constructor looks up each required view by id, assigns it to the activity's
 * fields and attaches debouncing listeners that call clickRefuse and clickAgree. unbind nulls
 * those fields and detaches the listeners, and may run only once.
 */
package com.lannoren.android.module.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.CircleImageView;
import com.lannoren.ndb.android.R;

public class LoanDetailActivity_ViewBinding<T extends LoanDetailActivity> implements Unbinder {

  /**
   * Non-null while bound; unbind uses its null state to detect a second call.
   */
  protected T target;

  /**
   * The two button views are kept so unbind can remove their listeners.
   */
  private View view2131624698;

  private View view2131624699;

  @UiThread public LoanDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is absent or the view
    // has another type.
    target.applicantIcon =
        Utils.findRequiredViewAsType(source, R.id.applicant_icon, "field 'applicantIcon'",
            CircleImageView.class);
    target.applicantName =
        Utils.findRequiredViewAsType(source, R.id.applicant_name, "field 'applicantName'",
            TextView.class);
    target.applyStatus =
        Utils.findRequiredViewAsType(source, R.id.apply_status, "field 'applyStatus'",
            TextView.class);
    target.applyAmount =
        Utils.findRequiredViewAsType(source, R.id.apply_amount, "field 'applyAmount'",
            TextView.class);
    target.loanDeadline =
        Utils.findRequiredViewAsType(source, R.id.loan_deadline, "field 'loanDeadline'",
            TextView.class);
    target.applyPurpose =
        Utils.findRequiredViewAsType(source, R.id.apply_purpose, "field 'applyPurpose'",
            TextView.class);
    target.applyTime =
        Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'applyTime'", TextView.class);
    target.btnLayout = Utils.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'clickRefuse'");
    view2131624698 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not send the
    // confirmation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRefuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'clickAgree'");
    view2131624699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAgree();
      }
    });
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.applicantIcon = null;
    target.applicantName = null;
    target.applyStatus = null;
    target.applyAmount = null;
    target.loanDeadline = null;
    target.applyPurpose = null;
    target.applyTime = null;
    target.btnLayout = null;

    view2131624698.setOnClickListener(null);
    view2131624698 = null;
    view2131624699.setOnClickListener(null);
    view2131624699 = null;

    this.target = null;
  }
}
