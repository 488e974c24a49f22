/*
 * Shows the trade menu as a four-column grid with two sections and sends each tap to a screen. The
 * first section holds order creation and the second holds order management. onViewInitialized
 * builds a SparseArray keyed by section index and hands it to TransactionManagementAdapter. A
 * SectionedSpanSizeLookup, built from both the adapter and the GridLayoutManager, picks the span
 * size for each position. The adapter reports taps through mCallback. Sales orders open
 * SalesOrderActivity, and every other entry opens CommonOrderListActivity with an OrderStatus.
 * onDestroy closes an analytics event.
 */
package com.lannoren.android.module.work.trade.trademanage;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderListActivity;
import com.lannoren.android.module.work.trade.commonorder.OrderStatus;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity;
import com.lannoren.android.widget.SectionedSpanSizeLookup;
import com.lannoren.ndb.android.R;

import java.util.List;

public class TransactionManagementActivity extends BasicActivity {

  @BindView(R.id.transaction_rv)
  RecyclerView mRecyclerView;

  /**
   * The five order entries all open CommonOrderListActivity and differ only in the OrderStatus
   * value put under the "order_status" key.
   */
  private TransactionManagementAdapter.Callback mCallback = new TransactionManagementAdapter.Callback() {
    @Override
    public void onItemClick(TransactionManagementEnum item) {
      switch (item) {
        case SALES_ORDER:
          launchScreen(SalesOrderActivity.class);
          break;
        case ORDER_RECEIVED:
          launchScreen(CommonOrderListActivity.class, BundleBuilder.create().put("order_status",
                  OrderStatus.RECEIVE));
          break;
        case ORDER_DELIVER:
          launchScreen(CommonOrderListActivity.class, BundleBuilder.create().put("order_status",
                  OrderStatus.DELIVER));
          break;
        case ORDER_RETURNED:
          launchScreen(CommonOrderListActivity.class, BundleBuilder.create().put("order_status",
                  OrderStatus.RETURN));
          break;
        case ORDER_TO_BE_CONFIRMED:
          launchScreen(CommonOrderListActivity.class, BundleBuilder.create().put("order_status",
                  OrderStatus.CONFIRM));
          break;
        case ORDER_TO_BE_PAID:
          launchScreen(CommonOrderListActivity.class, BundleBuilder.create().put("order_status",
                  OrderStatus.PAY));
          break;

        // All six enum constants have a case here, so this branch only runs for a constant added
        // later without a case, and a tap on it does nothing.
        default:
          break;
      }
    }
  };

  @Override
  protected int inflateContentView() {
    return R.layout.a_transaction_management2;
  }

  @Override
  protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
    configNavigationMenu("销售管理");
  }

  /**
   * No request is made, because the whole menu comes from the enum in onViewInitialized.
   */
  @Override
  protected void performDataRequest() {

  }

  @Override
  protected void onViewInitialized() {
    // Keys 0 and 1 set the section order: the single sales-order entry first, then the five
    // order-management entries.
    SparseArray<List<TransactionManagementEnum>> data = new SparseArray<>();
    data.put(0, TransactionManagementEnum.getOrderCreationsMenus());
    data.put(1, TransactionManagementEnum.getOrderManagementMenus());
    TransactionManagementAdapter adapter = new TransactionManagementAdapter(this, data);
    // The manager gives each row four spans, and the lookup decides how many spans each position
    // takes.
    GridLayoutManager manager = new GridLayoutManager(this, 4);
    SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, manager);
    manager.setSpanSizeLookup(lookup);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.setHasFixedSize(true);
    adapter.setCallback(mCallback);
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends the "trade_module" analytics event as this screen is destroyed.
    NDBAnalysis.onEventEnd("trade_module", "app_access_module");
  }
}
