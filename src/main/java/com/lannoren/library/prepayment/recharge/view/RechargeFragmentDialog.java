/*
 * Hosts the recharge password flow. When its view initializes it asks the server whether a
 * password already exists for the current account. It then places an EnterPasswordFragment in
 * RECHARGE_CONTAINER if one exists, or a SetPasswordFragment if not. The operation listener stored
 * here is handed to whichever child is created, so setOnDialogOperationListener must be called
 * before that query returns. A dismiss listener set by the caller is forwarded from onDismiss.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.content.DialogInterface;

import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.FragmentUtils;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.preferences.CashPreference;
import com.lannoren.library.rest.PrePaymentRestApi;

/**
 * 充值对话框
 *
 */
public class RechargeFragmentDialog extends BaseDialogFragment {

  public final static String TAG_RECHARGE_DIALOG = "RechargeFragmentDialog";

  /**
   * Optional listener; when null, dismissal runs only the base behaviour.
   */
  private DialogInterface.OnDismissListener onDismissListener;

  private EnterPasswordFragment.OnDialogOperationListener onDialogOperationListener;

  @Override
  protected int inflateContentView() {
    return  R.layout.dialog_recharge;
  }

  @Override
  protected void onInitializeView() {
    queryIsFirstRecharge();
  }

  /**
   *  设置当前显示的fragment
   * @param isPasswordExsit
   */
  private void setCurrentFragment(boolean isPasswordExsit){
    if(isPasswordExsit){
      EnterPasswordFragment enterPasswordFragment = new EnterPasswordFragment();
      enterPasswordFragment.setOnDialogOperationListener(onDialogOperationListener);
      FragmentUtils.replace(RechargeFragmentDialog.this, FragmentUtils.RECHARGE_CONTAINER, enterPasswordFragment);
    } else {
      SetPasswordFragment setPasswordFragment =  new SetPasswordFragment();
      setPasswordFragment.setOnDialogOperationListener(onDialogOperationListener);
      FragmentUtils.replace(RechargeFragmentDialog.this, FragmentUtils.RECHARGE_CONTAINER, setPasswordFragment);
    }
  }

  /**
   *  查询是否为第一次充值
   */
  private void queryIsFirstRecharge() {
    String objectId = null;
    String customerType = null;
    // isRecharge() decides whose password is checked: true uses the store id with type "1", false
    // uses the customer id with type "2". SetPasswordFragment.setPassword uses the same mapping,
    // so the two must stay in step.
    if(CashPreference.getInstance().isRecharge()){
      // 商户用户
      objectId = CashPreference.getInstance().getStoreId();
      customerType = "1";
    } else {
      // 普通客户
      objectId = CashPreference.getInstance().getCustomerId();
      customerType = "2";
    }
    PrePaymentRestApi.get().isPasswordExsit(objectId, customerType, new RequestCallback<Boolean>() {

      @Override
      public void onSuccess(Object tag, Boolean dto) {
        // The server's answer alone picks the child fragment; on error no child is placed and only
        // a toast appears.
        setCurrentFragment(dto);
      }

      @Override
      public void onResponseError(int errorCode, String message) {
        ToastUtil.showToast(getHostActivity(), message);
      }
    });
  }

  public void setOnDissListener(DialogInterface.OnDismissListener onDissListener) {
    this.onDismissListener = onDissListener;
  }

  public void setOnDialogOperationListener(EnterPasswordFragment.OnDialogOperationListener onDialogOperationListener) {
    this.onDialogOperationListener = onDialogOperationListener;
  }

  /**
   * The base dismissal runs first, then the caller's listener if one was set.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (onDismissListener != null) {
      onDismissListener.onDismiss(dialog);
    }
  }

}
