/*
 * Shows the paged repayment details for one wholesaler, with a pop-up filter chooser. The
 * wholesaler ids and the outstanding amount come in as arguments from MainTradeLoanActivity. Each
 * page is requested through PurchaseLoanDetailPresenter with the current filter type and a page
 * size of 15. The presenter returns each page through showDetail or showDetailError, and the paged
 * list is told the result for that page number. Picking a filter closes the pop-up, stores the new
 * type and reloads from the first page.
 */
package com.lannoren.android.module.work.loan.stock;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.loan.dto.DTOPurchaseLoanAmountDetail;
import com.lannoren.android.module.work.loan.dto.DTOPurchaseLoanAmountDetailItem;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBListView;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 采购赊销明细
 */

public class PurchaseLoanAmountDetailActivity extends BasicActivity implements PurchaseLoanDetailContract.View {
    /**
     * Argument keys; MainTradeLoanActivity puts these three values into the launch bundle.
     */
    public static final String WHOLESALE_ID = "wholesale_id";
    public static final String WHOLESALE_CUSTOMER_ID = "wholesale_customer_id";
    public static final String OUTSTANDING_AMOUNT = "outstanding_amount";
    @BindView(R.id.repayment_amount)
    TextView repaymentAmount;
    @BindView(R.id.list_view)
    NDBListView mListView;

    @BindView(R.id.detail_filter)
    TextView mFilterBtn;

    @BindView(R.id.shadow)
    View shadowView;

    @BindView(R.id.filter_root)
    View mFilterRoot;

    private long wholesaleId;
    private long wholesaleCustomerId;
    private double outstandingAmount;

    private PurchaseLoanDetailPresenter mPresenter;

    /**
     * Initial filter type; it is sent with every page request and marked as selected when the
     * pop-up opens.
     */
    private int currentFilterType = 5;
    private PopupWindow mPopupWindow;

    private PurchaseLoanDetaiFilterAdapter mFilterAdapter;

    private List<DTOPurchaseLoanAmountDetailItem> mData = new ArrayList<>();
    private PurchaseLoanAmountDetailAdapter mAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.a_purchase_loan_amount_detail;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("明细");
    }

    @Override
    protected void onHandleArguments(Bundle arguments) {
        // A missing key reads as 0, which would then be sent as the id.
        wholesaleId = arguments.getLong(WHOLESALE_ID);
        wholesaleCustomerId = arguments.getLong(WHOLESALE_CUSTOMER_ID);
        outstandingAmount = arguments.getDouble(OUTSTANDING_AMOUNT);
    }

    @Override
    protected void onViewInitialized() {
        // The presenter needs its view before the first refresh, because its callbacks call back
        // into this activity.
        mPresenter = new PurchaseLoanDetailPresenter();
        mPresenter.create(this);
        mAdapter = new PurchaseLoanAmountDetailAdapter(this, mData);
        mListView.setOnRefreshCallback(mRefreshCallback);
        // Every page request is made with 15 rows per page.
        mListView.setPageSize(15);
        mListView.setAdapter(mAdapter);
        repaymentAmount.setText(getString(R.string.outstanding_amount, TextUtil.formatMoney(outstandingAmount)));
    }

    @Override
    protected void performDataRequest() {
        // Starting a refresh makes the list call mRefreshCallback, which issues the request for
        // the page it asks for.
        mListView.onRefresh();
    }

    @OnClick(R.id.detail_filter)
    void showFilter() {
        // The pop-up is built once, on first open; later opens only move the selection marker to
        // the current type.
        if (mPopupWindow == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.pop_purchase_loan_detail_filter, null);
            RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.recycler_view);
            recyclerView.addItemDecoration(new LoanFilterItemDecoration(SystemUtil.dp2px(this, 10), SystemUtil.dp2px(this, 10),
                    SystemUtil.dp2px(this, 12),
                    SystemUtil.dp2px(this, 8)));
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            // The filter labels come from a string array resource and are laid out three per row.
            mFilterAdapter = new PurchaseLoanDetaiFilterAdapter(this, Arrays.asList(getResources().getStringArray(R.array.purchase_loan_detail_filter)));
            mFilterAdapter.setCallback(mFilterCallback);
            mFilterAdapter.setSelectedType(currentFilterType);
            recyclerView.setAdapter(mFilterAdapter);
            mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // On close, the filter button color is restored and the shadow is hidden, whatever
            // closed the pop-up.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mFilterBtn.setTextColor(getResources().getColor(com.lannoren.android.R.color.text_color));
                    shadowView.setVisibility(View.GONE);
                }
            });
            // Focus plus outside touch plus a background drawable let a tap outside the pop-up
            // close it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.lannoren.android.R.color.transparent)));
        } else {
            mFilterAdapter.setSelectedType(currentFilterType);
            mFilterAdapter.notifyDataSetChanged();
        }
        // The button is tinted and the shadow shown only after the pop-up is set up, and both are
        // undone in the dismiss listener.
        mFilterBtn.setTextColor(getResources().getColor(R.color.bg_orange));
        mPopupWindow.showAsDropDown(mFilterRoot, 0, 0);
        shadowView.setVisibility(View.VISIBLE);
    }

    PurchaseLoanDetaiFilterAdapter.Callback mFilterCallback = new PurchaseLoanDetaiFilterAdapter.Callback() {
        @Override
        public void selectedType(int type) {
            // The type is stored before the refresh so that the new request carries it; dismissing
            // first restores the button color and hides the shadow.
            mPopupWindow.dismiss();
            currentFilterType = type;
            mListView.onRefresh();
        }
    };

    NDBListView.OnRefreshCallback mRefreshCallback = new NDBListView.OnRefreshCallback() {
        @Override
        public void onShouldRefreshData(NDBListView ndbListView, int pageNo, int pageSize) {
            // Called by the list for each page it needs, including page 1 after every refresh.
            mPresenter.getPurchaseLoanDetail(wholesaleId,
                    wholesaleCustomerId,
                    Long.valueOf(UserProfileService.getStoreId()),
                    currentFilterType,
                    pageNo, pageSize);
        }
    };

    @Override
    public void showDetail(DTOPurchaseLoanAmountDetail detail, int pageNo) {
        // A null result is ignored, so the list is not notified for that page.
        if (detail != null) {
            // Page 1 means a fresh load, so earlier rows are dropped before new ones are added.
            if (pageNo == 1) {
                mData.clear();
            }
            // An empty page is reported to the list as an error, with a no-data toast; the adapter
            // is still notified, so a cleared page 1 shows an empty list.
            if (detail.getResultList() == null || detail.getResultList().size() == 0) {
                ToastUtil.showToast("暂无数据");
                mAdapter.notifyDataSetChanged();
                mListView.notifyErrorOccurred(pageNo);
            } else {
                mData.addAll(detail.getResultList());
                mAdapter.notifyDataSetChanged();
                // The list gets the page's own rows, so it can judge from their count whether more
                // pages follow.
                mListView.notifyDataFetched(pageNo, detail.getResultList());
            }
        }
    }

    @Override
    public void showDetailError(String error, int pageNo) {
        ToastUtil.showToast(error);
        // The list is told which page failed.
        mListView.notifyErrorOccurred(pageNo);
    }

}
