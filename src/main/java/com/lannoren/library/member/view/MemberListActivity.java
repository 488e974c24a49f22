/*
 * Shows the store's members in a pull-to-refresh list and lets the user sort by amount or credit,
 * search, add or import members. onCreate binds the views and listeners and reads the store id
 * from the application config. Each onResume builds a new adapter and asks the presenter for the
 * list. The presenter answers through bindMemberList or onError, and both clear the loading dialog
 * and both refresh indicators. The sort field and direction live in the presenter, so tab
 * callbacks set them before refetching.
 */
package com.lannoren.library.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.dto.DTOCustomer;
import com.lannoren.android.utilities.Navigator;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.RefreshLayout;
import com.lannoren.library.member.adapter.MemeberListAdapter;
import com.lannoren.library.member.presenter.MemberListPresenter;
import com.lannoren.library.member.presenter.contract.MemberListContract;
import com.lannoren.library.prepayment.R;

import java.util.List;

/**
 * 会员列表
 *
 */
public class MemberListActivity extends LifeCycleActivity implements MemberListContract.View {
    private MemberTabLayout memberTab;
    private MemberListPresenter presenter;
    private RefreshLayout refreshLayout;
    private LinearLayout back_linear, import_client_linear, add_client_linear;
    private ListView memberListView;
    private MemeberListAdapter memeberListAdapter;

    /**
     * Read once in onCreate and passed unchanged to every fetchMemberList call.
     */
    private String mStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members_list);
        initview();
        // Must run in onCreate, before the first onResume, because initData sends mStoreId with
        // the first fetch.
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the list reloads when returning from the
        // create, search or import screens. A fresh adapter is built each time; the presenter is
        // kept so the chosen sort stays in effect.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The analytics end event is sent only when the platform string equals the APP enum name.
        if (NDBApplication.PLATFORM.equals(ApplicationType.APP.name())) {
            NDBAnalysis.onEventEnd("member_module", "app_access_module");
        }
    }

    private void getIntentData() {
        mStoreId = NDBApplication.getApplication().getApplicationConfig().getStoreId();
    }

    private void initData() {
        memeberListAdapter = new MemeberListAdapter(this);
        memberListView.setAdapter(memeberListAdapter);
        // The listeners call presenter without a null check, so they rely on this assignment
        // during the first onResume.
        if (presenter == null) {
            presenter = new MemberListPresenter(this);
        }
        showLoadingProgress("加载中...");
        presenter.fetchMemberList(mStoreId, false);
    }

    private void initview() {
        memberTab = (MemberTabLayout) findViewById(R.id.memberTab);
        back_linear = (LinearLayout) findViewById(R.id.back_linear);
        import_client_linear = (LinearLayout) findViewById(R.id.import_client_linear);
        add_client_linear = (LinearLayout) findViewById(R.id.add_client_linear);
        memberListView = (ListView) findViewById(R.id.memberListView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        back_linear.setOnClickListener(backListener);
        import_client_linear.setOnClickListener(importListener);
        add_client_linear.setOnClickListener(addListener);
        memberTab.setOnTabSelected(tabSelectedListener);
        refreshLayout.setOnLoadListener(loadListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Import is hidden unless the REST device-type header is APP. Add, search and sort stay
        // visible on every device type.
        if (ApplicationType.APP != NDBApplication.getApplication().getApplicationConfig().getRestHeaderConfig()
                .getDeviceTypeHeader()) {
            import_client_linear.setVisibility(View.GONE);
        }
    }

    RefreshLayout.OnLoadListener loadListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            // Load-more at the list bottom is the only caller that passes true. Refresh, resume
            // and sort changes all pass false.
            presenter.fetchMemberList(mStoreId, true);
        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.fetchMemberList(mStoreId, false);
        }
    };

    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    View.OnClickListener importListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            importMember();
        }
    };

    View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            // An empty bundle is sent, so the create screen opens with no member data.
            Navigator.getInstance().intent(MemberListActivity.this, CreateMemberActivity.class, bundle);
        }
    };

    MemberTabLayout.OnTabSelectedListener tabSelectedListener = new MemberTabLayout.OnTabSelectedListener() {


        @Override
        public void onSearchSelected() {
            // The tab drops its sort arrows here, so the list goes back to the default sort too.
            presenter.setmOrderBy(MemberListPresenter.ORDERBYAMOUNT);
            presenter.setmOrderType(MemberListPresenter.ORDERTYPEDESC);
            Intent intent = new Intent(com.lannoren.library.member.view.MemberListActivity.this, MemberSearchActivity.class);
            startActivity(intent);
        }

        @Override
        public void onAmountSelected(boolean isAmountDown) {
            // isAmountDown true gives "desc" and false gives "asc". The refetch passes false, so
            // the list reloads under the new order.
            presenter.setmOrderBy("amount");
            presenter.setmOrderType(isAmountDown?"desc":"asc");
            presenter.fetchMemberList(mStoreId, false);

        }

        @Override
        public void onCreditSelected(boolean isCreditDown) {
            presenter.setmOrderBy("creditamount");
            presenter.setmOrderType(isCreditDown?"desc":"asc");
            presenter.fetchMemberList(mStoreId, false);
        }
    };



    /**
     * Both indicators are reset so a failed pull-to-refresh or load-more does not leave a spinner
     * running. The adapter keeps the rows it already shows.
     */
    @Override
    public void onError(String msg) {
        dismissLoadingProgress();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void bindMemberList(List<DTOCustomer> customers) {
        dismissLoadingProgress();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        // The adapter built in the latest onResume receives the rows. Whether they extend or
        // replace earlier rows is decided by the presenter's result for that fetch.
        memeberListAdapter.setDateSource(customers);
    }

    private void importMember() {
        // The phone-contacts screen class comes from the application config, not from this module.
        Intent intent = new Intent(this, NDBApplication.getApplication().getApplicationConfig()
                .getPhoneUsersActivityClz());
        intent.putExtra("data", 9);
        this.startActivity(intent);
    }
}
