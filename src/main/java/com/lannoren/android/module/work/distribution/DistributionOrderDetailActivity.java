/*
 * Shows one distribution order, fetched by the retail id passed in the launching bundle.
 * onHandleArguments stores the id, onViewInitialized attaches the presenter, and
 * performDataRequest shows progress and requests the detail; the request relies on both being set
 * first. The presenter replies through disposeOrderDetail, which fills the bound views, or through
 * onResponseError. Each reply with goods builds a new adapter for the goods list.
 */
package com.lannoren.android.module.work.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

import java.util.List;

public class DistributionOrderDetailActivity extends BasicActivity implements DistributionOrderDetailContract.View {
    @BindView(R.id.supplier_name)
    TextView mSupplierName;
    @BindView(R.id.contacts)
    HnTextView mContacts;
    @BindView(R.id.order_date)
    HnTextView mOrderDate;
    @BindView(R.id.order_number)
    HnTextView mOrderNumber;
    @BindView(R.id.order_status)
    HnTextView mOrderStatus;
    @BindView(R.id.addressee_info)
    HnTextView mAddresseeInfo;
    @BindView(R.id.store_info)
    HnTextView mStoreInfo;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.goods_list)
    AdaptiveListView mGoodsList;
    @BindView(R.id.goods_total)
    HnTextView mGoodsTotal;
    @BindView(R.id.order_amount)
    HnTextView mOrderAmount;
    @BindView(R.id.payment_method)
    HnTextView mPaymentMethod;

    private DistributionOrderDetailPresenter mPresenter;
    /**
     * Replaced by the bundle value in onHandleArguments. Bundle.getString gives null if the key is
     * absent.
     */
    private String mRetailId = "";
    /**
     * Bundle key shared with the list screen, which puts the clicked row's id under it.
     */
    public static final String RETAIL_ID = "retail_id";

    @Override
    protected int inflateContentView() {
        return R.layout.activity_distribution_order_detail;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("分销订单详情");
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new DistributionOrderDetailPresenter();
        mPresenter.attach(this);
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        mRetailId = extras.getString(RETAIL_ID);
    }

    @Override
    protected void performDataRequest() {
        // Both reply methods dismiss this indicator first.
        showLoadingProgress();
        mPresenter.getDistributionOrderDetail(mRetailId);
    }


    @Override
    public void disposeOrderDetail(DTODistributionOrderDetail detail) {
        dismissLoadingProgress();
        // A null detail, which the detail presenter sends when the request fails, only closes the
        // progress indicator and leaves every field as laid out.
        if(detail!=null){
            mSupplierName.setText(detail.getWholesaleName());
            mContacts.setCenterTextString(detail.getWholesalePhone());
            mOrderDate.setCenterTextString(detail.getOrderTime());
            mOrderNumber.setCenterTextString(detail.getOrderNo());
            // The string status code is turned into its label by getOrderStateString.
            mOrderStatus.setCenterTextString(getOrderStateString(detail.getOrderState()));
            mAddresseeInfo.setCenterTextString(detail.getConsignee());
            mAddresseeInfo.setRightTextString(detail.getConsigneePhone());
            // The store row is made visible only for deliver method 1; other values do not touch
            // its visibility here.
            if(detail.getDeliverMethod() == 1){
                mStoreInfo.setVisibility(View.VISIBLE);
                mStoreInfo.setCenterTextString(detail.getStoreName());
                mStoreInfo.setRightTextString(detail.getStorePhone());
            }
            mAddress.setText(detail.getAddress());
            final List<DTODistributionOrderDetailGoods> goodsList = detail.getListOrderGoodsInfoDto();
            // A null or empty goods list leaves the list view without a new adapter.
            if(goodsList!=null&&goodsList.size()>0){
                final DistributionOrderDetailGoodsAdapter adapter = new DistributionOrderDetailGoodsAdapter(this,goodsList);
                mGoodsList.setAdapter(adapter);
            }
            // A goods count of 3, for example, gives "共3件商品".
            mGoodsTotal.setLeftTextString("共"+detail.getGoodsNum()+"件商品");
            // The same order amount is formatted twice, once for the total row and once for the
            // order amount row.
            mGoodsTotal.setRightTextString("合计: ¥"+TextUtil.getDoubleFormat(Double.valueOf(detail.getOrderAmt())));
            mOrderAmount.setRightTextString("¥"+TextUtil.getDoubleFormat(Double.valueOf(detail.getOrderAmt())));
            mPaymentMethod.setRightTextString(detail.getPaymentType());

        }
    }

    /**
     * Maps codes "1", "7", "2" and "3" to labels, the same codes the list tabs request. Any other
     * code gives an empty string.
     */
    private String getOrderStateString(String state) {
        String stateStr = "";
        switch (state){
            case "1":
                stateStr ="待确认";
                break;

            case "7":
                stateStr ="待支付";
                break;

            case "2":
                stateStr ="待收货";
                break;

            case "3":
                stateStr ="已收货";
                break;
        }
        return stateStr;
    }

    @Override
    public void onResponseError(String message) {
        // Closes the progress indicator before the message is shown.
        dismissLoadingProgress();
        ToastUtil.showToast(message);
    }
}
