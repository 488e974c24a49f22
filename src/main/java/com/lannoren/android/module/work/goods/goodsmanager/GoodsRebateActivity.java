/*
 * Shows the list of rebate tiers in a vertical RecyclerView and reloads it after a tier is edited.
 * onViewInitialized creates the presenter and binds the adapter to mData, which the adapter reads
 * directly. performDataRequest asks the presenter for the list, and disposeGoodsRebateList refills
 * mData in place. Tapping a row's select control opens GoodsRebateCategoryActivity with that row's
 * rate and rate id under request code 100. A RESULT_OK reply to that request triggers a fresh list
 * request.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.notice.MarginDividerItemDecoration;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品返利
 */

public class GoodsRebateActivity extends BasicActivity implements GoodsRebateContract.View {
    @BindView(R.id.rv_goods_rebate)
    RecyclerView mGoodsRebateRV;
    /**
     * The adapter holds this same list, so it must be changed in place rather than reassigned, or
     * the adapter keeps reading the old list.
     */
    private List<DTOGoodsRebateItem> mData;
    private GoodsRebateAdapter mAdapter;
    private GoodsRebateAdapter.Callback mCallback = new GoodsRebateAdapter.Callback() {
        @Override
        public void onSelectCategory(int position) {
            Intent config = new Intent(GoodsRebateActivity.this, GoodsRebateCategoryActivity.class);
            // position is the adapter position captured when the row was bound, used directly as
            // an index into mData.
            config.putExtra(GoodsRebateCategoryActivity.REBATE, mData.get(position).getRate());
            config.putExtra(GoodsRebateCategoryActivity.REBATE_ID, mData.get(position).getRateId());
            startActivityForResult(config, 100);
        }
    };
    private GoodsRebatePresenter mPresenter;

    @Override
    protected int inflateContentView() {
        return R.layout.a_goods_rebate;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("商品返利");
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new GoodsRebatePresenter();
        mPresenter.attach(this);

        mData = new ArrayList<>();
        mAdapter = new GoodsRebateAdapter(this, mData);
        mGoodsRebateRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MarginDividerItemDecoration itemDecoration = new MarginDividerItemDecoration(0, SystemUtil.dp2px(this, 10), SystemUtil.dp2px(this, 10), SystemUtil.dp2px(this, 10));
        mGoodsRebateRV.addItemDecoration(itemDecoration);
        mAdapter.setCallback(mCallback);
        mGoodsRebateRV.setAdapter(mAdapter);
    }

    @Override
    protected void performDataRequest() {
        mPresenter.getGoodsRebateList();
    }

    @Override
    public void disposeGoodsRebateList(List<DTOGoodsRebateItem> data) {
        mData.clear();
        // A null or empty response leaves the list empty but still notifies the adapter, so stale
        // rows are cleared.
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the screen launched with request code 100 is handled; a result other than RESULT_OK
        // leaves the list as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mPresenter.getGoodsRebateList();
        }
    }
}
