/*
 * Form screen that validates a member's name and phone, fills the shared mMember entity and saves
 * it through PrePaymentRestApi. Store and area ids come from the user profile only when the entity
 * lacks them, so a subclass that loads an existing member keeps that member's values. On success
 * the screen returns RESULT_OK and closes. On error it stays open and shows the server message.
 */
package com.lannoren.library.member.view;

import android.view.View;
import android.widget.EditText;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.DTOMemberBaseInfo;
import com.lannoren.android.dto.DTOMemberCreationEntity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.rest.PrePaymentRestApi;

/**
 * 新增会员：姓名、手机号、地址，保存到当前门店。
 */
public class CreateMemberActivity extends BasicActivity implements View.OnClickListener {

    protected EditText mNameEdit;
    protected EditText mPhoneEdit;
    protected EditText mAddressEdit;
    /** 新增时为空实体；编辑时为服务器返回的会员 */
    protected DTOMemberCreationEntity mMember = new DTOMemberCreationEntity();

    @Override
    protected int inflateContentView() {
        return R.layout.activity_member_edit;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("新增会员");
    }

    @Override
    protected void onViewInitialized() {
        mNameEdit = (EditText) findViewById(R.id.member_edit_name);
        mPhoneEdit = (EditText) findViewById(R.id.member_edit_phone);
        mAddressEdit = (EditText) findViewById(R.id.member_edit_address);
        findViewById(R.id.member_edit_save).setOnClickListener(this);
    }

    /**
     * A new member needs nothing loaded, so no request is made here; MemberInfoActivity overrides
     * this to fetch an existing member.
     */
    @Override
    protected void performDataRequest() {
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so input made only of spaces counts as empty during validation.
        String name = mNameEdit.getText().toString().trim();
        String phone = mPhoneEdit.getText().toString().trim();
        if (!TextUtil.isValidate(name)) {
            ToastUtil.showToast("请输入会员姓名");
            return;
        }
        // The phone is checked only after the name passes, so each attempt shows one toast, for
        // the first field that fails.
        if (!InputUtil.isMobile(phone)) {
            ToastUtil.showToast("手机号码格式不正确，请重新输入");
            return;
        }
        if (mMember.getStoreId() == null) {
            mMember.setStoreId(UserProfileService.getStoreId());
        }
        if (mMember.getAreaId() == null) {
            mMember.setAreaId(UserProfileService.getAreaId());
        }
        mMember.setCustomerNme(name);
        mMember.setCustomerPhone(phone);
        // The address is optional and is saved even when empty.
        mMember.setAddress(mAddressEdit.getText().toString().trim());
        // Both callbacks dismiss the progress indicator, so every response path clears it.
        showLoadingProgress();
        PrePaymentRestApi.get().createOrUpdateFarmerCustomer(mMember, new RequestCallback<DTOMemberBaseInfo>() {
            @Override
            public void onSuccess(Object url, DTOMemberBaseInfo resp) {
                dismissLoadingProgress();
                ToastUtil.showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                dismissLoadingProgress();
                ToastUtil.showToast(message);
            }
        });
    }
}
