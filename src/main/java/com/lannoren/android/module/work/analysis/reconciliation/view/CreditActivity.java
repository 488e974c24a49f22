/*
 * Shows a store's credit-sale details for one date, with two tabs sharing one ListView: credit
 * orders and credit returns. onCreate builds the views and wires the clicks. initDate then reads
 * the count, amount and date from the Intent, creates CreditPresenter and loads the first page.
 * The flag field records the active tab, and load() uses it to choose between fetchCredits and
 * fetchCreditReturns. Pull-to-refresh, load-more and tab switches all go through load().
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.annotation.SuppressLint;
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
import com.lannoren.android.module.work.analysis.adapter.CreditAdapter;
import com.lannoren.android.module.work.analysis.adapter.RetAdapter;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.CreditPresenter;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.RefreshLayout;
import com.lannoren.ndb.android.R;

/**
 * 赊销详情
 */
public class CreditActivity extends LifeCycleActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title;
    private TextView detailNum, detailText;
    private TextView total, totalText;
    private TextView orderText, returnText;
    private ListView orderListView;
    private CreditPresenter creditPresenter;
    public CreditAdapter creditAdapter;
    public RetAdapter retAdapter;
    private RefreshLayout commonRefreshLayout;
    private Handler handler = new Handler();
    private String queryDate;
    /**
     * 0 selects credit orders and 1 selects credit returns; it starts at 0 to match the adapter
     * set first in initDate.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        // initView must run first, because initEvent and initDate use the views it looks up and
        // would throw NullPointerException on null fields.
        initView();
        initEvent();
        initDate();
    }

    private void initDate() {
        Intent intent = getIntent();
        creditAdapter = new CreditAdapter();
        retAdapter = new RetAdapter();
        // The order adapter is shown first, consistent with flag starting at 0.
        orderListView.setAdapter(creditAdapter);
        commonRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more fetches more for the active tab; the loading indicator is cleared
                // after a fixed 1000 ms delay, not when data arrives.
                load(true);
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

                // Refresh reloads without load-more and hides the spinner at once, without waiting
                // for the response.
                load(false);
                commonRefreshLayout.setRefreshing(false);
            }
        });
        // The summary figures come from the launching Intent; a missing "num" extra shows 0, and
        // "money" is formatted by TextUtil.
        detailNum.setText(String.valueOf(intent.getIntExtra("num", 0)));
        total.setText(TextUtil.getDisplayedDouleOfString(intent.getStringExtra("money")));
        queryDate = intent.getStringExtra("query_date");
        // The presenter is created after queryDate is read and before load(false), which calls
        // into it.
        creditPresenter = new CreditPresenter(this);
        load(false);

    }

    private void load(boolean isLoadMore) {
        if (flag == 0){
            // isLoadMore is forwarded unchanged, and the store id is read from UserProfileService
            // on every call.
            creditPresenter.fetchCredits(isLoadMore, UserProfileService.getStoreId(), queryDate);
        }else {
            creditPresenter.fetchCreditReturns(isLoadMore, UserProfileService.getStoreId(), queryDate);
        }
    }

    private void initEvent() {
        back.setOnClickListener(this);
        orderText.setOnClickListener(this);
        returnText.setOnClickListener(this);
    }

    private void initView() {
        commonRefreshLayout = (RefreshLayout) findViewById(R.id.commonRefreshLayout);
        back = (LinearLayout) findViewById(R.id.sales_back);
        title = (TextView) findViewById(R.id.sales_title);
        detailNum = (TextView) findViewById(R.id.detail_num);
        detailText = (TextView) findViewById(R.id.detail_text);
        total = (TextView) findViewById(R.id.total);
        totalText = (TextView) findViewById(R.id.total_text);
        orderText = (TextView) findViewById(R.id.order_text);
        orderListView = (ListView) findViewById(R.id.order_list);
        returnText = (TextView) findViewById(R.id.return_text);

        title.setText("赊销详情");
        detailText.setText("赊销量(笔)");
        totalText.setText("赊销总金额(元)");
        orderText.setText("今日赊销订单");
    }

    @SuppressLint("ResourceAsColor")
    private void changeState(boolean isOrder) {
        if(isOrder){
            flag = 0;
            orderText.setTextColor( 0xFFFC6A21);
            returnText.setTextColor( 0xFF666666);
            orderListView.setAdapter(creditAdapter);
        }else{
            flag = 1;
            orderText.setTextColor( 0xFF666666);
            returnText.setTextColor( 0xFFFC6A21);
            orderListView.setAdapter(retAdapter);
        }
        // flag must be set before this call, because load reads it to choose which fetch to run.
        load(false);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the three handled here falls through with no action.
        switch (v.getId()) {
            case R.id.sales_back:
                finish();
                break;
            case R.id.order_text:
                changeState(true);

                break;
            case R.id.return_text:
                changeState(false);
                break;
        }
    }

}
