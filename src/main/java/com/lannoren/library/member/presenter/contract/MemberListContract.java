/*
 * Declares the member-list view callbacks and two presenter shapes: a fetch by store id alone, and
 * a paged, searchable fetch that MemberListPresenter implements.
 */
package com.lannoren.library.member.presenter.contract;

import com.lannoren.android.dto.DTOCustomer;

import java.util.List;

public interface MemberListContract {

    interface View{
        void bindMemberList(List<DTOCustomer> customers);
        void onError(String message);
    }

    interface PosPresenter{
        void fetchMemberList(String storeId);
    }

    interface AppPresenter{
        void fetchMemberList(String storeId, boolean isLoadMore);
        /**
         * isLoadMore chooses between appending the next page and restarting from the first page.
         */
        void fetchMemberList(String storeId,String searchKey, boolean isLoadMore);
    }
}
