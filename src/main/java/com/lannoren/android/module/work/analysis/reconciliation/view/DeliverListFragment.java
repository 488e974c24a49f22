/*
 * Shows one delivery-status list for a date. newInstance stores the status and date in the
 * arguments, onCreate reads them back, and onInitializeView creates the presenter and adapter and
 * fires the first fetch. The presenter answers through bindData, which fills the adapter and
 * attaches it to the list, or through onError, which shows a toast; both stop the refresh spinner.
 * Pull-to-refresh repeats the same fetch.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.module.work.analysis.adapter.DeliveryAdapter;
import com.lannoren.android.module.work.analysis.model.DeliverBean;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.DeliverPresenter;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.contract.DeliverContract;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.RefreshLayout;
import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * 送货详情列表
 */

public class DeliverListFragment extends BaseFragment implements DeliverContract.View, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.order_list)
    ListView order_list;

    @BindView(R.id.commonRefreshLayout)
    RefreshLayout commonRefreshLayout;
    //送货状态 (2:待送货,3:已送货)

    private static final String ARG_DELIVER_TYPE = "deliver_type";
    private static final String ARG_DELIVER_DATE = "deliver_date";
    private DeliverPresenter deliverPresenter;
    private int status;
    private String queryDate;
    private DeliveryAdapter deliveryAdapter;

    /**
     * Values travel in the arguments Bundle so that they survive when the system re-creates the
     * fragment.
     */
    public static DeliverListFragment newInstance(int status, String queryDate) {
        DeliverListFragment fragment = new DeliverListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DELIVER_TYPE, status);
        args.putString(ARG_DELIVER_DATE, queryDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, status stays 0 and queryDate stays null, and those are the values
        // fetched.
        if (bundle != null) {
            //获取参数
            this.status = bundle.getInt(ARG_DELIVER_TYPE);
            this.queryDate = bundle.getString(ARG_DELIVER_DATE);
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_un_send_order;
    }

    @Override
    protected void onInitializeView() {
        deliverPresenter = new DeliverPresenter(this);
        deliveryAdapter = new DeliveryAdapter();
        // The first fetch starts before the refresh listener is attached; the adapter reaches the
        // list only in bindData.
        deliverPresenter.fetchDelivers(queryDate, status);
        commonRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void bindData(List<DeliverBean> deliverBeans) {
        commonRefreshLayout.setRefreshing(false);
        deliveryAdapter.setNotDeliveryList(deliverBeans);
        // The adapter is attached again on every result, so the list is rebuilt from the new data
        // each time.
        order_list.setAdapter(deliveryAdapter);

    }

    @Override
    public void onError(String error) {
        commonRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(getActivity(), error);
    }


    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        // Refresh runs the same status and date query as the initial load.
        deliverPresenter.fetchDelivers(queryDate, status);

    }
}
