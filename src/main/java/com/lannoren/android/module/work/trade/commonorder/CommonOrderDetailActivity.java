/*
 * Shows the details of one order. It reads the order id and flags from the arguments, sets up a
 * goods list with a header and footer, and fetches the detail through RestApi. The resulting order
 * status decides which bottom buttons appear: confirm and cancel, confirm receipt, or confirm
 * return. Each action sets RESULT_OK and finishes on success. Goods and prescriptions are merged
 * into one list, and their quantities are summed into mGoodsNum for the footer. The update and
 * return requests use mRetailInfo, which is saved from the detail response.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lannoren.android.bean.ext.order.DTOGoodsInfo;
import com.lannoren.android.bean.ext.order.DTOOrderDetail;
import com.lannoren.android.bean.ext.order.DTOPrescriptionInfo;
import com.lannoren.android.bean.ext.order.DTORetailInfo;
import com.lannoren.android.bean.ext.order.OrderDetailInterface;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.trade.commonorder.adapter.GoodsAdapter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.NumberUtils;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.expandable.ExpandableLayoutListView;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页
 */

public class CommonOrderDetailActivity extends BasicActivity {
    /**
     * Argument key for the order id sent with the detail query.
     */
    public static final String ID_KEY = "id";
    /**
     * Argument key; when true, the detail is fetched and displayed as a return.
     */
    public static final String PARAM_IS_RETURN_ORDER = "is_return_order";
    private GoodsAdapter mAdapter;
    @BindView(R.id.order_listview)
    ExpandableLayoutListView expandableLayoutListView;

    /**
     * Created in initListView and attached as the list's header and footer, then filled by
     * showOrderDetailInfo.
     */
    public OrderDetailHeadLayout orderDetailHeadLayout;
    public OrderDetailFootLayout orderDetailFootLayout;

    @BindView(R.id.order_commit)
    TextView orderCommit;
    @BindView(R.id.order_cancel)
    TextView orderCancel;
    @BindView(R.id.order_detail_bottom)
    LinearLayout orderDetailBottom;

    private String orderId;
    /**
     * The retail part of the last successful response, null until then; updateOrder sends it as
     * JSON and the return request uses its id.
     */
    private DTORetailInfo mRetailInfo;
    /**
     * Read from the "canReturn" argument; together with RECEIVE status it enables the return
     * button.
     */
    private boolean mCanReturn;

    /**
     * 总商品数量
     */
    private int mGoodsNum;

