/*
 * Shows the current store's dunning SMS history as a paged list that grows page by page.
 * initEventAndData checks the store and user ids and, if both are present, requests page 1 with 15
 * rows. Further pages come from the list view's load-more callback, which only sends a request
 * while bValidUser is true. Each response adds its rows to mSMSList, the list the adapter was
 * built on, and then notifies the adapter.
 */
package com.lannoren.android.module.operation;

import android.graphics.drawable.ColorDrawable;

import butterknife.BindView;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.bean.ext.DTODummingSMS;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.operation.adapter.DunningMessageAdapter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.widget.NDBListView;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;
import com.nc.any800.widget.toast.HnToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 催款短信,历史记录
 */
@AutoLayout(layout = R.layout.activity_dunningmsghistory, title = "历史记录")
public class DunningMsgHistoryActivity extends BaseHnActivity {
    private final String TAG = "DunningMsgHistoryActivity";

    @BindView(R.id.dunningmsg_listview)
    public NDBListView mSMSListView;

    private DunningMessageAdapter mMessageAdapter;
    /**
     * Backing list passed to the adapter in onViewCreated; responses add to it or clear it in
     * place, so the adapter shows the change after notifyDataSetChanged.
     */
    private List<DTODummingSMS.HistoryItem> mSMSList;
    /**
     * Starts true and is set false by initEventAndData when the store or user id is missing, which
     * stops load-more requests.
     */
    private boolean bValidUser;

    public DunningMsgHistoryActivity() {
        // Created here, before onViewCreated builds the adapter, so the adapter and the callbacks
        // share this one list.
        mSMSList = new ArrayList<DTODummingSMS.HistoryItem>();
        bValidUser = true;
    }

    @Override
    protected void onViewCreated() {
        mMessageAdapter = new DunningMessageAdapter(this, mSMSList);
        // Pull-to-refresh is off and load-more is on, so rows are only ever appended page after
        // page.
        mSMSListView.setPullRefreshEnabled(false);
        mSMSListView.setPullLoadEnalbed(true);
        mSMSListView.setAdapter(mMessageAdapter);
        mSMSListView.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_divider)), 1);
        // Matches the 15 used for the first request in initEventAndData.
        mSMSListView.setPageSize(15);
        mSMSListView.setOnRefreshCallback(new NDBListView.OnRefreshCallback() {
            @Override
            public void onShouldRefreshData(NDBListView listView, int pageNumber, int pageSize) {
                // The store id is read and parsed on every load-more request.
                if (bValidUser)
                    queryCreditSMSHistory(Integer.valueOf(UserProfileService.getStoreId()), pageNumber, pageSize);
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // A store id of "0" counts as missing: a toast is shown and no request is ever made.
        if (UserProfileService.getStoreId().equals("0")) {
            HnToast.makeText(this, "门店ID为空!").show();
            bValidUser = false;
        } else if (UserProfileService.getUserId() == null) {
            HnToast.makeText(this, "用户ID为空!").show();
            bValidUser = false;
        } else {
            // The first page is requested here directly; later pages arrive through the load-more
            // callback.
            queryCreditSMSHistory(Integer.valueOf(UserProfileService.getStoreId()), 1, 15);
        }
    }

    /**
     * pageno is final so the error callback can check whether the first page failed.
     */
    private void queryCreditSMSHistory(int storeId, final int pageno, int pagesize) {
        RestApi.get().queryCreditSMSHistory(storeId, pageno, pagesize, new RequestCallback<DTODummingSMS>() {

            @Override
            public void onSuccess(Object tag, DTODummingSMS list) {
                LogUtils.v(TAG, "performDataRequest onSuccess");
                // Rows are appended only for a non-null body with a non-null result list and a
                // non-zero total.
                if (list != null && list.getResultList() != null && list.getTotal() != 0)  {
                    mSMSListView.notifyDataFetched(0, list.getResultList());
                    mSMSList.addAll(list.getResultList());
                    mMessageAdapter.notifyDataSetChanged();
                } else {
                    // Otherwise every row already shown is cleared, whichever page was asked for.
                    mSMSListView.notifyDataFetched(0, null);
                    mSMSList.clear();
                    mMessageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                LogUtils.e(TAG, "[fetchRemoteData] queryAccountStatement onResponseError, errorCode = " + errorCode + ", message =" + message);
                mSMSListView.notifyErrorOccurred(0);
                HnToast.makeText(DunningMsgHistoryActivity.this, "获取接口数据出错").show();
                // On a first-page error the list is cleared; pages loaded earlier are kept otherwise.
                if (pageno == 1) {
                    mSMSList.clear();
                    mMessageAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
