/*
 * Loads the credit customer list for the current store. getCreditMemberList checks the stored
 * store id and user name, then asks RestApi for the list filtered by type and keyword. It hands
 * the DTO to the view, or shows the server message as a toast. The view given to the constructor
 * is cast to Context for every toast, so it must be a Context or a ClassCastException follows.
 */
package com.lannoren.android.module.operation.presenter;

import android.content.Context;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.bean.ext.DTODummingMembers;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.operation.contract.CreditMemberContract;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.nc.any800.widget.toast.HnToast;

/**
 * 代赊账通知客户列表  Presenter层实现
 */
public class CreditMemberPresenter extends BaseHnPresenter<CreditMemberContract.View> implements CreditMemberContract.Presenter{

    public CreditMemberPresenter(CreditMemberContract.View view) {
        super(view);
    }

    @Override
    public void getCreditMemberList(int type,String keyword) {

        // A store id of "0" counts as unset, and the request is skipped with a toast. Any other
        // value must parse as a long at the request below.
        if (UserProfileService.getStoreId().equals("0")){
            HnToast.makeText((Context) mView, "门店ID为空!").show();
            return;
        }
        String userName = UserProfileService.getUserName();
        // The user name is only checked for null here; it is not sent with the request.
        if(userName == null){
            HnToast.makeText((Context) mView, "用户名字为空!").show();
            return;
        }
        RestApi.get().queryCreditCustomerList(Long.valueOf(UserProfileService.getStoreId()),
                type, keyword, new RequestCallback<DTODummingMembers>() {
                    @Override
                    public void onSuccess(Object tag, DTODummingMembers dto) {

                        // The view receives the DTO as returned, with no filtering or empty check.
                        mView.disposeMemberList(dto);

                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        HnToast.makeText((Context) mView, message).show();
                    }
                });
    }

}
