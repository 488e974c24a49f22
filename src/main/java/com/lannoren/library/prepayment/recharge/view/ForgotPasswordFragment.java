/*
 * Password-reset dialog: the user requests an SMS code, types it along with a new password, and
 * confirms. The isRecharge mode in CashPreference picks the title, the prompt wording, and the id
 * and type sent to the server, which are the store id with type 1 in recharge mode and the
 * customer id with type 2 otherwise. Two cross-checking watchers tie the confirm button to both
 * fields. A successful reset stores the new password and puts a fresh EnterPasswordFragment,
 * carrying the listener passed in, into the recharge container.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CountDownTimerTools;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.NetWorkUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.FragmentUtils;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.preferences.CashPreference;
import com.lannoren.library.rest.PrePaymentRestApi;

/**
 * 重置用户/充值密码
 */
public class ForgotPasswordFragment extends BaseAlertFragment {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.phone_perform)
    TextView mWarmPhonePerform;
    @BindView(R.id.get_register_code_btn)
    Button mRegisterCodeBtn;
    @BindView(R.id.et_password)
    EditText mPasswordView;
    @BindView(R.id.et_register)
    EditText mRegisterCodeView;
    /**
     * Used only to hand to the EnterPasswordFragment created after a successful reset.
     */
    private EnterPasswordFragment.OnDialogOperationListener onDialogOperationListener;

    public void setOnDialogOperationListener(EnterPasswordFragment.OnDialogOperationListener onDialogOperationListener) {
        this.onDialogOperationListener = onDialogOperationListener;
    }

    @Override
    protected int setContentIdRes() {
        return R.layout.fragment_forgot_password_layout;
    }

    @Override
    protected int setTitleIdRes() {
        return R.layout.fragment_alert_title_layout;
    }

    @Override
    protected void onInitializeView() {
        // The parent call comes first, so the buttons are wired and the width is set before this
        // fragment's own setup.
        super.onInitializeView();
        requestFocus();
        setTitle();
        displayPhoneWarm();
        setTextWatcher();
    }

    private void requestFocus() {
        // Focus goes to the code field, not the new-password field.
        InputUtil.focusKeywordView(getHostActivity(), mRegisterCodeView);
    }

    private void displayPhoneWarm() {
        String action;
        if (CashPreference.getInstance().isRecharge()) {
            action = "充值";
        } else {
            action = "消费";
        }
        // The phone number from CashPreference is shown through InputUtil.getSecureMobileText
        // rather than raw.
        mWarmPhonePerform.setText("本次" + action + "需要短信确认，验证码将发送至您的手机：" + InputUtil.getSecureMobileText
                (CashPreference.getInstance().getPhone()));
    }

    private void setTitle() {
        mTitle.setText(getTitle());
    }

    private void setTextWatcher() {
        // Each field gets a watcher that also reads the other field, so editing either one
        // re-checks both. With only one watcher, edits to the other field would never update the
        // button.
        observalEdit(mRegisterCodeView, mPasswordView);
        observalEdit(mPasswordView, mRegisterCodeView);
    }

    private void observalEdit(final EditText firstEditText, final EditText secondEditText) {
        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both texts must pass TextUtil.isValidate. Example: a typed code with a password
                // that still fails the check leaves confirm disabled until the password passes
                // too.
                if (TextUtil.isValidate(s.toString()) && TextUtil.isValidate(secondEditText.getText()
                        .toString())) {
                    enableSureButton(true);
                } else {
                    enableSureButton(false);
                }
            }
        });
    }

    private void enableSureButton(boolean enable) {
        mSureBtn.setEnabled(enable);
        if (enable) {
            mSureBtn.setTextColor(getResources().getColor(R.color.orange1));
        } else {
            // The disabled color here is bg_gray, not the text_black that BasePasswordFragment
            // uses.
            mSureBtn.setTextColor(getResources().getColor(R.color.bg_gray));
        }
    }

    @OnClick(R.id.get_register_code_btn)
    void onValidateButtonClick() {
        getValidateCode();
    }

    private void getValidateCode() {

        String id;
        String type;
        // This id and type choice is repeated in perFormResetPassword, and the two must stay in
        // step so the reset names the same account the code was sent for.
        if (CashPreference.getInstance().isRecharge()) {
            id = CashPreference.getInstance().getStoreId();
            type = "1";
        } else {
            id = CashPreference.getInstance().getCustomerId();
            type = "2";
        }

        // With no network only a toast is shown, no request is made, and the countdown does not
        // start.
        if (!NetWorkUtil.isNetworkAvailable(getHostActivity())) {
            ToastUtil.showToast(getHostActivity(), "当前网络不可用，请检查网络连接");
        } else {
            PrePaymentRestApi.get().sendValidationCode(type, id, new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object tag, Object dto) {
                    ToastUtil.showToast(getHostActivity(), "验证码发送中，请稍后");
                }

                @Override
                public void onResponseError(int errorCode, String message) {
                    ToastUtil.showToast(getHostActivity(), message);
                }
            });
            // Runs 60 seconds in 1-second ticks on mRegisterCodeBtn, and starts as soon as the
            // request is sent rather than when it succeeds.
            CountDownTimerTools mCountDownTimerUtils = new CountDownTimerTools(mRegisterCodeBtn, 60 * 1000, 1000);
            mCountDownTimerUtils.start();
        }
    }

    @Override
    protected View.OnClickListener setOnSureListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perFormResetPassword();
            }
        };
    }

    private void perFormResetPassword() {

        String id;
        String type;
        // Same mode rule as getValidateCode: store id with type 1, or customer id with type 2.
        if (CashPreference.getInstance().isRecharge()) {
            id = CashPreference.getInstance().getStoreId();
            type = "1";
        } else {
            id = CashPreference.getInstance().getCustomerId();
            type = "2";
        }

        // Argument order here is id then type, while sendValidationCode takes type first.
        PrePaymentRestApi.get().resetPassword(id, type, mPasswordView.getText().toString(),
                mRegisterCodeView.getText().toString(), new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Object tag, Boolean dto) {
                        // The new password is saved, and the new prompt gets the original
                        // listener, so the user enters the password again to continue the original
                        // flow.
                        CashPreference.getInstance().setPassword(mPasswordView.getText().toString());
                        EnterPasswordFragment enterPasswordFragment = new EnterPasswordFragment();
                        enterPasswordFragment.setOnDialogOperationListener(onDialogOperationListener);
                        ToastUtil.showToast(getHostActivity(), "密码重置成功");
                        FragmentUtils.replace(getParentFragment(),FragmentUtils.RECHARGE_CONTAINER,enterPasswordFragment);
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        ToastUtil.showToast(getHostActivity(), message);
                    }
                });
    }

    private String getTitle() {
        // The mode-based wording matches the one chosen for the prompt text.
        return CashPreference.getInstance().isRecharge() ? "重设充值密码" : "重设用户密码";
    }
}
