/*
 * Shows the recharge confirmation page inside an alert. When the view initializes it fills the
 * title and the amount and enables the sure button. A click on sure sends a recharge request built
 * from values read from CashPreference. On success the returned print info is posted on RxBus, a
 * toast is shown and the parent dialog is dismissed; on error only the server message is shown.
 * The fragment relies on CashPreference already holding the store, customer, amount and password,
 * and on its parent fragment being a BaseDialogFragment.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.core.PrePaymentPrintInterface;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.R2;
import com.lannoren.library.prepayment.preferences.CashPreference;
import com.lannoren.library.rest.PrePaymentRestApi;

public class PerformRechargeFragment extends BaseAlertFragment {


  /**
   * 充值金额
   */
  @BindView(R2.id.recharge_amount)
  TextView mRechargeAmount;
  /**
   * 标题
   */
  @BindView(R2.id.title)
  TextView mTitle;

  @Override
  protected int setContentIdRes() {
    return R.layout.fragment_perform_charge_content_layout;
  }

  @Override
  protected int setTitleIdRes() {
    return R.layout.fragment_alert_title_layout;
  }

  @Override
  protected void onInitializeView() {
    // The base setup runs first, then the three steps below; all of them use bound views, so those
    // views must already be bound at this point.
    super.onInitializeView();
    setTitle();
    displayRechargeAmount();
    enableSureButton();
  }

  /**
   *  设置标题
   */
  private void setTitle() {
    mTitle.setText(getTitle());
  }

  /**
   * 允许确认按钮点击,用于确认按钮是不灰色的
   */
  private void enableSureButton() {
    QuickClickInterceptor.interceptQuickClick(mSureBtn);
    mSureBtn.setEnabled(true);
    mSureBtn.setTextColor(getResources().getColor(R.color.orange1));
  }

  /**
   * 显示充值金额
   */
  private void displayRechargeAmount() {
    // The stored amount string is shown as is; the same string is parsed and sent in
    // performRecharge, so the user confirms exactly what is submitted.
    mRechargeAmount.setText(CashPreference.getInstance().getCashAmount());
  }

  @Override
  protected View.OnClickListener setOnSureListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Every click that gets past this line sends a separate recharge request, so the
        // interceptor call with 2000 is made before the request.
        QuickClickInterceptor.interceptQuickClick(v, 2000);
        performRecharge();
        // The request is asynchronous, so the keyboard is hidden right away, before any response
        // arrives.
        InputUtil.hideSoftInputFromWindow(getActivity());
      }
    };
  }

  /**
   * 执行充值操作,进入这个方法,密码已经验证成功
   */
  private void performRecharge() {
    // Every field is read fresh from the CashPreference singleton at click time, so the values
    // held there when sure is pressed are the ones sent.
    String storeId = CashPreference.getInstance().getStoreId();
    CashPreference.getInstance().getStoreName();
    String customerId = CashPreference.getInstance().getCustomerId();
    CashPreference.getInstance().getCustomerName();
    String cashAmount = CashPreference.getInstance().getCashAmount();
    String password = CashPreference.getInstance().getPassword();

    PrePaymentRestApi.get().recharge(storeId, customerId, TextUtil.parseDoubleFromString(cashAmount), password,
        new RequestCallback<PrePaymentPrintInterface.PrePrintInfo>() {
          @Override
          public void onSuccess(Object tag, PrePaymentPrintInterface.PrePrintInfo dto) {
            // 事件通知
            RxBus.getInstance().post(dto);
            // After the toast, the enclosing dialog is closed by casting getParentFragment() to
            // BaseDialogFragment, so this fragment must sit inside one or the cast throws.
            ToastUtil.showToast(getHostActivity(), "充值成功");
            ((BaseDialogFragment) getParentFragment()).dismiss();
          }

          @Override
          public void onResponseError(int errorCode, String message) {
            // On error the dialog stays open, so the user can press sure again.
            ToastUtil.showToast(getHostActivity(), message);
          }
        });

  }

  /**
   * 获取标题名称
   */
  private String getTitle() {
    return "充值确认";
  }

}
