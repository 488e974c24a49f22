/*
 * Paged list of integral goods for one store. The presenter is built with the store id from the
 * intent, performDataRequest loads the first page, and stopping a scroll on the last row asks for
 * the next page. Each result page is added to the adapter, and either noData or loadFlish sets a
 * flag that stops further page requests.
 */
package com.lannoren.library.integral;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.integral.adapter.IntergralGoodsAdater;
import com.lannoren.library.integral.dto.DTOIntegralGoodsItem;
import com.lannoren.library.integral.presenter.IntegralGoodsPresenter;
import com.lannoren.library.integral.view.IntegralGoodsView;
import com.lannoren.library.prepayment.R;

import java.util.List;

/**
 * 积分商品：门店参与积分规则的商品，滑到底加载下一页。
 * 由 IntegralRuleActivity.productOnclick 打开，门店 id 在 KEY_STORE_ID。
 */
public class IntegralGoodsActivity extends BasicActivity implements IntegralGoodsView {

    private IntergralGoodsAdater mAdapter;
    private IntegralGoodsPresenter mPresenter;
    /**
     * Once set, this flag is never cleared in this class, so a later refresh does not re-enable
     * paging.
     */
    private boolean mLoadFinished;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_integral_goods;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("积分商品");
    }

    @Override
    protected void onViewInitialized() {
        RecyclerView list = (RecyclerView) findViewById(R.id.integral_goods_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        mAdapter = new IntergralGoodsAdater();
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads only when scrolling has stopped and the final item is visible; for
                // example, with 20 items it fires when position 19 is the last one visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mLoadFinished
                        && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    mPresenter.loadData("");
                }
            }
        });
        // The presenter is created after the scroll listener is attached; that is fine because the
        // listener uses it only on a later scroll, after this method has returned.
        mPresenter = new IntegralGoodsPresenter(this, getIntent().getStringExtra(IntegralRuleActivity.KEY_STORE_ID));
    }

    @Override
    protected void performDataRequest() {
        mPresenter.refreshData();
    }

    @Override
    public void showData(List<DTOIntegralGoodsItem> data) {
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorInfo(int errorCode, String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void noData() {
        mLoadFinished = true;
    }

    @Override
    public void loadFlish() {
        mLoadFinished = true;
    }
}
