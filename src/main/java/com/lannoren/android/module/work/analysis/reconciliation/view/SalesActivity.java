/*
 * Shows a sales detail screen for one day: it reads counts and amounts passed in the launching
 * Intent, then lists either sales orders or sales returns through a SalesPresenter. The two tab
 * labels set flag, recolor themselves, swap the ListView adapter and reload. Pull-to-refresh and
 * load-more both go through load(), which picks fetchSales or fetchSalesReturns by flag. onCreate
 * must keep its order: initView binds the views that initEvent and initData dereference, and
 * salesPresenter only exists once initData has run fetchDailyData.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.adapter.AmoAdapter;
import com.lannoren.android.module.work.analysis.adapter.RetAdapter;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.SalesPresenter;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;

/**
 * 销售详情
 *
 */
public class SalesActivity extends LifeCycleActivity implements View.OnClickListener {
    private TextView detailNum;
    private TextView detailText;
    private TextView orderText;
    private TextView returnText;
    private TextView total;
    private TextView totalText;
    private TextView title;
    private TextView return_num;
    private TextView totalReturnText;
    private com.lannoren.android.widget.RefreshLayout commonRefreshLayout;
    public AmoAdapter amoAdapter;
    public RetAdapter retAdapter;
    private ListView orderListView;
    private LinearLayout back;
    /**
     * Holds the "dateTime" extra; every later refresh, load-more and tab switch queries this same
     * day.
     */
    String date = "";
    /**
     * Used only to clear the load-more indicator after a fixed delay.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to 0 and is shown as "0".
        detailNum.setText(String.valueOf(intent.getIntExtra("num", 0)));
        total.setText(TextUtil.getDoubleFormat(intent.getDoubleExtra("money", 0.0)));
        return_num.setText(String.valueOf(intent.getIntExtra("return_num", 0)));
        // The return amount arrives as a string and is shown without formatting, unlike the sales
        // total above it.
        totalReturnText.setText(intent.getStringExtra("return_amount"));
        totalReturnText.setTextColor(Color.rgb(81, 151, 4));
        // If the extra is absent this is null, and it is passed to every presenter call unchanged.
        date = intent.getStringExtra("dateTime");
        // Both adapters must exist before fetchDailyData and changeState hand them to the
        // ListView.
        amoAdapter = new AmoAdapter();
        retAdapter = new RetAdapter();
        fetchDailyData(date);
    }

    private void fetchDailyData(String date) {
        // The presenter is created here, before the listeners below are registered, because load()
        // dereferences it.
        salesPresenter = new SalesPresenter(this);
        // Requests the first page of orders, which matches the initial flag of 0 and the order
        // adapter set next.
        salesPresenter.fetchSales(false, UserProfileService.getStoreId(), date);//获得销售订单
        orderListView.setAdapter(amoAdapter);//默认ListView设置Ado订单
        commonRefreshLayout.setOnLoadListener(new com.lannoren.android.widget.RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                load(true);

                // The loading indicator is cleared after 1000 ms whether or not the request has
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
                // The spinner is cleared as soon as the request starts, not when its result
                // arrives.
                commonRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 0 selects the sales-order tab and 1 the returns tab; load() chooses the request from it.
     */
    private int flag = 0;

    private void load(boolean isLoadMore) {
        if (flag == 0) {
            salesPresenter.fetchSales(isLoadMore, UserProfileService.getStoreId(), date);//获得销售订单
        } else {
            salesPresenter.fetchSalesReturns(isLoadMore, UserProfileService.getStoreId(), date);
        }
    }

    private void initEvent() {
        back.setOnClickListener(this);
        orderText.setOnClickListener(this);
        returnText.setOnClickListener(this);
    }

    private void initView() {
        commonRefreshLayout = (com.lannoren.android.widget.RefreshLayout) findViewById(R.id.commonRefreshLayout);
        back = (LinearLayout) findViewById(R.id.sales_back);
        title = (TextView) findViewById(R.id.sales_title);

        detailNum = (TextView) findViewById(R.id.detail_num);
        detailText = (TextView) findViewById(R.id.detail_text);
        returnText = (TextView) findViewById(R.id.return_text);
        // The returns tab is forced visible on this screen.
        returnText.setVisibility(View.VISIBLE);
        total = (TextView) findViewById(R.id.total);
        totalText = (TextView) findViewById(R.id.total_text);
        orderText = (TextView) findViewById(R.id.order_text);
        orderListView = (ListView) findViewById(R.id.order_list);
        return_num = (TextView) findViewById(R.id.return_num);
        totalReturnText = (TextView) findViewById(R.id.totalReturnText);

        title.setText("销售详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_text:
                changeState(true);
                break;
            case R.id.return_text:
                changeState(false);
                break;
            case R.id.sales_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the chosen tab in orange and greys the other, points the list at the matching
     * adapter, then reloads the first page. For example, tapping return_text sets flag to 1 and
     * calls fetchSalesReturns(false, ...).
     */
    @SuppressLint("ResourceAsColor")
    private void changeState(boolean isOrder) {
        if (isOrder) {
            flag = 0;
            orderText.setTextColor(0xFFFC6A21);
            returnText.setTextColor(0xFF666666);
            orderListView.setAdapter(amoAdapter);
        } else {
            flag = 1;
            orderText.setTextColor(0xFF666666);
            returnText.setTextColor(0xFFFC6A21);
            orderListView.setAdapter(retAdapter);
        }
        load(false);
    }

    /**
     * Assigned in fetchDailyData; load() and changeState need it non-null, so they rely on
     * onCreate having finished.
     */
    private SalesPresenter salesPresenter;
}
