/*
 * Lets the user create the recharge or prepayment password. On sure, it sends the text of
 * mPasswordView with the same id and type code that RechargeFragmentDialog uses for its existence
 * check. On success it swaps the container to a new EnterPasswordFragment, passing on the
 * operation listener, so the user next enters the password just set. The title depends on
 * CashPreference.isRecharge().
 */
package com.lannoren.library.prepayment.recharge.view;

import android.view.View;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.FragmentUtils;
import com.lannoren.library.prepayment.preferences.CashPreference;
import com.lannoren.library.rest.PrePaymentRestApi;

/**
 * 设置密码界面
 * 
 *
 */
public class SetPasswordFragment extends BasePasswordFragment {

	/**
	 * Handed to the EnterPasswordFragment created after a successful save; it may be null, in
	 * which case none is set.
	 */
	private EnterPasswordFragment.OnDialogOperationListener onDialogOperationListener;

	@Override
	protected void onInitializeView() {
		super.onInitializeView();
	}
	
	@Override
	protected View.OnClickListener setOnSureListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPassword();
			}
		};
	}

	/**
	 * 设置密码
	 */
	private void setPassword(){
      String objectId = null;
      String customerType = null;
      // Same mapping as RechargeFragmentDialog.queryIsFirstRecharge: store id with "1" when
      // isRecharge() is true, otherwise customer id with "2".
      if(CashPreference.getInstance().isRecharge()){
        // 商户用户
        objectId = CashPreference.getInstance().getStoreId();
        customerType = "1";
      } else {
        // 普通客户
        objectId = CashPreference.getInstance().getCustomerId();
        customerType = "2";
      }
		// The password is read from the view at click time and sent as entered.
		PrePaymentRestApi.get().setPassword(objectId, customerType, mPasswordView.getText().toString(), new RequestCallback<Boolean>() {
			@Override
			public void onSuccess(Object tag, Boolean dto) {
				EnterPasswordFragment enterPasswordFragment = new EnterPasswordFragment();
				if(onDialogOperationListener != null){
					enterPasswordFragment.setOnDialogOperationListener(onDialogOperationListener);
				}
				// Swaps RECHARGE_CONTAINER in the parent fragment, the same container
				// RechargeFragmentDialog used to place this fragment, so the enter-password step
				// replaces this one.
				FragmentUtils.replace(getParentFragment(), FragmentUtils.RECHARGE_CONTAINER, enterPasswordFragment);
			}

			@Override
			public void onResponseError(int errorCode, String message) {
				ToastUtil.showToast(getHostActivity(), message);
			}
		});
	}

	public EnterPasswordFragment.OnDialogOperationListener getOnDialogOperationListener() {
		return onDialogOperationListener;
	}

	public void setOnDialogOperationListener(EnterPasswordFragment.OnDialogOperationListener onDialogOperationListener) {
		this.onDialogOperationListener = onDialogOperationListener;
	}


  @Override
  protected String setTitle() {
    // Only the wording changes: the recharge title when isRecharge() is true, otherwise the
    // customer prepayment title.
    return CashPreference.getInstance().isRecharge()? "设置充值密码":"设置用户预存款密码";
  }
	
	

}
