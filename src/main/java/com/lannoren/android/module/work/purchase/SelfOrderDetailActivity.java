/*
 * Shows one self-operated purchase order or one return order, chosen by the ORDER_TYPE argument (1
 * for an order, 2 for a return), which onHandleArguments reads together with ORDER_ID.
 * onViewInitialized creates and attaches the presenter and swaps some labels for returns.
 * performDataRequest then asks the presenter for the matching record, and the presenter calls back
 * disposeOrderInfo or disposeReturnOrderInfo to fill the bound views. Both callbacks show the same
 * supplier header, goods list and totals. They differ in which record and amounts they read and in
 * how the credit split is labelled.
 */
package com.lannoren.android.module.work.purchase;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 自营订单详情 或 退货单详情
 */
public class SelfOrderDetailActivity extends BasicActivity implements SelfOrderDetailContract.View {

    /**
     * Intent extra keys. SelfOrderListFragment puts the order or return id under ORDER_ID and the
     * list's current type (1 or 2) under ORDER_TYPE.
     */
    public static final String
            ORDER_ID = "order_id",
            ORDER_TYPE = "order_type";

    @BindView(R.id.supplier_name) TextView mSupplierName;       // 供应商名称
    @BindView(R.id.contacts) TextView mContacts;                // 供应商联系方式
    @BindView(R.id.order_date) TextView mOrderDate;             // 订单日期
    @BindView(R.id.order_date_label) TextView mOrderDateLabel;  // 订单日期标签
    @BindView(R.id.order_number) TextView mOrderNumber;         // 订单编号
    @BindView(R.id.order_status) TextView mOrderStatus;         // 订单状态

    @BindView(R.id.goods_list) AdaptiveListView mGoodsLV;       // 商品列表
    @BindView(R.id.goods_total) HnTextView mGoodsTotal;         // 商品合计金额（汇总）
    @BindView(R.id.final_amount) HnTextView mFinalAmount;       // （订单/退货单）最终金额
    @BindView(R.id.credit_amount) HnTextView mCreditAmount;     // 赊账金额
    @BindView(R.id.received_amount) HnTextView mReceivedAmount; // 现金支付
    @BindView(R.id.settle_method) HnTextView mSettleMethod;     // 结算方式
    @BindView(R.id.remark) HnTextView mRemark;                  // 备注信息

    private SelfOrderDetailPresenter mPresenter;
    private String mOrderId = ""; // 订单Id
    /**
     * Stays 0 when the extra is absent, because Bundle.getInt defaults to 0; only 1 and 2 have any
     * effect in this class.
     */
    private int mOrderType;       // 订单类型

    @Override
    protected int inflateContentView() { return R.layout.activity_self_order_detail; }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("自营订单详情");
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new SelfOrderDetailPresenter();
        // attach must run before performDataRequest, since the request callbacks call back into
        // the view stored here.
        mPresenter.attach(this);

