/*
 * Lets the user search goods by keyword and returns the chosen CategoryItem to the calling screen
 * as a result. The search button triggers a list refresh, and the list widget then calls
 * onShouldRefreshData with a page number. The presenter fetches that page and calls back
 * disposeGoodsList or fetchError, which update mData, the list shared with the adapter. Clearing
 * the text empties the results. Tapping a row sets RESULT_OK with the item under "data" and
 * finishes.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBListView;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.library.goods.dto.CategoryItem;
import com.lannoren.ndb.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@AutoWire(presenter = GoodsSearchPresenter.class)
@AutoLayout(layout = R.layout.activity_goods_search)
public class GoodsSearchActivity extends BaseHnActivity<GoodsSearchContract.Presenter> implements GoodsSearchContract.View, NDBListView.OnRefreshCallback {

    @BindView(com.lannoren.android.R.id.content)
    NDBListView mListView;

    @BindView(R.id.edit_search)
    SearchEditText mSearchEditText;

    @BindView(R.id.btn_search)
    TextView mSearchBtn;

    @BindView(R.id.empty_view)
    View mEmptyView;

    /**
     * The adapter is given this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<CategoryItem> mData = new ArrayList<CategoryItem>();
    private GoodsSearchAdapter mAdapter;

    @Override
    protected void onViewCreated() {
        mAdapter = new GoodsSearchAdapter(this, mData);
        mListView.setOnRefreshCallback(this);
        // onShouldRefreshData receives this size, but fetchGoods sends only the keyword and page
        // number.
        mListView.setPageSize(15);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initEventAndData() {

    }

    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // position indexes mData directly, so the rows shown must match the list's order.
            intent.putExtra("data", (Serializable) mData.get(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void onShouldRefreshData(NDBListView view, int pageNumber, int pageSize) {
        // The keyword is read fresh for each page request, so later pages use whatever text the
        // box holds at that moment.
        mPresenter.fetchGoods(mSearchEditText.getText().toString().trim(), pageNumber);
    }

    @OnClick(R.id.back_group)
    void clickBack() {
        onBackPressed();
    }

    @OnTextChanged(value = R.id.edit_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChanged(Editable s) {
        // When TextUtil.isValidate rejects the trimmed text, the search button is hidden and
        // earlier results are cleared instead of searching.
        if (TextUtil.isValidate(s.toString().trim())) {
            mSearchBtn.setVisibility(View.VISIBLE);
        } else {
            mSearchBtn.setVisibility(View.GONE);
            mData.clear();
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_search)
    void clickSearch() {
        if (TextUtil.isValidate(mSearchEditText.getText().toString().trim())) {
            // Searching goes through the list's refresh, which calls back onShouldRefreshData to
            // issue the request.
            mListView.onRefresh();
        } else {
            ToastUtil.showToast("内容不能为空");
        }
    }

    @Override
    public void disposeGoodsList(int pageNumber, DTOCategoryItemWrapper wrapper) {
        // A non-empty page: page 1 replaces earlier results, and later pages append to them.
        if (wrapper != null && wrapper.getResult() != null && wrapper.getResult().size() != 0) {
            if (pageNumber == 1) {
                mData.clear();
            }
            mListView.notifyDataFetched(pageNumber, wrapper.getResult());

            // The adapter gets the same trimmed text the query used.
            mAdapter.setSearchText(mSearchEditText.getText().toString().trim());

            mData.addAll(wrapper.getResult());
            mAdapter.notifyDataSetChanged();

            if (mData.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty or missing first page clears earlier results. Only a first page shows
            // the "not found" toast.
            mListView.notifyDataFetched(pageNumber, new ArrayList<CategoryItem>());
            // For a later page with no results, mData and the empty view stay as they were.
            if (pageNumber == 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
                ToastUtil.showToast("暂未找到匹配商品");
            }
        }
    }

    @Override
    public void fetchError(int pageNumber, String message) {
        // Only the list widget is told of the failure; the message is not shown and mData is kept.
        mListView.notifyErrorOccurred(pageNumber);
    }
}
