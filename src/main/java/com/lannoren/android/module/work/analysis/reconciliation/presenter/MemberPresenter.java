/*
 * Collects newly added members for MemberDetailActivity through a MemberModule, appending each
 * loaded page to one list and handing that list to the activity's adapter. Unlike the sales and
 * credit presenters, it does not clear the list before a refresh request. Old rows remain until
 * the first new page arrives and replaces them.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter;

import com.lannoren.android.module.work.analysis.model.MemberBean;
import com.lannoren.android.module.work.analysis.reconciliation.module.MemberModule;
import com.lannoren.android.module.work.analysis.reconciliation.view.MemberDetailActivity;
import com.lannoren.android.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class MemberPresenter {
    MemberDetailActivity activity;
    MemberModule memberModule;

    public MemberPresenter(MemberDetailActivity activity) {
        this.activity = activity;
        memberModule = new MemberModule();
    }

    /**
     * Grows across load-more calls. A refresh empties it only inside onSuccess.
     */
    private List<MemberBean> memberBeanList = new ArrayList<>();

    public void fetchAddMembers(final boolean isLoadMore, String storeId, String queryDate) {
        memberModule.getMembers(isLoadMore, storeId, queryDate, new RequestCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(Object tag, List<MemberBean> dto) {
                // If a refresh's first page is empty, this branch is never reached, so the
                // previous rows stay in the list.
                if (!isLoadMore) {
                    memberBeanList.clear();
                }
                // dto is never null or empty here, because MemberModule calls onSuccess only with
                // a non-empty list.
                for (int i = 0; i < dto.size(); i++) {
                    memberBeanList.add(dto.get(i));
                }
                activity.adapter.setMlist(memberBeanList);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
            }
        });
    }
}
