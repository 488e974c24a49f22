/*
 * Shows a pull-to-refresh list of integration order details for one status, loaded by a presenter
 * that reports back through showStatusOrderList, showEmptyView or showError. The first load runs
 * only once the views are set up and the fragment has been marked visible; each of those two
 * events checks both flags, so whichever comes second starts the request. Tapping a row opens the
 * detail screen for a result. The returned detail is written straight into the list, and the
 * resume that follows skips the reload. Any later resume reloads the list.
 */
package com.lannoren.android.module.work.integration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lannoren.android.R;
import com.lannoren.android.bean.ext.integration.DTOIntegrationOrderDetail;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.module.work.integration.contract.IntegrationStatusContract;
import com.lannoren.android.module.work.integration.presenter.IntegrationStatusPresenter;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.swipetoloadlayout.OnLoadMoreListener;
import com.lannoren.swipetoloadlayout.OnRefreshListener;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class IntegrationStatusFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OnLoadMoreListener, OnRefreshListener,IntegrationStatusContract.View{


    public static final int REQUEST_INTEGRATION = 0X01;

    @BindView(R.id.swipe_target)
    ListView mListView;
    @BindView(R.id.swipeToLoadLayout)
    public SwipeToLoadLayout swipeToLoadLayout;

    private IntegrationStatusAdapter mAdapter;
    private IntegrationStatusPresenter mPresenter;
    private String status;
    /**
     * The rows the adapter last received; row positions from taps index into this list, and
     * onActivityResult edits it in place before notifying the adapter.
     */
    private List<DTOIntegrationOrderDetail> mDetailList;
    /**
     * Row tapped most recently; onActivityResult uses it to find the row to replace or remove.
     */
    private int mPosition;
    /**
     * Stops the first onResume from loading, since the first load comes from the visibility path.
     */
    private boolean isFirstResume = true;
    /**
     * onActivityResult runs before onResume, so setting this lets that resume keep the local edit
     * instead of reloading over it.
     */
    private boolean isActivityResult = false;
    /**
     * Set to true on a visible hint and never set back to false.
     */
    private boolean isVisible = false;
    private boolean isAlreadyCreateView = false;

    /**
     * The status is kept in a plain field and in the arguments. It picks which list the presenter fetches and how a
     * returned detail is applied to the rows.
     */
    public static IntegrationStatusFragment getInstance(String status) {

        IntegrationStatusFragment fragment = new IntegrationStatusFragment();
        // The arguments copy is the one the framework restores when the fragment is recreated;
        // onInitializeView reads status back from it.
        fragment.status = status;
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int inflateContentView() {
        return com.lannoren.ndb.android.R.layout.fragment_integration_status;
    }

    @Override
    protected void onInitializeView() {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mPresenter = new IntegrationStatusPresenter();
        mPresenter.attachView(this);
        // Load-more stays off, so only a pull reaches onRefresh.
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        mAdapter = new IntegrationStatusAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // The flag is set before the check so that a visible hint that arrived before the views
        // existed still starts the load here.
        isAlreadyCreateView = true;
        visibleHintPerformRequest();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        mPosition = position;
        // The tapped position indexes mDetailList directly, and only the record's id is passed to
        // the detail screen.
        DTOIntegrationOrderDetail detail = mDetailList.get(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), IntegrationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("record_id", detail.getId());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_INTEGRATION);
    }


    @Override
    public void onRefresh() {

        // Unlike performRequest, this does not call setRefreshing(true); each of the three view
        // callbacks clears the spinner.
        mPresenter.fetchIntegrationStatusList(status);
    }

    @Override
    public void onLoadMore() {

    }

    private void performRequest() {
        // The spinner stays on until the presenter calls one of showStatusOrderList, showEmptyView
        // or showError.
        swipeToLoadLayout.setRefreshing(true);
        mPresenter.fetchIntegrationStatusList(status);
    }


    @Override
    public void showStatusOrderList(List<DTOIntegrationOrderDetail> statusOrderList) {
        swipeToLoadLayout.setRefreshing(false);
        mDetailList = statusOrderList;
        mAdapter.setData(mDetailList);
    }

    @Override
    public void showEmptyView() {
        swipeToLoadLayout.setRefreshing(false);
        // Uses a fresh empty list instead of null so the adapter shows no rows and the list field
        // stays usable.
        mDetailList = new ArrayList<>();
        mAdapter.setData(mDetailList);
    }

    @Override
    public void showError() {
        // On failure the previous rows stay on screen; only the spinner is cleared and a toast is
        // shown.
        swipeToLoadLayout.setRefreshing(false);
        ToastUtil.showToast("数据获取失败，请检查网络");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DTOIntegrationOrderDetail detail = (DTOIntegrationOrderDetail) data
                .getSerializableExtra("integration_update");
        isActivityResult = true;

        // Example with 5 rows and row 2 tapped: for "ALL", row 2 is replaced and 5 rows remain.
        // For "STATUS_DISTRIBUTING", row 2 is removed, leaving 4 rows, and the old row 3 moves to
        // position 2. For "STATUS_ARRIVED", nothing changes.
        if (status.equals("ALL")) {
            mDetailList.set(mPosition, detail);
            mAdapter.notifyDataSetChanged();
        } else if (status.equals("STATUS_DISTRIBUTING")) {
            mDetailList.remove(mPosition);
            mAdapter.notifyDataSetChanged();
        } else if (status.equals("STATUS_ARRIVED")) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Two resumes skip the reload: the first one, and the one right after a result. Every
        // other resume, such as coming back from another screen, calls performRequest.
        if (!isFirstResume && !isActivityResult) {
            performRequest();
        }

        isActivityResult = false;
        isFirstResume = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint of false does nothing here, so isVisible keeps its earlier value.
        if (getUserVisibleHint()) {
            isVisible = true;
            visibleHintPerformRequest();
        }
    }

    private void visibleHintPerformRequest() {
        // Both flags are needed: performRequest uses the bound swipe layout and the presenter,
        // which exist only after onInitializeView.
        if (isAlreadyCreateView && isVisible) {
            performRequest();
        }
    }
}
