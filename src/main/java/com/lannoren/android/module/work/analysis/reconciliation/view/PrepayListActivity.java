/*
 * Shows one day's prepayments: a header with today's prepaid amount and the record count, and a
 * list of rows. onHandleArguments stores the query_date extra. onViewInitialized creates the
 * presenter and adapter that performDataRequest and onRefresh both need. PrepayPresenter replies
 * through the PrepayContract.View callbacks bindData or onError.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.analysis.adapter.PrepayAdapter;
import com.lannoren.android.module.work.analysis.model.PrepayResultBean;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.PrepayPresenter;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.contract.PrepayContract;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

public class PrepayListActivity extends BasicActivity implements PrepayContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.detail_num)
    TextView detail_num;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.order_list)
    ListView order_list;

    private PrepayPresenter presenter;

    private PrepayAdapter prepayAdapter;

    private String currentDate;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_prepay_list;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回", "预存款详情");
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // This is the same key that ReconciliationImproveActivity puts in the bundle.
        currentDate = extras.getString("query_date");
    }

    @Override
    protected void onViewInitialized() {
        // The presenter gets this activity as its view, so its replies come back to bindData and
        // onError.
        presenter = new PrepayPresenter(this);
        prepayAdapter = new PrepayAdapter(this);
        order_list.setAdapter(prepayAdapter);
    }

    @Override
    protected void performDataRequest() {
        presenter.fetchPrepays(currentDate);
    }

    @Override
    public void bindData(PrepayResultBean result) {
        // DoubleUtils.getDoubleStr formats the day's prepaid amount for the header.
        detail_num.setText(DoubleUtils.getDoubleStr(result.getTodayPrepayAmount()));
        // String concatenation turns any total, even a null one, into text.
        total.setText("" + result.getTotal());
        // If the list is empty or fails validation, the adapter keeps the rows it already has.
        if (CollectionUtil.isValidate(result.getResult())) {
            prepayAdapter.setCommonBeanList(result.getResult());
        }
    }

    @Override
    public void onError(String msg) {
        // The message is only shown as a toast, and the header and list stay as they were.
        ToastUtil.showToast(msg);
    }

    @Override
    public void onRefresh() {
        // This sends the same request as the first load, for the stored date.
        presenter.fetchPrepays(currentDate);
    }

}
