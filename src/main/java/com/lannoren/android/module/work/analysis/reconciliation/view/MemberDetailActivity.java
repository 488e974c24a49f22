/*
 * Shows how many members and new VIP members were added on one day, and lists the added members
 * for that day and the current store through MemberPresenter. onCreate runs initView, initEvent
 * and initData in that order, because the later two use the views that initView looks up.
 * Pull-to-refresh calls load(false) and the load-more gesture calls load(true). This class stops
 * both spinners itself instead of waiting for the presenter's reply. The back bar finishes the
 * activity.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.adapter.MemberAdapter;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.MemberPresenter;
import com.lannoren.android.widget.RefreshLayout;
import com.lannoren.ndb.android.R;

public class MemberDetailActivity extends LifeCycleActivity implements View.OnClickListener {

    private RefreshLayout commonRefreshLayout;
    /**
     * These are the extra keys for the two counts. ReconciliationImproveActivity writes the same
     * literal strings when it starts this screen.
     */
    public static final String NEWADDMEMBER = "new_add_member";
    public static final String NEWVIPMEMBER = "new_vip_member";
    private TextView newAddMember;
    private TextView menberTotal;
    private ListView newListView;
    private LinearLayout back;
    public MemberAdapter adapter;
    /**
     * The handler is created when the activity is constructed, so it posts to that thread's
     * looper. It is used only to delay stopping the load-more spinner.
     */
    private Handler handler = new Handler();
    private String date;

    private MemberPresenter memberPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_detail);
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The year-month-day string comes from the reconciliation screen. If the extra is missing
        // this is null, and it is passed to the presenter unchanged.
        date = intent.getStringExtra("dateTime");
        memberPresenter =new MemberPresenter(this);
        load(false);
        // If either count extra is absent, 0 is shown.
        menberTotal.setText(String.valueOf(intent.getIntExtra(NEWVIPMEMBER, 0)));
        newAddMember.setText(String.valueOf(intent.getIntExtra(NEWADDMEMBER, 0)));
        adapter = new MemberAdapter();
        newListView.setAdapter(adapter);
        commonRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                load(true);
                // The spinner stops after a fixed one-second delay, whether or not the fetch has
                // finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commonRefreshLayout.setLoading(false);
                    }
                }, 1000);
            }
        });
        commonRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(false);
                // The spinner is cleared at once, so the gesture only fires the request.
                commonRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void load(boolean isLoadMore) {
        // Every fetch sends the current profile's store id and the date from the intent. Only the
        // load-more flag changes between calls.
        memberPresenter.fetchAddMembers(isLoadMore, UserProfileService.getStoreId(), date);
    }

    private void initEvent() {
        back.setOnClickListener(this);
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.sales_back);
        commonRefreshLayout = (RefreshLayout) findViewById(R.id.commonRefreshLayout);
        ((TextView) findViewById(R.id.sales_title)).setText("会员详情");
        newListView = (ListView) findViewById(R.id.new_add_listview);
        newAddMember = (TextView) findViewById(R.id.new_add_member);
        menberTotal = (TextView) findViewById(R.id.member_total);
    }

    @Override
    public void onClick(View v) {
        // Only the back bar is registered with this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.sales_back:
                finish();
                break;
        }
    }
}
