/*
 * Password prompt that checks the typed password with the server, and CashPreference.isRecharge
 * picks one of two flows. In recharge mode it validates the store's recharge password, and on
 * success it saves the password and passes PerformRechargeFragment to FragmentUtils.replace for
 * the parent's recharge container. Otherwise it validates the customer's password, stores the
 * authorized flag and the password in CashPreference, and reports onConfirmClicked to the
 * registered listener. Cancel tells the listener before dismissing the parent dialog. The
 * forgot-password link swaps in ForgotPasswordFragment and hands it the same listener.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.FragmentUtils;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.preferences.CashPreference;
import com.lannoren.library.rest.PrePaymentRestApi;

/**
 * 输入当前密码
 */
public class EnterPasswordFragment extends BasePasswordFragment {

    /**
     * Bound here and made visible in onInitializeView.
     */
    @BindView(R.id.forgot_password)
    TextView mForgotPasswordTextView;


    /**
     * 分别对应点击取消和确认事件
     */
    public interface OnDialogOperationListener {
        void onCancelClicked();

        /**
         * Only the customer-password flow calls this; the recharge flow goes on to
         * PerformRechargeFragment without it.
         */
        void onConfirmClicked();
    }


    /**
     * May be null, and each call site checks before use. It is passed to ForgotPasswordFragment,
     * which gives it to the EnterPasswordFragment it creates after a reset.
     */
    private OnDialogOperationListener onDialogOperationListener;

    public OnDialogOperationListener getOnDialogOperationListener() {
        return onDialogOperationListener;
    }

    public void setOnDialogOperationListener(OnDialogOperationListener onDialogOperationListener) {
        this.onDialogOperationListener = onDialogOperationListener;
    }


    @Override
    protected void onInitializeView() {
        super.onInitializeView();
        enableForgotPasswordInTitle();
    }

    @Override
    protected View.OnClickListener setOnCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears about the cancel before the parent dialog is dismissed.
                if (onDialogOperationListener != null) onDialogOperationListener.onCancelClicked();
                ((BaseDialogFragment) getParentFragment()).dismiss();

            }
        };
    }

    @Override
    protected View.OnClickListener setOnSureListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止快速连点,设置有效间隔为2秒
                QuickClickInterceptor.interceptQuickClick(v, 2000);
                validatePassword();

            }
        };
    }

    private void validatePassword() {
        // The mode is read at click time, not when the fragment was created, so a change in
        // CashPreference between opening and confirming changes which endpoint is called.
        if (CashPreference.getInstance().isRecharge()) {
            validateRechargePassword();
        } else {
            validateRetailPassword();
        }
    }

    private void validateRetailPassword() {
        // Customer flow: validates against the customer id, using the password text exactly as
        // typed.
        PrePaymentRestApi.get().validateRetailPassword(CashPreference.getInstance().getCustomerId(),
                mPasswordView.getText().toString(), new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Object tag, Boolean dto) {
                        onPasswordValidated();
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        // 把密码验证标志置为false
                        CashPreference.getInstance().setAuthorized(false);
                        // The server's message is shown as-is.
                        ToastUtil.showToast(getHostActivity(), message);
                    }
                });
    }

    private void validateRechargePassword() {
        // Recharge flow: validates against the store id. On error only a toast appears, and the
        // authorized flag is left untouched.
        PrePaymentRestApi.get().validatePassword(CashPreference.getInstance().getStoreId(),
                mPasswordView.getText().toString(), new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Object tag, Boolean dto) {
                        performRecharge();
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        ToastUtil.showToast(getHostActivity(), message);
                    }
                });
    }

    private void onPasswordValidated() {
        // The flag and the password are stored before the listener runs, so the listener already
        // sees them in CashPreference.
        CashPreference.getInstance().setAuthorized(true);
        CashPreference.getInstance().setPassword(mPasswordView.getText().toString());
        if (onDialogOperationListener != null)
            onDialogOperationListener.onConfirmClicked();
    }

    private void performRecharge() {
        // Saved before the swap. Unlike the customer flow, this path does not set the authorized
        // flag.
        CashPreference.getInstance().setPassword(mPasswordView.getText().toString());
        PerformRechargeFragment performRechargeFragment = new PerformRechargeFragment();
        // The new step goes into the parent's RECHARGE_CONTAINER, so the same parent dialog hosts
        // it.
        FragmentUtils.replace(getParentFragment(),FragmentUtils.RECHARGE_CONTAINER,performRechargeFragment);
    }

    @OnClick(R.id.forgot_password)
    void onForgotPasswordClickListner() {
        // Passing the listener on lets it reach the fresh EnterPasswordFragment that
        // ForgotPasswordFragment creates after a successful reset.
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        forgotPasswordFragment.setOnDialogOperationListener(onDialogOperationListener);
        FragmentUtils.replace(getParentFragment(),FragmentUtils.RECHARGE_CONTAINER,forgotPasswordFragment);
    }

    @Override
    protected String setTitle() {
        // The wording follows the same isRecharge mode that picks the validation endpoint.
        return CashPreference.getInstance().isRecharge() ? "输入充值密码" : "输入用户密码";
    }

    private void enableForgotPasswordInTitle() {
        // The forgot-password link sits in the shared title layout and is made visible here.
        mForgotPasswordTextView.setVisibility(View.VISIBLE);
    }
}