    /**
     * intent extra: 是否是退单
     */
    private boolean mIsReturnOrder;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_order_detail_layout;
    }

    @Override
    protected void onHandleArguments(Bundle arguments) {
        super.onHandleArguments(arguments);
        orderId = arguments.getString(ID_KEY);
        mCanReturn = arguments.getBoolean("canReturn");
        // Defaults to false, so callers that omit the key get the normal order view.
        mIsReturnOrder = arguments.getBoolean(PARAM_IS_RETURN_ORDER, false);
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout titlebar) {
        super.configNavigationMenu("订单详情");
    }

    @Override
    protected void performDataRequest() {
    }

    @Override
    protected void onViewInitialized() {
        // initListView must run first, because the request callback uses mAdapter and the header
        // and footer layouts it creates.
        initListView();
        initView();
        initData();
        getOrderDetailInfo(orderId);
    }

    private void initListView() {
        mAdapter = new GoodsAdapter(this, expandableLayoutListView);
        expandableLayoutListView.setAdapter(mAdapter);
        orderDetailHeadLayout = new OrderDetailHeadLayout(this);
        orderDetailFootLayout = new OrderDetailFootLayout(this);
        expandableLayoutListView.addHeaderView(orderDetailHeadLayout);
        expandableLayoutListView.addFooterView(orderDetailFootLayout);
    }

    protected void initView() {

    }

    protected void initData() {
    }

    /**
     * 获取订单详情
     *
     * @param orderId
     */
    private void getOrderDetailInfo(String orderId) {
        // The return-order flag is sent with the id so the same query serves both retail and
        // return detail.
        RestApi.get().queryStoreRetailDetail(orderId, mIsReturnOrder, new RequestCallback<DTOOrderDetail>() {
            @Override
            public void onSuccess(Object tag, DTOOrderDetail dto) {
                // The progress is dismissed on both outcomes. A null response or null details
                // returns early without rendering anything or showing a toast.
                dismissLoadingProgress();
                if (dto == null || dto.getDetails() == null)
                    return;
                // Saved before rendering, because the action buttons read it later.
                mRetailInfo = dto.getRetail();
                showOrderDetailInfo(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                dismissLoadingProgress();
                ToastUtil.showToast(CommonOrderDetailActivity.this, message);
            }
        });

    }

    public void showOrderDetailInfo(DTOOrderDetail orderDetail) {
        OrderStatus mOrderStatus;
        // A return order is always RETURN. Otherwise the retail status string is parsed by
        // NumberUtils.parseInt and mapped through OrderStatus.createFromStatusCode.
        if (mIsReturnOrder) {
            mOrderStatus = OrderStatus.RETURN;
        } else {
            mOrderStatus = OrderStatus.createFromStatusCode(NumberUtils.parseInt(orderDetail.getRetail().getStatus()));
        }
        // The goods adapter receives the status before its rows are set below.
        mAdapter.setOrderStatus(mOrderStatus);
        expandableLayoutListView.setVisibility(View.VISIBLE);
        /**
         * 根据订单状态 显示 bottom layout
         * 未确认 显示 修改确认，取消按钮
         */
        if (mOrderStatus.equals(OrderStatus.CONFIRM)) {
            orderDetailBottom.setVisibility(View.VISIBLE);
            orderCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitOrder();
                }
            });
            orderCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder();
                }
            });
        } else if (mOrderStatus.equals(OrderStatus.DELIVER)) {
            //是否显示按钮
            if (!orderDetail.getRetail().canConfirmDeliveryOrder()) {
                orderCommit.setEnabled(false);
                orderCommit.setBackgroundColor(Color.parseColor("#808080"));
            } else {
                orderDetailBottom.setVisibility(View.VISIBLE);
                orderCancel.setVisibility(View.GONE);
                orderCommit.setText("确认收货");
                orderCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuickClickInterceptor.interceptQuickClick(v);
                        // Sends RECEIVE's code as the status for this order id.
                        RestApi.get().confirmReceiveRetail(String.valueOf(OrderStatus.RECEIVE.getCode()), orderId,
                                new RequestCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object tag, Object dto) {
                                        setResult(Activity.RESULT_OK);
                                        ToastUtil.showToast("操作成功");
                                        finish();
                                    }

                                    @Override
                                    public void onResponseError(int errorCode, String message) {
                                        ToastUtil.showToast(CommonOrderDetailActivity.this, message);
                                    }
                                });
                    }
                });
            }
        } else if (mOrderStatus.equals(OrderStatus.RECEIVE) && mCanReturn) {
            orderDetailBottom.setVisibility(View.VISIBLE);
            orderCancel.setVisibility(View.GONE);
            orderCommit.setText("确认退货");
            orderCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuickClickInterceptor.interceptQuickClick(v);
                    // Uses the id from mRetailInfo, which is set before this listener is attached.
                    RestApi.get().dealRetailReturn(mRetailInfo.getId(), new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object tag, Object dto) {
                            setResult(Activity.RESULT_OK);
                            ToastUtil.showToast("操作成功");
                            finish();
                        }

                        @Override
                        public void onResponseError(int errorCode, String message) {
                            dismissLoadingProgress();
                            ToastUtil.showToast(message);
                        }
                    });
                }
            });
        }
        // Goods and prescriptions share one list through OrderDetailInterface, with goods first
        // and prescriptions after.
        List<OrderDetailInterface> orderDetailInterfaceList = new ArrayList<>();
        for (DTOGoodsInfo dtoGoodsInfo : orderDetail.getDetails()) {
            // For returns each goods item is tagged RETURN and its return quantity is counted;
            // otherwise its retail quantity is counted. For example, items with retail numbers 2
            // and 3 add 5.
            if (mOrderStatus.equals(OrderStatus.RETURN)) {
                dtoGoodsInfo.setOrderStatus(OrderStatus.RETURN);
                mGoodsNum += dtoGoodsInfo.getReturnNum();
            } else {
                mGoodsNum += dtoGoodsInfo.getRetailNum();
            }
            orderDetailInterfaceList.add(dtoGoodsInfo);
        }
        // Return prescriptions count their own number. Retail prescriptions count the retail
        // numbers of their nested goods, so items of 1 and 2 add 3.
        if (mOrderStatus.equals(OrderStatus.RETURN)) {
            for (DTOPrescriptionInfo dtoPrescriptionInfo : orderDetail.getPrescriptionReturn()) {
                orderDetailInterfaceList.add(dtoPrescriptionInfo);
                mGoodsNum += dtoPrescriptionInfo.getNumber();
            }
        } else {
            for (DTOPrescriptionInfo dtoPrescriptionInfo : orderDetail.getPrescriptionRetailDetail()) {
                orderDetailInterfaceList.add(dtoPrescriptionInfo);
                for (DTOGoodsInfo info : dtoPrescriptionInfo.getDetail()) {
                    mGoodsNum += info.getRetailNum();
                }
            }
        }
        mAdapter.setDatas(orderDetailInterfaceList);
        // The header and footer get the same status, and the footer also receives the summed
        // quantity.
        orderDetailHeadLayout.setData(orderDetail, mOrderStatus);
        orderDetailFootLayout.setData(orderDetail, mGoodsNum, mOrderStatus);
    }

    /**
     * 提交订单
     */
    private void commitOrder() {
        // Commit goes ahead only when the footer returns retail info, but the request sends
        // mRetailInfo, not this object.
        DTORetailInfo retail = orderDetailFootLayout.getRetail();
        if (retail != null) {
            updateOrder("1");
        }

    }

    /**
     * 订单取消处理
     */
    private void cancelOrder() {
        updateOrder("0");
    }

    /**
     * type "1" confirms and "0" cancels; the whole mRetailInfo is sent as JSON produced by Gson.
     */
    private void updateOrder(String type) {
        RestApi.get().confirmStoreRetail(type, new Gson().toJson(mRetailInfo),
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object tag, Object dto) {
                        // RESULT_OK is set before finish so the calling activity receives it.
                        setResult(Activity.RESULT_OK);
                        finish();
                        ToastUtil.showToast("操作成功");
                        dismissLoadingProgress();
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        ToastUtil.showToast(CommonOrderDetailActivity.this, message);
                        dismissLoadingProgress();
                    }
                });
    }
}
