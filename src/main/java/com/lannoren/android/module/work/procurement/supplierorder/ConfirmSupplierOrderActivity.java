/*
 * Shows the confirmation screen for a procurement order and submits it. On creation it asks the
 * presenter for the order: from the cart by default, or for a single item when one was passed in
 * the launch intent. The presenter answers through populateView, which stores the order bean that
 * every click handler then edits in place. The address, invoice switch and payment choice all
 * write into that shared bean. The submit handler adds store data, validates the bean and hands it
 * to the presenter, whose callbacks close the loading dialog; address picks come back through
 * onActivityResult.
 */
package com.lannoren.android.module.work.procurement.supplierorder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.event.EventHub;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.DTOFarmerDeliverAddress;
import com.lannoren.android.module.work.deliveraddress.ListStoreDeliverAddressActivity;
import com.lannoren.android.module.work.procurement.web.ShopWebViewActivity;
import com.lannoren.android.paylibrary.PayEnum;
import com.lannoren.android.util.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.HnEditText;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;
import com.nc.any800.widget.ExpandAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认采购单页面
 */
@AutoLayout(layout = R.layout.activity_confirm_supplier_order, title = "确认订单")
@AutoWire(presenter = ConfirmSupplierOrderPresenter.class)
public class ConfirmSupplierOrderActivity extends BaseHnActivity<ConfirmSupplierOrderContract.Presenter>
        implements ConfirmSupplierOrderContract.View {

    private final String TAG = this.getClass().getSimpleName();
    // 收货地址选择码
    private static final int REQUEST_CODE_PICK_ADDRESS = 1;
    // 直接下单商品的key
    public static final String KEY_ORDER_BEAN = "orderBean";

    @BindView(R.id.goods_list)
    AdaptiveListView mListView;
    /**
     * Created in populateView over mProductItems; stays null until the order has arrived.
     */
    private SupplierGoodsAdapter mSupplierGoodsAdapter;
    /**
     * Flat list of goods rows from every supplier group of the order; populateView only ever
     * appends to it.
     */
    private List<SupplierGoodsBean.ProductItem> mProductItems = new ArrayList<>();

    @BindView(R.id.mInvoiceGroup)
    LinearLayout mInvoiceGroup;
    @BindView(R.id.invoice_head)
    HnEditText mInvoiceHead;
    @BindView(R.id.invoice_taxno)
    HnEditText mInvoiceTaxNo;

    @BindView(R.id.payment_wallet_check)
    ImageView mWalletCheck;
    @BindView(R.id.payment_aliPay_check)
    ImageView mAliPayCheck;
    @BindView(R.id.payment_offline_check)
    ImageView mOfflineCheck;

    @BindView(R.id.order_bill)
    TextView mOrderBill;
    @BindView(R.id.order_amount)
    TextView mOrderAmount;
    @BindView(R.id.order_returntocart)
    LinearLayout mReturnToShopCart;
    @BindView(R.id.name)
    TextView mReceiverName;
    @BindView(R.id.address)
    TextView mReceiverAddress;
    @BindView(R.id.phone)
    TextView mReceiverPhone;

    /**
     * Set by populateView. Until the order info has arrived, the click handlers do nothing.
     */
    private SupplierOrderBean mSupplierOrderBean;


    /**
     * Caps both invoice fields at 64 characters, then picks the load path. With no item extra the
     * whole cart order is requested; otherwise a direct order is requested for that item's goods
     * id, goodsWrapId and count, and the return-to-cart entry is hidden.
     */
    @Override
    protected void onViewCreated() {
        mInvoiceHead.setLengthFilter(64);
        mInvoiceTaxNo.setLengthFilter(64);
        SupplierGoodsBean.ProductItem cartItem = (SupplierGoodsBean.ProductItem) getIntent().getSerializableExtra(KEY_ORDER_BEAN);
        if (cartItem == null) {
            Trace.i(TAG, "cartItem is null");
            mPresenter.getOrderInfo();

        } else {
            Trace.i(TAG, "cartItem is not null");
            mReturnToShopCart.setVisibility(View.GONE);
            mPresenter.getOrderInfo(cartItem.getGoodsId(), cartItem.getGoodsWrapId(), cartItem.getCount());
        }


    }

    @Override
    public void populateView(SupplierOrderBean bean) {
        // The bean is stored before the empty check, so even an order without goods enables the
        // click handlers; submission then stops at the goods check in
        // checkDataAvailableBeforeSubmit.
        mSupplierOrderBean = bean;

        if (bean.getWholesaleOrder() == null || bean.getWholesaleOrder().size() == 0) {
            return;
        }

        // Flattens the goods of every supplier group into one list, e.g. groups of 2 and 3 items
        // give 5 rows in the list view.
        for (SupplierGoodsBean supplierGoodsBean : bean.getWholesaleOrder()) {
            for (SupplierGoodsBean.ProductItem productItem : supplierGoodsBean.getGoodsList()) {
                mProductItems.add(productItem);
            }
        }
        mSupplierGoodsAdapter = new SupplierGoodsAdapter(this, mProductItems);
        mListView.setAdapter(mSupplierGoodsAdapter);
        mSupplierGoodsAdapter.notifyDataSetChanged();


        // The same total fills two views, the second prefixed with the yuan sign.
        mOrderBill.setText(TextUtil.getDoubleFormat(Double.valueOf(bean.getTotalAmount())));
        mOrderAmount.setText("￥" + TextUtil.getDoubleFormat(Double.valueOf(bean.getTotalAmount())));

        // Reached only when goods exist, since the empty case returned above without touching the
        // receiver views.
        populateReceiverView(bean.getReceiverInfo());
    }

    /**
     * 初始化收获地址
     */
    private void populateReceiverView(SupplierOrderBean.ReceiverInfo receiverInfo) {
        // An info without a valid address id counts as no address: name and phone are cleared and
        // a prompt to choose an address is shown.
        if (receiverInfo == null || !TextUtil.isValidate(receiverInfo.getAddressId())) {
            mReceiverName.setText("");
            mReceiverPhone.setText("");
            mReceiverAddress.setText("请选择收货地址");

        } else {
            mReceiverAddress.setText("收货地址: " + receiverInfo.getAddress());
            mReceiverName.setText(receiverInfo.getName());
            mReceiverPhone.setText(receiverInfo.getMobile());

        }
    }

    /**
     * Runs after a successful submit. It closes the loading dialog opened by clickSubmitOrder and
     * posts a shop cart event with forced refresh, so RxBus listeners update the cart count. It
     * then opens the shop web view.
     */
    @Override
    public void onOrderSubmitted() {
        ToastUtil.showToast("下单成功，商家会尽快确认订单");
        dismissLoadingProgress();

        EventHub.ShopCartEvent shopCartEvent = new EventHub.ShopCartEvent();
        shopCartEvent.setForceRefreshShopcartNumber(true);
        RxBus.getInstance().post(shopCartEvent);

        ShopWebViewActivity.launchShopWebViewActivity(this);
    }

    /**
     * Only closes the loading dialog; errMsg is not shown here.
     */
    @Override
    public void onOrderSubmittedFailure(String errMsg) {
        dismissLoadingProgress();
    }

    /**
     * 修改收货地址
     */
    @OnClick(R.id.receiveerinfo_root)
    public void clickReceiverInfo() {
        // Ignored until the order has loaded, which also means onActivityResult always finds a
        // bean to update.
        if (mSupplierOrderBean == null) {
            return;
        }
        SupplierOrderBean.ReceiverInfo receiverInfo = mSupplierOrderBean.getReceiverInfo();
        // Passes the current address id, or null when there is none, as selectedAddressId; the
        // picked address arrives in onActivityResult under REQUEST_CODE_PICK_ADDRESS.
        launchScreenForResult(ListStoreDeliverAddressActivity.class, REQUEST_CODE_PICK_ADDRESS,
                BundleBuilder.create()
                        .put("selectedAddressId", receiverInfo == null ? null : receiverInfo.getAddressId())
                        .build());
    }

    /**
     * 选择或收起发票
     */
    @OnClick(R.id.switch_invoice)
    public void clickToggleInvoice(ToggleButton view) {
        // The toggle has already flipped by the time this runs, so before the order loads it is
        // flipped back to stay in step with the unexpanded invoice group.
        if (mSupplierOrderBean == null) {
            view.setChecked(!view.isChecked());
            return;
        }
        // The checked state becomes the bean's invoice flag, which clickSubmitOrder reads to
        // decide whether to send the invoice fields.
        mSupplierOrderBean.setNeedInvoice(view.isChecked());
        if (view.isChecked()) {
            ExpandAnimation.expand(mInvoiceGroup);
        } else {
            ExpandAnimation.collapse(mInvoiceGroup, null);
        }
    }

    /**
     * 选择支付方式
     */
    @OnClick({R.id.payment_wallet, R.id.payment_aliPay, R.id.payment_offline})
    public void clickPayment(View view) {
        if (mSupplierOrderBean == null) {
            return;
        }
        // All three marks are reset first, so only the tapped row shows as selected afterwards,
        // like a radio group.
        mWalletCheck.setImageResource(R.drawable.common_icon_radio40);
        mAliPayCheck.setImageResource(R.drawable.common_icon_radio40);
        mOfflineCheck.setImageResource(R.drawable.common_icon_radio40);

        switch (view.getId()) {
            case R.id.payment_wallet:
                mWalletCheck.setImageResource(R.drawable.common_icon_radio40_selected);
                // The stored pay type is the enum's pay name; checkDataAvailableBeforeSubmit
                // refuses to submit while it is not valid text.
                mSupplierOrderBean.setPayType(PayEnum.WALLET.getPayName());
                break;

            case R.id.payment_aliPay:
                mAliPayCheck.setImageResource(R.drawable.common_icon_radio40_selected);
                mSupplierOrderBean.setPayType(PayEnum.ALIPAY.getPayName());
                break;

            case R.id.payment_offline:
                mOfflineCheck.setImageResource(R.drawable.common_icon_radio40_selected);
                mSupplierOrderBean.setPayType(PayEnum.OFFLINE.getPayName());
                break;

            default:
                break;
        }
    }

    /**
     * 点击提交按钮
     */
    @OnClick(R.id.order_submit)
    public void clickSubmitOrder() {
        if (mSupplierOrderBean == null) {
            return;
        }

        // Store id and name come from the user profile at submit time, not from when the order was
        // loaded.
        mSupplierOrderBean.setStoreId(UserProfileService.getStoreIdLong());
        mSupplierOrderBean.setStoreName(UserProfileService.getStoreName());
        // 发票
        if (mSupplierOrderBean.isNeedInvoice()) {
            // Both fields are trimmed before being saved into the bean.
            mSupplierOrderBean.setTaxNo(mInvoiceTaxNo.getEditTextString().trim());
            mSupplierOrderBean.setHead(mInvoiceHead.getEditTextString().trim());
        } else {
            // With the switch off, both fields are cleared to null so text typed earlier is not
            // sent.
            mSupplierOrderBean.setTaxNo(null);
            mSupplierOrderBean.setHead(null);
        }

        // The loading dialog is shown only once validation passes; it is closed by
        // onOrderSubmitted or onOrderSubmittedFailure.
        if (checkDataAvailableBeforeSubmit()) {
            showLoadingProgress();
            mPresenter.submitOrder(mSupplierOrderBean);
        }
    }

    /**
     * 提交前验证数据是否可用
     */
    private boolean checkDataAvailableBeforeSubmit() {
        // 收货地址
        if (mSupplierOrderBean.getReceiverInfo() == null
                || !mSupplierOrderBean.getReceiverInfo().isAddressAvailable()) {
            // Checks run in the order address, goods, invoice, pay type. The first one that fails
            // shows its toast and returns false, so each tap shows at most one message.
            ToastUtil.showToast("请选择收货地址");
            return false;
        }

        // 购买商品
        if (!CollectionUtil.isValidate(mSupplierOrderBean.getWholesaleOrder())) {
            ToastUtil.showToast("请选择需要采购的商品");
            return false;
        }

        // 发票
        if (mSupplierOrderBean.isNeedInvoice()
                && (!TextUtil.isValidate(mSupplierOrderBean.getHead()) || !TextUtil.isValidate(mSupplierOrderBean.getTaxNo()))) {
            ToastUtil.showToast("请填写完整的发票抬头和税务号");
            return false;
        }

        // 支付方式
        if (!TextUtil.isValidate(mSupplierOrderBean.getPayType())) {
            ToastUtil.showToast("请选择支付方式");
            return false;
        }

        return true;
    }

    /**
     * 返回购物车
     */
    @OnClick(R.id.order_returntocart)
    public void clickReturnShopCart() {
        // Only finishes this activity; this entry is hidden on the direct single-item path.
        finish();
    }

    /**
     * Only a successful pick-address result is handled. mSupplierOrderBean is set here because the
     * picker is only launched after the order has loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择收货地址
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_ADDRESS:
                    if (data != null) {
                        DTOFarmerDeliverAddress deliverAddress = (DTOFarmerDeliverAddress) data.getSerializableExtra("result");
                        // The address from the "result" extra is converted to a ReceiverInfo,
                        // replacing the one in the bean and on screen.
                        SupplierOrderBean.ReceiverInfo receiverInfo = SupplierOrderBean.createFromDTODeliverAddress(deliverAddress);
                        mSupplierOrderBean.setReceiverInfo(receiverInfo);
                        populateReceiverView(receiverInfo);
                    }
                    break;
            }
        }
    }
}