        // Relies on onHandleArguments having already set mOrderType. For returns, the date label
        // reads as return time and the final amount row as refund amount.
        if (mOrderType == 2) { // 退货
            mOrderDateLabel.setText("退货时间");
            mFinalAmount.setLeftTextString("退款金额");
        }
    }

    @Override
    protected void onHandleArguments(Bundle bundle) {
        mOrderId = bundle.getString(ORDER_ID);
        mOrderType = bundle.getInt(ORDER_TYPE);
    }

    @Override
    protected void performDataRequest() {
        // Type 1 loads the purchase order and type 2 loads the return. Any other value sends no
        // request, so the screen keeps its layout defaults.
        if (mOrderType == 1) {
            mPresenter.getOrderInfo(mOrderId);
        } else if (mOrderType == 2) {
            mPresenter.getReturnOrderInfo(mOrderId);
        }
    }

    @Override
    public void disposeOrderInfo(DTOSelfOrderDetailWrapper info) {
        // A null result leaves every view as laid out.
        if (info != null) {
            // 供应商信息
            final DTOSelfOrderDetailSupplier supplier = info.getSupplier();
            mSupplierName.setText(supplier.getName());
            mContacts.setText(supplier.getContactPhone());

            // 订单信息
            final DTOSelfOrderDetailPurchase order = info.getPurchase();
            mOrderDate.setText(order.getInsertTime());
            mOrderNumber.setText(order.getPurchaseNo());
            // The status is fixed text, not read from the record.
            mOrderStatus.setText("已收货");

            // 商品信息
            List<DTOSelfOrderDetailGoods> goods = info.getDetails();
            // Sums the quantity of each line, not the number of lines: lines with quantities 3 and
            // 2 show 共5件商品. With no goods the list gets no adapter and the count stays 0.
            int goodsNum = 0;
            if (goods != null && goods.size() > 0) {
                SelfOrderDetailGoodsAdapter adapter = new SelfOrderDetailGoodsAdapter(this, goods);
                mGoodsLV.setAdapter(adapter);
                for (DTOSelfOrderDetailGoods g : goods) {
                    goodsNum += g.getGoodsNum(); // 合计
                }
            }

            mGoodsTotal.setLeftTextString("共" + goodsNum + "件商品"); // 左文字
            // The goods total uses the order's total amount, while the final amount row below uses
            // its final amount, so the two rows can differ.
            mGoodsTotal.setRightTextString("合计: " + "¥" + TextUtil.getDoubleFormat(order.getTotalAmount())); // 右文字

            mFinalAmount.setRightTextString("¥" + TextUtil.getDoubleFormat(order.getFinalAmount()));
            // The credit and received rows are made visible only for credit orders; otherwise they
            // keep their layout visibility.
            if (order.isCredit()) {
                mCreditAmount.setVisibility(android.view.View.VISIBLE);
                mReceivedAmount.setVisibility(android.view.View.VISIBLE);
                mCreditAmount.setRightTextString("¥" + TextUtil.getDoubleFormat(order.getCreditAmount()));
                // Converting through Double.toString into BigDecimal subtracts the short decimal
                // forms. A final amount of 0.3 minus a credit of 0.1 gives 0.2, where plain double
                // subtraction gives 0.19999999999999998. The difference is the part paid in cash.
                BigDecimal bd1 = new BigDecimal(Double.toString(order.getFinalAmount()));
                BigDecimal bd2 = new BigDecimal(Double.toString(order.getCreditAmount()));
                double refund = bd1.subtract(bd2).doubleValue();
                mReceivedAmount.setRightTextString("¥" + TextUtil.getDoubleFormat(refund));
            }

            mSettleMethod.setRightTextString(order.getMethod());
            mRemark.setRightTextString(TextUtils.isEmpty(order.getRemark()) ? "暂无备注信息" : order.getRemark());
        }
    }

    @Override
    public void disposeReturnOrderInfo(DTOSelfOrderDetailWrapper info) {
        // Follows disposeOrderInfo but reads the return record from getWholesaleRetrun and shows
        // its return number.
        if (info != null) {
            // 供应商信息
            final DTOSelfOrderDetailSupplier supplier = info.getSupplier();
            mSupplierName.setText(supplier.getName());
            mContacts.setText(supplier.getContactPhone());

            final DTOSelfOrderDetailPurchase order = info.getWholesaleRetrun();
            mOrderDate.setText(order.getInsertTime());
            mOrderNumber.setText(order.getReturnNo());
            mOrderStatus.setText("已退货"); // 默认

            // 商品信息
            List<DTOSelfOrderDetailGoods> goods = info.getDetails();
            int goodsNum = 0;
            if (goods != null && goods.size() > 0) {
                SelfOrderDetailGoodsAdapter adapter = new SelfOrderDetailGoodsAdapter(this, goods);
                mGoodsLV.setAdapter(adapter);
                for (DTOSelfOrderDetailGoods g : goods) {
                    goodsNum += g.getGoodsNum(); // 合计
                }
            }

            mGoodsTotal.setLeftTextString("共" + goodsNum + "件商品"); // 商品数量
            // Unlike the order view, the goods total here shows the final amount, so both amount
            // rows carry the same value.
            mGoodsTotal.setRightTextString("合计: " + "¥" + TextUtil.getDoubleFormat(order.getFinalAmount())); // 金额

            mFinalAmount.setRightTextString("¥" + TextUtil.getDoubleFormat(order.getFinalAmount()));

            // For credit returns, the two extra rows are relabelled as credit deducted and cash
            // returned. Both amounts are taken straight from the record rather than computed.
            if (order.isCredit()) {
                mCreditAmount.setLeftTextString("抵扣赊账金额");
                mReceivedAmount.setLeftTextString("现金返还");

                mCreditAmount.setVisibility(android.view.View.VISIBLE);
                mReceivedAmount.setVisibility(android.view.View.VISIBLE);
                mCreditAmount.setRightTextString("¥" + TextUtil.getDoubleFormat(order.getDekouAmount()));
                mReceivedAmount.setRightTextString("¥" + TextUtil.getDoubleFormat(order.getCashAmount()));
            }

            // The method row becomes the refund method. It shows 赊账 or 现金 based on the credit
            // flag, not the record's method text.
            mSettleMethod.setLeftTextString("退款方式");
            mSettleMethod.setRightTextString(order.isCredit() ? "赊账" : "现金");
            mRemark.setRightTextString(TextUtils.isEmpty(order.getRemark()) ? "暂无备注信息" : order.getRemark());
        }
    }
}
