/*
 * Reuses the create-member form and save flow to edit an existing member. The id comes from the
 * arguments, and performDataRequest loads the member, replaces mMember and fills the fields. The
 * inherited save then sends the entity with the customer id set.
 */
package com.lannoren.library.member.view;

import android.os.Bundle;

import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.DTOMemberBaseInfo;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.rest.PrePaymentRestApi;

/**
 * 修改会员的基本信息（姓名、手机号、地址）。会员 id 在 MemberMainDetailActivity.PARAM_MEMBER_ID。
 */
public class MemberInfoActivity extends CreateMemberActivity {

    private String mCustomerId;

    @Override
    protected void onHandleArguments(Bundle args) {
        mCustomerId = args.getString(MemberMainDetailActivity.PARAM_MEMBER_ID);
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("会员信息");
    }

    @Override
    protected void performDataRequest() {
        showLoadingProgress();
        PrePaymentRestApi.get().queryFarmerCustomerBaseInfoById(mCustomerId, new RequestCallback<DTOMemberBaseInfo>() {
            @Override
            public void onSuccess(Object url, DTOMemberBaseInfo resp) {
                dismissLoadingProgress();
                // If the customer is missing, the form stays empty and mMember stays the blank new
                // entity.
                if (resp == null || resp.getCustomer() == null) {
                    return;
                }
                mMember = resp.getCustomer();
                // The id is stored on the entity so that the request sent by the inherited click
                // handler carries it.
                mMember.setCustomerId(mCustomerId);
                mNameEdit.setText(mMember.getCustomerNme());
                mPhoneEdit.setText(mMember.getCustomerPhone());
                mAddressEdit.setText(mMember.getAddress());
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                dismissLoadingProgress();
                ToastUtil.showToast(message);
                // A failed load closes the screen, so the form cannot be saved without the
                // member's data.
                finish();
            }
        });
    }
}
