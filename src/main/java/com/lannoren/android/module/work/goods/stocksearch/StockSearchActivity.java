/*
 * Lists goods stock with paging, sorted ascending or descending by a toggle. A refresh of the
 * recycler view calls onShouldRefreshData, which asks the presenter for a page using the current
 * order and mSearchKey. Results come back via disposeGoodsList into mData, the list shared with
 * the adapter, and failures come back via onError. The first load runs in initEventAndData, and
 * changing the order reloads the list. Tapping a row opens goods details by id.
 */
package com.lannoren.android.module.work.goods.stocksearch;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.module.work.goods.GoodsDetailsActivity;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;
import com.nc.any800.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

@AutoWire(presenter = StockSearchPresenter.class)
@AutoLayout(layout = R.layout.activity_stock_search, title = "库存查询")
public class StockSearchActivity extends BaseHnActivity<StockSearchContract.Presenter> implements StockSearchContract.View, NDBRecyclerView.OnRefreshCallback {

    @BindView(R.id.toggle_order)
    ToggleButton mOrderToggle;

    @BindView(R.id.goods_list)
    NDBRecyclerView mRecyclerView;

    private List<DTOStockSearchItem> mData = new ArrayList<DTOStockSearchItem>();
    private StockSearchAdapter mAdapter;

    /**
     * Sent with every query. It starts empty and this class never reassigns it, so every query
     * sends "".
     */
    private String mSearchKey = "";

    @Override
    protected void onViewCreated() {
        mAdapter = new StockSearchAdapter(this, mData);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setOnRefreshCallback(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this,
                1);
        ((DividerItemDecoration)itemDecoration).setCustomDivider(getResources().getDrawable(R.drawable.divider_recyclerview));
        ((DividerItemDecoration)itemDecoration).setDividerMarginLeft(SystemUtil.dp2px(this, 10));
        ((DividerItemDecoration) itemDecoration).setHideLastDivider(true);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Load-more stays off until a page arrives; disposeGoodsList turns it on.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEventAndData() {
        // The first page loads through the same refresh path that later reloads use.
        mRecyclerView.onRefresh();
    }

    @OnClick(R.id.order_layout)
    void clickOrder(){
        // Flipping the toggle in code fires orderChanged through its checked-change listener,
        // which reloads the list.
        mOrderToggle.setChecked(!mOrderToggle.isChecked());
    }

    @OnCheckedChanged(R.id.toggle_order)
    void orderChanged(CompoundButton buttonView,boolean isChecked){
        mRecyclerView.onRefresh();
    }

    @OnClick(R.id.search)
    void clickSearch(){
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("choose", 3);
        startActivity(intent);
    }


    private StockSearchAdapter.OnItemClickListener mOnItemClickListener = new StockSearchAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(StockSearchActivity.this, GoodsDetailsActivity.class);
            intent.putExtra("good_id",mData.get(position).getId());
            startActivity(intent);
        }
    };

    @Override
    public void onShouldRefreshData(NDBRecyclerView view, int pageNumber, int pageSize) {
        // A checked toggle sends "desc" and an unchecked one sends "asc". For example, one tap on
        // the order row from unchecked makes the next query send "desc".
        mPresenter.queryGoodsStock(mOrderToggle.isChecked() ? "desc" : "asc", mSearchKey, pageNumber, pageSize);
    }

    @Override
    public void disposeGoodsList(DTOStockSearchWrapper wrapper, int pageNo) {
        // Load-more is disabled only when page 1 comes back empty or missing. Any later page, even
        // an empty one, turns it on.
        if(pageNo == 1 && (wrapper == null || wrapper.getResult() == null || wrapper.getResult().size() == 0)) {
            mRecyclerView.setLoadMoreEnabled(false);
        }else {
            mRecyclerView.setLoadMoreEnabled(true);
        }
        // Page 1 replaces the list; other pages append to it.
        if(pageNo == 1) mData.clear();
        if(wrapper != null && wrapper.getResult() != null) {
            mData.addAll(wrapper.getResult());
            mRecyclerView.notifyDataFetched(pageNo, wrapper.getResult());
        }else {
            // A null wrapper or result is reported as an error for that page. On page 1, mData has
            // already been cleared by this point.
            mRecyclerView.notifyErrorOccurred(pageNo);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message, int pageNo) {
        // Shows the message and marks the page as failed in the widget; mData is left unchanged.
        ToastUtil.showToast(message);
        mRecyclerView.notifyErrorOccurred(pageNo);
    }
}
