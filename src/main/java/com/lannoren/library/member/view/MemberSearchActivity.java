/*
 * Lets the user search the store's members: each edit to the search box sends the trimmed text to
 * MemberListPresenter. The presenter answers through bindMemberList or onError, which stop the
 * RefreshLayout indicators and replace the adapter's data. Pull-to-refresh and load-more read the
 * box again and fetch, differing only in the boolean they pass. onCreate must run initView before
 * initData, because initData sets the adapter on the list that initView finds. When started with
 * FILTER_MEMBER true, the adapter is put in stock mode and a fetch without a search key starts at
 * once.
 */
package com.lannoren.library.member.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.dto.DTOCustomer;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.RefreshLayout;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.library.member.adapter.MemeberListAdapter;
import com.lannoren.library.member.presenter.MemberListPresenter;
import com.lannoren.library.member.presenter.contract.MemberListContract;
import com.lannoren.library.prepayment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 查询会员
 */
public class MemberSearchActivity extends LifeCycleActivity implements MemberListContract.View,
        TextWatcher {
    private SearchEditText memberSearchView;
    private MemeberListAdapter memeberListAdapter;
    /**
     * Intent extra key, read as a boolean that defaults to false when absent or when there are no
     * extras.
     */
    public static final String FILTERMEMBER = "FILTER_MEMBER";
    private String mStoreId;
    /**
     * Overwritten with the trimmed box text before every fetch, so it mirrors the last query sent
     * or rejected.
     */
    private String searchKey = "";
    private MemberListPresenter searchPresenter;
    RefreshLayout refreshLayout;
    ListView searchList;
    /**
     * Load-more passes true as the presenter's third argument, while pull-to-refresh and typing
     * pass false.
     */
    RefreshLayout.OnLoadListener loadListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            searchKey = memberSearchView.getText().toString().trim();
            // When the key fails the check, no request is made and so no callback will arrive. The
            // indicators are stopped here instead, or they would keep showing.
            if (TextUtil.isValidate(searchKey)) {
                searchPresenter.fetchMemberList(mStoreId, searchKey, true);
            } else {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new 
    		SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            searchKey = memberSearchView.getText().toString().trim();
            if (TextUtil.isValidate(searchKey)) {
                searchPresenter.fetchMemberList(mStoreId, searchKey, false);
            } else {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_search);
        initView();
        initData();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        boolean isFilter = false;
        if (extras != null) {
            isFilter = extras.getBoolean(FILTERMEMBER, false);
        }
        // The store id comes from the application config and is sent with every fetch.
        mStoreId = NDBApplication.getApplication().getApplicationConfig().getStoreId();
        memeberListAdapter = new MemeberListAdapter(this);
        memeberListAdapter.setFromStock(isFilter);
        searchList.setAdapter(memeberListAdapter);
        searchPresenter = new MemberListPresenter(this);
        if (isFilter) {
            //直接拉取最新的会员列表
            searchPresenter.fetchMemberList(mStoreId, false);
        }
    }

    private void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        searchList = (ListView) findViewById(R.id.searchListView);
        memberSearchView = (SearchEditText) findViewById(R.id.edt_search);
        memberSearchView.setHint("请输入会员名字");
        findViewById(R.id.layout_back).setOnClickListener(backListener);
        memberSearchView.addTextChangedListener(this);
        refreshLayout.setOnLoadListener(loadListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onError(String msg) {
        // Both indicators are reset on either outcome, because the fetch may have been started by
        // refresh, load-more or typing.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        ToastUtil.showToast(this, msg);
        // A failed fetch empties the list rather than leaving the results of an earlier query on
        // screen.
        memeberListAdapter.setDateSource(new ArrayList<DTOCustomer>());
    }

    @Override
    public void bindMemberList(List<DTOCustomer> customers) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        memeberListAdapter.setDateSource(customers);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so each keystroke that leaves a valid key starts a new fetch.
        // Clearing the box empties the list locally, without a request.
        searchKey = s.toString().trim();
        if (TextUtil.isValidate(searchKey)) {
            searchPresenter.fetchMemberList(mStoreId, searchKey, false);
        } else {
            memeberListAdapter.setDateSource(new ArrayList<DTOCustomer>());
        }
    }

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

}
