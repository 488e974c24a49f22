/*
 * Shows the purchase management home screen as a three-column grid of PurchaseManagementMenu
 * entries and opens the screen for the tapped entry. Like OrderManagementActivity, it closes
 * itself when a mall-order payment event arrives on RxBus and unregisters in onDestroy, so after a
 * payment the user is not left on the stacked menu and order screens.
 */
package com.lannoren.android.module.work.purchase;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.event.EventHub;
import com.lannoren.android.module.operation.DividerGridItemDecoration;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

import io.reactivex.functions.Consumer;

@AutoLayout(layout = R.layout.a_transaction_management2, title = "进货管理")
public class PurchaseManagementActivity extends BaseHnActivity implements PurchaseManagementAdapter.OnMenuClickListener {

    @BindView(R.id.transaction_rv)
    RecyclerView mRecyclerView;
    private PurchaseManagementAdapter mAdapter;

    @Override
    protected void onViewCreated() {
        mAdapter = new PurchaseManagementAdapter(this, PurchaseManagementMenu.getMenus());
        // Three columns, so the four menu entries fill one full row and one entry on a second row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        // Allowed because the menu list is fixed when the adapter is built and never changes size.
        mRecyclerView.setHasFixedSize(true);
        mAdapter.setOnMenuClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        registerRxBus();
    }

    private void registerRxBus() {
        RxBus.getInstance().subscribe(this,
                EventHub.MallOrderPayEvent.class,
                new Consumer<EventHub.MallOrderPayEvent>() {
                    @Override
                    public void accept(EventHub.MallOrderPayEvent mallOrderPayEvent) throws Exception {
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }

    @Override
    public void onMenuClick(PurchaseManagementMenu menu) {
        // Cases are matched by enum constant, so a constant added to the menu list without a case
        // here does nothing when tapped.
        switch (menu) {
            case PURCHASE_BILLING:
                launchScreen(StockBillingActivity.class);
                break;
            case ORDER:
                launchScreen(OrderManagementActivity.class);
                break;
            case SUPPLIER:
                Bundle bundle1 = new Bundle();
                // The supplier list is opened for browsing only, with need_response set to false.
                bundle1.putBoolean("need_response", false);
                launchScreen(SupplierListActivity.class, bundle1);
                break;
            case RETURN_BILLING:
                Bundle bundle = new Bundle();
                // Billing and return billing share StockBillingActivity; type_billing 1 selects
                // return mode, while PURCHASE_BILLING passes no bundle.
                bundle.putInt("type_billing", 1);
                launchScreen(StockBillingActivity.class, bundle);
                break;
        }
    }

}
