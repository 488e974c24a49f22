/*
 * Pairs a View that receives a DTODummingMembers list with a Presenter that requests that list for
 * a view id and a store id.
 */
package com.lannoren.android.module.operation.contract;

import com.lannoren.android.bean.ext.DTODummingMembers;
import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

/**
 * Monitor credit members contract.
 */

public interface CreditMemberContract {
    interface View extends BaseView<Presenter> {
        void disposeMemberList(DTODummingMembers data);
    }

    interface Presenter extends BasePresenter {
        void getCreditMemberList(int viewId, String storeId);
    }
}
