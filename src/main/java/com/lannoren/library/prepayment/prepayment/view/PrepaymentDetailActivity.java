/*
 * Shows one store's prepayment total and its detail list. onHandleArguments reads the store id
 * from the intent extra named by INTENT_KEY_ID, and onViewInitialized sets the title and attaches
 * the adapter. performDataRequest then loads that store's data and fills the total and list.
 * Subclasses can change the title and adapter through the two protected hooks, but the success
 * callback casts the adapter to PrePaymentListAdapter.
 */
package com.lannoren.library.prepayment.prepayment.view;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.R2;
import com.lannoren.library.prepayment.dto.DTOPrePaymentDetailWrapper;
import com.lannoren.library.prepayment.prepayment.adapter.PrePaymentListAdapter;
import com.lannoren.library.rest.PrePaymentRestApi;

import stickylistheader.StickyListHeadersAdapter;
import stickylistheader.StickyListHeadersListView;

/**
 * 门店预存款详情
 */

public class PrepaymentDetailActivity extends BasicActivity {
    /**
     * Callers put the store id under this key; onHandleArguments reads it as a String.
     */
    public static final String INTENT_KEY_ID = "id";
    @BindView(R2.id.prepayment_listview)
    StickyListHeadersListView mPrepaymentListView;
    @BindView(R2.id.amount_total)
    protected TextView mTotalAmountText;
    @BindView(R2.id.amountTitle)
    TextView mTotalAmountTitle;

    protected BaseAdapter mAdapter;

    /**
     * Null if the extra is absent, in which case the query is sent with a null id.
     */
    protected String mStoreId;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_prepayment_store_list;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("门店预存款详情");
    }


    /**
     * Returns the title shown before the total amount.
     */
    protected String setAmountTitle() {
        // Read once by attachAmountTitle during onViewInitialized.
        return "预收款总额: ";
    }

    /**
     * Returns the adapter of the prepayment list.
     */
    protected BaseAdapter setAdapter() {
        // An override must return a PrePaymentListAdapter that also implements
        // StickyListHeadersAdapter, since both casts in this class depend on it.
        return new PrePaymentListAdapter(this);
    }


    @Override
    protected void onHandleArguments(Bundle extras) {
        super.onHandleArguments(extras);

        // The launching intent must carry extras, or getExtras() returns null and this line throws
        // a NullPointerException.
        mStoreId = getIntent().getExtras().getString(INTENT_KEY_ID);



    }

    @Override
    protected void onViewInitialized() {
        attachAmountTitle();
        attachList();
    }

    private void attachAmountTitle() {
        mTotalAmountTitle.setText(setAmountTitle());
    }

    private void attachList() {
        mAdapter = setAdapter();
        // The cast requires the adapter from setAdapter to implement StickyListHeadersAdapter.
        mPrepaymentListView.setAdapter((StickyListHeadersAdapter) mAdapter);
    }

    @Override
    protected void performDataRequest() {
        queryPrePaymentByStoreId();
    }


    private void queryPrePaymentByStoreId() {
        PrePaymentRestApi.get().<DTOPrePaymentDetailWrapper>getPrePaymentByStoreId(
                mStoreId, new RequestCallback<DTOPrePaymentDetailWrapper>() {


                    @Override
                    public void onSuccess(Object tag, DTOPrePaymentDetailWrapper dto) {
                        // The store total goes through Double.valueOf, is formatted by
                        // TextUtil.getDoubleFormat and gets the yuan sign in front.
                        mTotalAmountText.setText("¥" + TextUtil.getDoubleFormat(Double.valueOf(dto.getStorePrepay())));

                        ((PrePaymentListAdapter) mAdapter).setList(dto.getPrepayDetail());


                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        // On failure only a toast appears; the total and list keep their previous
                        // contents.
                        ToastUtil.showToast(PrepaymentDetailActivity.this, message);
                    }

                }
        );
    }
}
