/*
 * Shows one day's repayments: a header with today's repaid amount and the repayment count, and the
 * rows in a CommonListAdapter. The query_date extra drives both the first request in
 * performDataRequest and each pull-to-refresh. RepayPresenter replies through RepayContract.View's
 * bindData or onError. The presenter and adapter made in onViewInitialized are shared by every
 * later request and reply.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import java.util.Collections;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.model.RepayResultBean;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.RepayPresenter;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.contract.RepayContract;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

public class RefundListActivity extends BasicActivity implements RepayContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.detail_num)
    TextView detail_num;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.order_list)
    ListView order_list;

    private RepayPresenter presenter;

    private CommonListAdapter commonListAdapter;

    private String currentDate;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_repay_list;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回", "还款详情");
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // This is the same key that ReconciliationImproveActivity puts in the bundle.
        currentDate = extras.getString("query_date");
    }

    @Override
    protected void onViewInitialized() {
        // The presenter must exist before performDataRequest or onRefresh runs, because both call
        // it.
        presenter = new RepayPresenter(this);
        commonListAdapter = new CommonListAdapter(this);
        order_list.setAdapter(commonListAdapter);
    }

    @Override
    protected void performDataRequest() {
        presenter.fetchRepays(currentDate);
    }


    @Override
    public void bindData(RepayResultBean bean) {
        // DoubleUtils.getDoubleStr formats the header amount from the bean's top-level amount.
        detail_num.setText(DoubleUtils.getDoubleStr(bean.getTodayRepaymentAmount()));
        // The count and the rows both come from the nested getToadyRepayment object, which is read
        // here without a null check. The bean must therefore carry it.
        total.setText("" + bean.getToadyRepayment().getTotal());
        // If the list is empty or invalid, the adapter is cleared so the rows match the header.
        if (CollectionUtil.isValidate(bean.getToadyRepayment().getResult())) {
            commonListAdapter.setCommonBeanList(bean.getToadyRepayment().getResult());
        } else {
            commonListAdapter.setCommonBeanList(Collections.emptyList());
        }
    }

    @Override
    public void onError(String msg) {
        // The message is only shown as a toast, and the header and rows stay as they were.
        ToastUtil.showToast(msg);
    }

    @Override
    public void onRefresh() {
        // This sends the same request as the first load, for the stored date.
        presenter.fetchRepays(currentDate);
    }
}
