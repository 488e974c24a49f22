/*
 * Shows one mall purchase order, either as a regular order or as a return, depending on whether
 * the launching intent carries a non-empty return id. onViewCreated reads both extras, shows a
 * progress indicator and asks the presenter for one of the two detail loads. The presenter answers
 * through disposeMallOrderDetail, disposeMallOrderReturnDetail or onResponseError, and each of
 * these dismisses the progress. The regular-order callback stores the status code, supplier name,
 * amount and pay type that the confirm button later uses to open the payment screen (status "7")
 * or to send a receipt confirmation (status "2"). A pay-event subscription made at creation closes
 * the screen and is removed in onDestroy.
 */
package com.lannoren.android.module.work.purchase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.event.EventHub;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.utilities.GsonParser;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 不分销商城订单详情页面
 */
@AutoWire(presenter = MallOrderDetailPresenter.class)
@AutoLayout(layout = R.layout.activity_mall_order_detail, title = "商城订单详情")
public class MallOrderDetailActivity extends BaseHnActivity<MallOrderDetailContract.Presenter> implements MallOrderDetailContract.View {

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.supplier_name)
    TextView mSupplierName;
    @BindView(R.id.contacts)
    TextView mContacts;
    @BindView(R.id.order_date)
    TextView mOrderDate;
    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.order_status)
    TextView mOrderStatus;
    @BindView(R.id.addressee_name)
    TextView mAddresseeName;
    @BindView(R.id.addressee_address)
    TextView mAddress;
    @BindView(R.id.addressee_phone)
    TextView mAddresseePhone;
    @BindView(R.id.goods_list)
    AdaptiveListView mGoodsList;
    @BindView(R.id.goods_total)
    HnTextView mGoodsTotal;
    @BindView(R.id.order_amount)
    HnTextView mOrderAmount;
    @BindView(R.id.payment_method)
    HnTextView mPaymentMethod;
    @BindView(R.id.invoice)
    TextView mInvoice;
    @BindView(R.id.layout_invoice)
    View mInvoiceLayout;
    @BindView(R.id.taxNo)
    TextView mTaxNo;
    @BindView(R.id.confirm)
    Button mConfirmBtn;

    /**
     * Status code from the regular-order response, set only by disposeMallOrderDetail and read by
     * clickConfirmBtn to choose the button action; in return mode it stays null, but the button is
     * hidden there.
     */
    private String mCurrentOrderStatus;
    /**
     * Intent extra keys: ID carries the order id and RETURN_ID the return id; a non-empty
     * RETURN_ID switches the whole screen to return mode.
     */
    public static final String ID = "id";
    public static final String RETURN_ID = "return_id";
    private String wholeSaleRetailId;
    private String returnId;

    //存储确认收货包含的商品信息
    private List<DTOMallOrderDetailConfirmGoods> mConfirmGoods = new ArrayList<>();
    /**
     * Copied from the order response so clickConfirmBtn can hand them to the payment screen
     * without keeping the DTO.
     */
    private String supplierName;
    private double orderAmount;
    private String payType;

    @Override
    protected void onViewCreated() {
        mScrollView.smoothScrollTo(0, 0);
        wholeSaleRetailId = getIntent().getStringExtra(ID);
        returnId = getIntent().getStringExtra(RETURN_ID);
        showLoadingProgress();

        //退货进入显示退货订单，否则显示购货订单详情
        if (TextUtils.isEmpty(returnId)) {
            mPresenter.getMallOrderDetail(wholeSaleRetailId);
        } else {
            mPresenter.getMallOrderReturnDetail(returnId);
        }

        // Subscribes with this activity as the key, the same key onDestroy passes to
        // RxBus.unregister.
        registerRxBus();
    }


    //注册RxBus
    private void registerRxBus() {
        //支付成功时finish()当前Activity
        RxBus.getInstance().subscribe(this, EventHub.MallOrderPayEvent.class,
                new Consumer<EventHub.MallOrderPayEvent>() {
                    @Override
                    public void accept(EventHub.MallOrderPayEvent mallOrderPayEvent) throws Exception {
                        // Any MallOrderPayEvent closes the screen; the event's content is not
                        // read.
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }

    //转化为字符串状态
    private String getOrderStatusString(String orderStatus) {
        // Maps the server status code to a label; an unlisted code such as "5" returns null, which
        // leaves the status view empty. A null argument throws, because a switch on a String calls
        // hashCode on it.
        String status = null;
        switch (orderStatus) {
            case "1":
                status = "待确认";
                break;
            case "2":
                status = "待收货";
                break;
            case "3":
                status = "已收货";
                break;
            case "return":
                status = "退货";
                break;
            case "7":
                status = "待支付";
                break;
            default:
                break;
        }
        return status;
    }

    @Override
    public void disposeMallOrderDetail(DTOMallOrderDetail data) {
        dismissLoadingProgress();
        if (data != null) {
            mSupplierName.setText(data.getWholesaleName());
            mContacts.setText(data.getWholeSalePhone());
            mOrderDate.setText(data.getInsertTime());
            mOrderNumber.setText(data.getRetailNo());
            mCurrentOrderStatus = data.getRetailStatus();
            mOrderStatus.setText(getOrderStatusString(mCurrentOrderStatus));
            mAddresseeName.setText("收货人:  " + data.getReceiveName());
            mAddress.setText(data.getReceiveAddress());
            mAddresseePhone.setText(data.getReceivePhone());
            List<DTOMallOrderDetailGoods> goodsList = data.getGoodsList();
            int goodsCount = 0;
            if (goodsList != null && goodsList.size() > 0) {                        //商品列表
                for (DTOMallOrderDetailGoods detailGoods : goodsList) {
                    // The header counts units, not lines: two lines with quantities 3 and 2 show
                    // 共5件商品. With a null or empty list no adapter is set and the count stays 0.
                    goodsCount += detailGoods.getGoodsNum();                        //计算商品数量
                }
                MallOrderDetailGoodsAdapter orderDetailGoodsAdapter = new MallOrderDetailGoodsAdapter(this, goodsList);
                mGoodsList.setAdapter(orderDetailGoodsAdapter);
            }
            mGoodsTotal.setLeftTextString("共" + goodsCount + "件商品");
            mGoodsTotal.setRightTextString("合计: ¥" + TextUtil.getDoubleFormat(data.getTotalAmount()));
            // The goods total and the order amount both show getTotalAmount.
            mOrderAmount.setRightTextString("¥" + TextUtil.getDoubleFormat(data.getTotalAmount()));
            mPaymentMethod.setRightTextString(data.getPayType());
            payType = data.getPayType();
            mInvoice.setText(data.getInvoices());
            mTaxNo.setText(data.getTaxNo());
            supplierName = data.getWholesaleName();
            orderAmount = data.getTotalAmount();

            // Only status 7 and status 2 show the button. For status 2 the goods are converted
            // now, so the click handler can serialise them without the original list.
            if (mCurrentOrderStatus.equals("7")) {    //待支付
                mConfirmBtn.setVisibility(View.VISIBLE);
                mConfirmBtn.setText("立即支付");
            } else if (mCurrentOrderStatus.equals("2")) {    //待收货
                mConfirmBtn.setVisibility(View.VISIBLE);
                mConfirmBtn.setText("确认收货");
                mConfirmGoods = mPresenter.convertGoodsList(goodsList);
            } else {
                mConfirmBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void disposeMallOrderReturnDetail(DTOMallOrderDetail data) {
        dismissLoadingProgress();
        if (data != null) {
            mSupplierName.setText(data.getWholesaleName());
            mContacts.setText(data.getWholeSalePhone());
            mOrderDate.setText(data.getInsertTime());
            mOrderNumber.setText(data.getReturnNo());
            if (data.getStatus() == 1)
                mOrderStatus.setText("已退完");
            else
                mOrderStatus.setText("退货申请中");

            mAddresseeName.setText("收货人:  " + data.getAddress().getReceivePerson());
            mAddress.setText(data.getAddress().getFullAddress());
            mAddresseePhone.setText(data.getAddress().getReceivePhone());
            List<DTOMallOrderDetailGoods> goodsList = data.getGoodsList();
            int goodsCount = 0;
            if (goodsList != null && goodsList.size() > 0) {                        //商品列表
                for (DTOMallOrderDetailGoods detailGoods : goodsList) {
                    goodsCount += detailGoods.getGoodsNum();                        //计算商品数量
                }
                MallOrderDetailGoodsAdapter orderDetailGoodsAdapter = new MallOrderDetailGoodsAdapter(this, goodsList);
                // Set before attaching, so every row shows return price and return quantity
                // instead of the retail values.
                orderDetailGoodsAdapter.isReturnDetail(true);
                mGoodsList.setAdapter(orderDetailGoodsAdapter);
            }
            mGoodsTotal.setLeftTextString("共" + goodsCount + "件商品");
            mGoodsTotal.setBottomDividerLineVisibility(View.GONE);
            // Uses getReturnAmount, not getTotalAmount, for the return total.
            mGoodsTotal.setRightTextString("合计: ¥" + TextUtil.getDoubleFormat(data.getReturnAmount()));
            mOrderAmount.setVisibility(View.GONE);
            mPaymentMethod.setVisibility(View.GONE);
            mInvoiceLayout.setVisibility(View.GONE);
            mConfirmBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void confirmReceiptSuccess() {
        dismissLoadingProgress();
        setResult(RESULT_OK); // 收货成功，将状态返回给上一个界面
        finish();
    }

    //请求失败时提示错误信息
    @Override
    public void onResponseError(String message) {
        dismissLoadingProgress();
        ToastUtil.showToast(message);
    }

    @OnClick(R.id.confirm)
    void clickConfirmBtn() {
        // Status 7 opens the payment screen with the stored supplier, pay type, amount and order
        // id under these bundle keys. Status 2 posts the converted goods as JSON with the current
        // store id, and the result returns through confirmReceiptSuccess or onResponseError.
        if (mCurrentOrderStatus.equals("7")) {
            Bundle bundle = new Bundle();
            bundle.putString("supplier_name", supplierName);
            bundle.putString("default_payment_type", payType);
            bundle.putDouble("order_price", orderAmount);
            bundle.putString("id", wholeSaleRetailId);
            launchScreen(PurchaseOrderPayActivity.class, bundle);
        } else if (mCurrentOrderStatus.equals("2")) {
            showLoadingProgress("确认中..");
            mPresenter.confirmReceipt(wholeSaleRetailId,
                    GsonParser.parserJsonFromList(mConfirmGoods),
                    Long.valueOf(UserProfileService.getStoreId()));
        }
    }


}
