/*
 * Shows a growing, paged list of customer items for the store whose id arrives under
 * IntegralRuleActivity.KEY_STORE_ID. performDataRequest starts with refreshData. Each time
 * scrolling stops on the last row, another loadData is requested, until loadFlish or noData sets
 * mLoadFinished. Pages arrive through showData and are appended to the adapter, and errors appear
 * as a toast.
 */
package com.lannoren.library.integral;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.integral.adapter.IntergralCustomerAdapter;
import com.lannoren.library.integral.dto.DTOIntegralCustomerItem;
import com.lannoren.library.integral.presenter.IntegralCustomerPresenter;
import com.lannoren.library.integral.view.IntegralCustomerView;
import com.lannoren.library.prepayment.R;

import java.util.List;

public class IntegralCustomerActivity extends BasicActivity implements IntegralCustomerView{
    private IntergralCustomerAdapter mAdapter;
    private IntegralCustomerPresenter mPresenter;
    /**
     * Once true, it is never reset here, so no more pages are requested for the life of this
     * screen.
     */
    private boolean mLoadFinished;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_integral_rule_customer_layout;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(getString(R.string.integral_rule_object));

    }

    @Override
    protected void onViewInitialized() {
        RecyclerView list = (RecyclerView) findViewById(R.id.integral_customer_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        mAdapter = new IntergralCustomerAdapter();
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when the list has come to rest with its final row visible; e.g. with
                // 20 rows, a last visible position of 19 triggers loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mLoadFinished
                        && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    mPresenter.loadData("");
                }
            }
        });
        // The listener reads mPresenter only when it fires, so it sees the presenter assigned
        // here.
        mPresenter = new IntegralCustomerPresenter(this, getIntent().getStringExtra(IntegralRuleActivity.KEY_STORE_ID));
    }

    @Override
    protected void performDataRequest() {
        mPresenter.refreshData("");
    }

    @Override
    public void showData(List<DTOIntegralCustomerItem> resultList) {
        // addData only appends and does not notify, so the adapter has to be told to redraw.
        mAdapter.addData(resultList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFlish() {
        mLoadFinished = true;
    }

    @Override
    public void errorInfo(int id, String text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void noData() {
        mLoadFinished = true;
    }
}
