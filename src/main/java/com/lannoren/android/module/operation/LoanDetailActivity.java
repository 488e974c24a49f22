/*
 * Shows one loan application and lets the store approve or refuse it while it is pending. The loan
 * id comes in through the intent, the presenter fetches the detail and calls back showLoanDetail,
 * and both buttons go through the presenter's confirmLoanStatus. A successful confirmation posts a
 * LoanConfirmEvent so list screens reload, then closes this screen.
 */
package com.lannoren.android.module.operation;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.DTOLoanDetail;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.operation.contract.LoanDetailContract;
import com.lannoren.android.module.operation.presenter.LoanDetailPresenter;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.CircleImageView;
import com.lannoren.ndb.android.R;

import de.greenrobot.event.EventBus;

public class LoanDetailActivity extends BasicActivity implements LoanDetailContract.View {

  public static final String LOAN_ID = "loan_id";

  /**
   * Action codes sent to the presenter for approval and refusal.
   */
  private static final int TYPE_CONFIRM = 1;
  private static final int TYPE_REJECTED = 2;

  @BindView(R.id.applicant_icon) CircleImageView applicantIcon;
  @BindView(R.id.applicant_name) TextView applicantName;
  @BindView(R.id.apply_status) TextView applyStatus;
  @BindView(R.id.apply_amount) TextView applyAmount;
  @BindView(R.id.loan_deadline) TextView loanDeadline;
  @BindView(R.id.apply_purpose) TextView applyPurpose;
  @BindView(R.id.apply_time) TextView applyTime;
  @BindView(R.id.btn_layout) View btnLayout;

  private long loanId;
  private LoanDetailPresenter mPresenter;

  @Override protected int inflateContentView() {
    return R.layout.activity_loan_detail;
  }

  @Override protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
    configNavigationMenu("贷款详情");
  }

  @Override protected void onViewInitialized() {
    // Defaults to 0 when the intent carries no id.
    loanId = getIntent().getLongExtra(LOAN_ID, 0);
    mPresenter = new LoanDetailPresenter(this);
  }

  @Override protected void performDataRequest() {
    mPresenter.getLoanDetail(loanId);
  }

  @OnClick(R.id.btn_refuse) void clickRefuse() {
    mPresenter.confirmLoanStatus(loanId, TYPE_REJECTED, "");
  }

  @OnClick(R.id.btn_agree) void clickAgree() {
    mPresenter.confirmLoanStatus(loanId, TYPE_CONFIRM, "");
  }

  @Override public void showLoanDetail(DTOLoanDetail detail) {
    this.applicantName.setText(detail.getUserName());
    String amount;
    // Amounts over 10000 are shown in units of ten thousand: 30000 becomes 3.0 and prints as 3万元,
    // 15000 as 1.5万元, while exactly 10000 is not over the limit and prints as 10000元.
    if (detail.getApplyAmount() > 10000) {
      amount = doubleTrans(detail.getApplyAmount() / 10000) + "万元";
    } else {
      amount = doubleTrans(detail.getApplyAmount()) + "元";
    }
    this.applyAmount.setText(amount);
    this.loanDeadline.setText(String.valueOf(detail.getLoanDuration()) + "个月");
    this.applyPurpose.setText(detail.getPurpose());
    this.applyTime.setText(detail.getApplyTime());

    // 0 is shown as pending and 1 as approved; any other value is shown as not approved.
    int status = detail.getStoreConfirmStatus();
    if (status == 0) {
      this.applyStatus.setText("待审批");
    } else if (status == 1) {
      this.applyStatus.setText("审批通过");
    } else {
      this.applyStatus.setText("审批未通过");
    }

    // Approve/refuse buttons only for loans still pending
    if (status == 0) {
      btnLayout.setVisibility(View.VISIBLE);
    } else {
      btnLayout.setVisibility(View.GONE);
    }
  }

  // Drops the fraction part from whole numbers
  private String doubleTrans(double d) {
    // Compares with the rounded value: for 3.0, 3 - 3.0 == 0 so it prints through long as 3, while
    // 1.5 falls through and prints as 1.5.
    if (Math.round(d) - d == 0) {
      return String.valueOf((long) d);
    }
    return String.valueOf(d);
  }

  @Override public void confirmLoanStatus(boolean success) {
    if (success) {
      LoanConfirmEvent event = new LoanConfirmEvent();
      // Status 0 is the value LoanListFragment checks before refreshing.
      event.setStatus(0);
      EventBus.getDefault().post(event);
      finish();
    } else {
      ToastUtil.showToast("处理失败，请重新确认");
    }
  }

  /**
   * Shows the same message whatever the error code.
   */
  @Override public void onResponseError(int errorCode, String errorMessage) {
    ToastUtil.showToast("获取贷款详情错误");
  }
}
