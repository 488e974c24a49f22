/*
 * Shows one self-operated purchase order with its goods, total count and amount, and lets a
 * pending order be confirmed as received. The caller passes the order id and type; the type
 * selects the status label and whether the confirm button is visible, and is also sent with the
 * detail request. PurchaseOrderInfoPresenter loads the detail and reports back through
 * showOrderInfoDetail or showOrderInfoFail, and reports confirmation through confirmReceiptResult,
 * which returns RESULT_OK to the caller on success.
 */
package com.lannoren.android.module.work.purchase;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.trade.trademanage.adapter.PurchaseOrderInfoAdapter;
import com.lannoren.android.module.work.trade.trademanage.contract.PurchaseOrderInfoContract;
import com.lannoren.android.module.work.trade.trademanage.dto.DTOPurchaseOrderInfo;
import com.lannoren.android.module.work.trade.trademanage.dto.DTOPurchaseOrderInfoGoods;
import com.lannoren.android.module.work.trade.trademanage.presenter.PurchaseOrderInfoPresenter;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

import java.util.List;

public class PurchaseOrderInfoActivity extends BasicActivity implements PurchaseOrderInfoContract.View {

    /**
     * Intent extra keys that callers must use to pass the order id and the type.
     */
    public static final String RETAIL_ID = "retail_id";
    public static final String ORDER_TYPE = "order_type";

    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.order_status)
    TextView mOrderStatus;
    @BindView(R.id.supplier_name)
    TextView mOrderSupplierName;
    @BindView(R.id.contacts)
    TextView mOrderSupplierPhone;
    @BindView(R.id.order_date)
    TextView mOrderDate;
    @BindView(R.id.goods_list)
    AdaptiveListView mListView;
    @BindView(R.id.goods_total)
    HnTextView mOrderTotal;
    @BindView(R.id.confirm)
    TextView mConfirmBtn;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    private String retailId;
    private int orderType;

    private PurchaseOrderInfoPresenter mPresenter;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_purchase_order_info;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("自营订单详情");
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new PurchaseOrderInfoPresenter();
        // The presenter must be bound to this view before performDataRequest or a confirm click
        // uses it.
        mPresenter.create(this);
        mScrollView.smoothScrollTo(0, 0);
        // Relies on orderType already being set from the extras; type 0 is the only state with a
        // confirm action, 1 shows received, and any other value shows returned.
        if (orderType == 0) {
            mConfirmBtn.setVisibility(View.VISIBLE);
            mConfirmBtn.setText("确认收货");
            mOrderStatus.setText("待收货");
        } else {
            mConfirmBtn.setVisibility(View.GONE);
            if (orderType == 1) {
                mOrderStatus.setText("已收货");
            } else {
                mOrderStatus.setText("已退货");
            }
        }
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // A missing type reads as 0, so such an order opens in its confirmable, awaiting-receipt
        // state.
        orderType = extras.getInt(ORDER_TYPE);
        retailId = extras.getString(RETAIL_ID);
    }

    @OnClick(R.id.confirm)
    void clickConfirmReceipt() {
        // Disabled until confirmReceiptResult arrives, so repeated taps cannot send duplicate
        // confirmations.
        mConfirmBtn.setEnabled(false);
        mPresenter.confirmReceipt(retailId, UserProfileService.getStoreIdLong());
    }

    @Override
    protected void performDataRequest() {
        mPresenter.getOderInfoDetail(retailId, orderType);
    }

    @Override
    public void showOrderInfoDetail(DTOPurchaseOrderInfo dto) {
        mOrderNumber.setText(dto.getRetailNo());
        mOrderDate.setText(dto.getDate());
        mOrderSupplierName.setText(dto.getWholesaleName());
        mOrderSupplierPhone.setText(dto.getWholeSalePhone());
        List<DTOPurchaseOrderInfoGoods> data = dto.getGoodsList();
        // Counts units rather than rows: for example, two lines with quantities 3 and 2 give a
        // label of 5 goods.
        int totalNumber = 0;
        if (data != null && data.size() > 0) {
            PurchaseOrderInfoAdapter adapter = new PurchaseOrderInfoAdapter(this, data);
            mListView.setAdapter(adapter);
            for (DTOPurchaseOrderInfoGoods item : data) {
                totalNumber += item.getGoodsNum();
            }
        } else {
            // With no goods the list is hidden and the count label shows 0.
            mListView.setVisibility(View.GONE);
        }
        mOrderTotal.setLeftTextString("共" + totalNumber + "件商品");
        // The total arrives as text and is parsed to a double before being formatted for display.
        mOrderTotal.setRightTextString("合计: ¥" + TextUtil.getDoubleFormat(Double.valueOf(dto.getTotalAmount())));
    }

    @Override
    public void showOrderInfoFail(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void confirmReceiptResult(boolean success) {
        // Re-enabled in both outcomes, so a failed confirmation can be retried; on success the
        // activity closes with RESULT_OK so the caller can refresh.
        mConfirmBtn.setEnabled(true);
        if (success) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtil.showToast("确认收货失败，请重新确认");
        }
    }
}
