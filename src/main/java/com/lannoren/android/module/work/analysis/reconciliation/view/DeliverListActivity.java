/*
 * Hosts the delivery detail screen: two DeliverListFragment tabs, pending and delivered, for one
 * query date, above two counters taken from the launch extras. onHandleArguments must run before
 * onViewInitialized, which passes the stored date to the fragments and shows the counts.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.R;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.widget.TabFragmentLayout;

/**
 * 待送货，已经送货详情界面
 */
public class DeliverListActivity extends BasicActivity {


    public static final String DELIVERNUM = "deliver_num";
    public static final String UNDELIVERNUM = "un_deliver_num";
    @BindView(R.id.content)
    TabFragmentLayout content;

    @BindView(com.lannoren.ndb.android.R.id.deliverNumText)
    TextView deliverNumText;
    @BindView(com.lannoren.ndb.android.R.id.unDeliverNumText)
    TextView unDeliverNumText;

    private String queryDate;
    private int deliverNum;
    private int nDeliverNum;

    @Override
    protected int inflateContentView() {
        return com.lannoren.ndb.android.R.layout.activity_deliver_list;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0, "返回", "送货详情");
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // Missing keys give 0 for both counts and null for the date.
        deliverNum = extras.getInt(DELIVERNUM);
        nDeliverNum = extras.getInt(UNDELIVERNUM);
        queryDate = extras.getString("query_date");
    }

    @Override
    protected void performDataRequest() {
    }

    @Override
    protected void onViewInitialized() {
        // Titles and fragments match by array position: status 2 feeds the pending tab and status
        // 3 the delivered tab.
        content.setData(new String[]{"待送货订单", "已送货订单"}, new Fragment[]{DeliverListFragment.newInstance(2, queryDate),
                DeliverListFragment.newInstance(3, queryDate)});

        deliverNumText.setText(String.valueOf(deliverNum));
        unDeliverNumText.setText(String.valueOf(nDeliverNum));
    }

}
