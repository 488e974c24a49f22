/*
 * Lists suppliers that match the search box and can return the tapped supplier to the caller as a
 * result. Every text change in the box calls the presenter, and its reply arrives in disposeData,
 * which refills mData in place before notifying the adapter. onResume writes the saved query back
 * into the box, and that fires a new search each time the screen returns. Two intent extras
 * control whether a tap returns a result and whether items whose isPt is true are hidden.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;
import com.nc.any800.activity.NewAddproviderActivity;

import java.util.ArrayList;
import java.util.List;

@AutoLayout(layout = R.layout.activity_supplier_list, title = "供应商", title_right = "新增供应商")
@AutoWire(presenter = SupplierListPresenter.class)
public class SupplierListActivity extends BaseHnActivity<SupplierListContract.Presenter>
        implements SupplierListContract.View, SupplierListAdapter.OnItemClickListener {

    public static final String NEED_RESPONSE = "need_response";
    public static final String SHOW_SELF_SUPPLIER = "show_self_supplier";

    private SupplierListAdapter mAdapter;
    /**
     * This list is passed to the adapter in onViewCreated, and disposeData mutates it in place
     * instead of assigning a new list.
     */
    private List<DTOSupplierListItem> mData = new ArrayList<>();

    @BindView(R.id.search)
    SearchEditText mSearchEditText;
    @BindView(R.id.rv_supplier)
    RecyclerView mRecyclerView;

    /**
     * This defaults to true, and initEventAndData keeps true when the extra is absent, so a caller
     * must pass false to make taps do nothing.
     */
    private boolean needResponse = true;

    /**
     * Starts empty, so the first onResume sends an empty query.
     */
    private String mSearchContent = "";

    private boolean onlyShowSelfSupplier;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        mAdapter = new SupplierListAdapter(this, mData);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                this, 1);
        itemDecoration.setDividerMarginLeft(SystemUtil.dp2px(this, 10));
        itemDecoration.setHideLastDivider(true);
        itemDecoration.setCustomDivider(getResources().getDrawable(R.drawable.divider_recyclerview));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEventAndData() {
        // Both extras have defaults, so an intent without them gives needResponse true and
        // onlyShowSelfSupplier false.
        if (getIntent() != null) {
            needResponse = getIntent().getBooleanExtra(NEED_RESPONSE, true);
            onlyShowSelfSupplier = getIntent().getBooleanExtra(SHOW_SELF_SUPPLIER, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the text fires afterTextChanged, so the list reloads each time the screen
        // resumes, for example after returning from NewAddproviderActivity.
        mSearchEditText.setText(mSearchContent);
    }

    @Override
    public void onNavigationRightClicked() {
        // Clearing the saved query means the list is reloaded with an empty query when onResume
        // runs after the new screen closes.
        mSearchContent = "";
        launchScreen(NewAddproviderActivity.class);

    }

    @OnTextChanged(value = R.id.search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        // The text is trimmed, so typing " abc " sends "abc", and "abc" is also what onResume
        // restores.
        mSearchContent = editable.toString().trim();
        mPresenter.getSupplierList(mSearchContent);
    }

    @Override
    public void disposeData(List<DTOSupplierListItem> data) {
        mData.clear();           //若无数据，也要清除数据。所以要写在非空判断节的外面
        if (data != null && data.size() > 0) {
            // When filtering, items whose isPt is true are skipped; for example, three items with
            // isPt false, true, false leave two.
            if (onlyShowSelfSupplier) {
                for (DTOSupplierListItem item : data) {
                    if (!item.isPt()) {
                        mData.add(item);
                    }
                }
            } else
                mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        //返回供应商信息
        if (needResponse) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // position is used directly as an index into mData, the list that disposeData filled.
            bundle.putSerializable("data", mData.get(position));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            // The caller receives the supplier under the key "data". When needResponse is false, a
            // tap does nothing.
            finish();
        }
    }

}
