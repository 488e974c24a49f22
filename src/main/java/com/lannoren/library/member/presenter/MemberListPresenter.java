/*
 * Loads a store's customers page by page, optionally filtered by a search key, and hands the
 * growing list to a view. The sort field and direction are held here and sent with every request.
 * pageNo restarts at 1 on a fresh load and moves forward only after a non-empty page arrives.
 * customers keeps growing across load-more calls. Request errors reach the view as a message.
 */
package com.lannoren.library.member.presenter;

import com.lannoren.android.dto.DTOCustomer;
import com.lannoren.android.dto.DTOCustomerResult;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.library.member.presenter.contract.MemberListContract;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.ArrayList;
import java.util.List;

public class MemberListPresenter implements MemberListContract.AppPresenter {

    MemberListContract.View view;

    /**
     * These values are sent as the order-by field, with ORDERTYPEDESC or ORDERTYPEASC as the order
     * direction.
     */
    public static final String ORDERBYAMOUNT = "amount";

    public static final String ORDERBYCREDIT = "creditamount";

    private String mOrderBy = ORDERBYAMOUNT;

    public static final String ORDERTYPEDESC = "desc";

    public static final String ORDERTYPEASC = "asc";

    private String mOrderType = ORDERTYPEDESC;

    /**
     * pageNo is the 1-based number of the next page to request.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    private List<DTOCustomer> customers = new ArrayList<>();

    public MemberListPresenter(MemberListContract.View view) {
        this.view = view;
    }

    public String getmOrderBy() {
        return mOrderBy;
    }

    public String getmOrderType() {
        return mOrderType;
    }

    public void setmOrderBy(String mOrderBy) {
        this.mOrderBy = mOrderBy;
    }

    public void setmOrderType(String mOrderType) {
        this.mOrderType = mOrderType;
    }

    @Override
    public void fetchMemberList(String storeId, boolean isLoadMore) {
        // An empty search key is passed, so the request is not filtered by name.
        fetchMemberList(storeId, "", isLoadMore);
    }

    @Override
    public void fetchMemberList(String storeId, String searchKey, final boolean isLoadMore) {
        // A fresh load starts again from page 1, while a load-more call reuses the pageNo left by
        // the last non-empty page.
        if (!isLoadMore) {
            pageNo = 1;
        }
        PrePaymentRestApi.get().queryFarmerCustomersByStoreId(storeId, searchKey, mOrderBy
                , mOrderType, pageNo, pageSize, new RequestCallback<DTOCustomerResult>() {
            @Override
            public void onSuccess(Object tag, DTOCustomerResult dto) {
                if (dto != null && CollectionUtil.isValidate(dto.getResult())) {
                    if (!isLoadMore) {
                        customers.clear();
                    }

                    customers.addAll(dto.getResult());
                    // pageNo advances only when a page has data. For example, after pages 1 and 2
                    // it is 3, and it stays 3 until page 3 returns rows.
                    pageNo++;
                    // The same list instance is passed to the view on every call, now holding all
                    // pages loaded so far.
                    view.bindMemberList(customers);
                } else {
                    // An empty fresh load clears the list and shows an empty one. An empty
                    // load-more call rebinds the existing list unchanged.
                    if (!isLoadMore) {
                        customers.clear();
                        view.bindMemberList(new ArrayList<DTOCustomer>());
                    }else {
                        view.bindMemberList(customers);
                    }
                }

            }

            @Override
            public void onResponseError(int errorCode, String message) {
                view.onError(message);
            }
        });

    }
}
