/*
 * Shows the store's shopping cart grouped by supplier and lets the user select goods, select all,
 * check out or go shopping. onViewCreated sets up the list and asks ShopCartPresenter for the
 * cart, which comes back through populateView. Pay, the back button, title-bar back and go-procure
 * first send the adapter's current data to updateShopCartInfo with an event code. Only when the
 * presenter reports success does onLeaving post the cart's goods count on RxBus and then navigate
 * or finish according to that code.
 */
package com.lannoren.android.module.work.procurement.shopcart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.event.EventHub;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderActivity;
import com.lannoren.android.module.work.procurement.web.ShopWebViewActivity;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

@AutoWire(presenter = ShopCartPresenter.class)
@AutoLayout(layout = R.layout.activity_shopcart, title = "购物车")
public class ShopCartActivity extends BaseHnActivity<ShopCartContract.Presenter> implements ShopCartContract
        .View, ShopCartAdapter.OnItemListener {
    @BindView(R.id.recyclerview_shopcart)
    RecyclerView mShopCartView;

    @BindView(R.id.order_price)
    TextView mOrderPrice;

    @BindView(R.id.order_pay)
    TextView mPayOrder;

    @BindView(R.id.img_selectall)
    ImageView mSelectAllImg;

    @BindView(R.id.recyclerview_empty)
    LinearLayout mEmptyView;

    private ShopCartAdapter mShopCartAdapter;

    /**
     * Event codes passed to updateShopCartInfo and handed back unchanged through onLeaving to
     * choose where to go once the cart is saved.
     */
    private final int EVENT_PAYORDER = 0;
    private final int EVENT_BACK = 1;
    private final int EVENT_GOPROCURE = 2;

    /**
     * Mirrors the select-all icon; clickSelectAll flips it and onOrderBillUpdated recomputes it
     * from the selected count.
     */
    private boolean mSelectAll = false;

    @Override
    protected void onViewCreated() {
        mShopCartView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        // Divider lines start 40dp from the left edge, converted to pixels for this screen's
        // density.
        itemDecoration.setDividerMarginLeft(SystemUtil.dp2px(this, 40.0F));
        itemDecoration.setCustomDivider(getResources().getDrawable(R.drawable.divider_recyclerview));
        mShopCartView.addItemDecoration(itemDecoration);
        mShopCartAdapter = new ShopCartAdapter();
        mShopCartAdapter.setOnItemListener(this);
        mShopCartAdapter.setSupportFragmentManager(getSupportFragmentManager());
        mShopCartView.setAdapter(mShopCartAdapter);

        mPresenter.getShopCartInfo();
    }

    @Override
    public void populateView(ShopCartBean shopCart) {
        mShopCartAdapter.refreshData(shopCart.getShopCartSupplierList());
        mShopCartAdapter.notifyDataSetChanged();
        mOrderPrice.setText(shopCart.getTotalAmountStr());
    }

    @Override
    public void onLoading() {
        showLoadingProgress();
    }

    @Override
    public void offLoading() {
        dismissLoadingProgress();
    }

    @Override
    public void onLeaving(int event) {
        // Posted before navigating so that listeners get the goods count of the cart that was just
        // saved.
        RxBus.getInstance().post(new EventHub.ShopCartEvent(mShopCartAdapter.getGoodsItemCount()));
        if (event == EVENT_PAYORDER) {
            launchScreen(ConfirmSupplierOrderActivity.class);
        } else if (event == EVENT_GOPROCURE) {
            ShopWebViewActivity.launchShopWebViewActivity(this);
        } else {
            if (event == EVENT_BACK) this.finish();
        }
    }

    @OnClick(R.id.order_pay)
    public void clickPayOrder() {
        // Checkout with nothing selected only shows a toast and does not save the cart.
        if (mShopCartAdapter.getSelectedCount() == 0) {
            Toast.makeText(this, "请至少选择一个商品!", Toast.LENGTH_LONG).show();
        } else {
            mPresenter.updateShopCartInfo(mShopCartAdapter.getData(), EVENT_PAYORDER);
        }
    }

    @Override
    public void onNavigationLeftClicked() {
        mPresenter.updateShopCartInfo(mShopCartAdapter.getData(), EVENT_BACK);
    }

    /**
     * super.onBackPressed is not called: the screen closes only through onLeaving with EVENT_BACK
     * after a successful save, so when the save fails the user stays here.
     */
    @Override
    public void onBackPressed() {
        mPresenter.updateShopCartInfo(mShopCartAdapter.getData(), EVENT_BACK);
    }

    @OnClick(R.id.shopcart_selectall)
    public void clickSelectAll() {
        if (mSelectAll) {
            mSelectAll = false;
            mSelectAllImg.setImageResource(R.drawable.common_icon_radio40);
        } else {
            mSelectAll = true;
            mSelectAllImg.setImageResource(R.drawable.common_icon_radio40_selected);
        }
        // The adapter applies the new select-all state to its rows.
        mShopCartAdapter.selectAll(mSelectAll);
    }

    @OnClick(R.id.go_procure)
    public void clickGoProcure() {
        mPresenter.updateShopCartInfo(mShopCartAdapter.getData(), EVENT_GOPROCURE);
    }

    /**
     * Keeps the select-all icon in step with row selections: it shows as selected only when every
     * goods item is selected and there is at least one. With 3 goods and count 3 it is selected;
     * with 0 goods and count 0 it is not. The pay label carries the count, so a count of 2 gives
     * "去结算(2)".
     */
    @Override
    public void onOrderBillUpdated(double totalBill, int count) {
        if (count == mShopCartAdapter.getGoodsItemCount() && count != 0) {
            mSelectAll = true;
            mSelectAllImg.setImageResource(R.drawable.common_icon_radio40_selected);
        } else {
            mSelectAll = false;
            mSelectAllImg.setImageResource(R.drawable.common_icon_radio40);
        }
        mOrderPrice.setText(TextUtil.getDoubleFormat(totalBill));
        mPayOrder.setText("去结算(" + count + ")");
    }

    @Override
    public void onEmptyView() {
        // Replaces the list with the empty-state layout; nothing in this class shows the list
        // again.
        mShopCartView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }
}
