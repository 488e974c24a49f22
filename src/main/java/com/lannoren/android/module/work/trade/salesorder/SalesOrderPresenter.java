/*
 * Drives the sales-order screen. Each method either forwards straight to the view or issues one
 * asynchronous request through RestApi or PrePaymentRestApi and reports the callback's outcome to
 * mView. Errors surface as toasts showing the server message. Only submit manages the loading
 * dialog, showing it before the request and dismissing it in both callbacks. result turns activity
 * results from the member, goods and coupon pickers into view updates.
 */
package com.lannoren.android.module.work.trade.salesorder;

import android.content.Intent;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.bean.ext.DTOScanMemberInfo;
import com.lannoren.android.dto.DTOCoupon;
import com.lannoren.android.dto.DTOCouponList;
import com.lannoren.android.module.work.notice.DTONoticeService;
import com.lannoren.android.module.work.trade.salesorder.model.Retail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailDetail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailPrescription;
import com.lannoren.android.module.work.trade.salesorder.model.RetailResponse;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.List;

/**
 * mView comes from BaseHnPresenter and is set through the constructor.
 */
public class SalesOrderPresenter extends BaseHnPresenter<SalesOrderContract.View> implements SalesOrderContract.Presenter {

    public SalesOrderPresenter(SalesOrderContract.View view) {
        super(view);
    }

    /**
     * Dismissing the dialog in both callbacks keeps it from staying on screen after any reply; on
     * success the returned RetailResponse goes straight to startDeliveryOrder.
     */
    @Override
    public void submit(final String farmerId, final long storeId, long couponId, Retail retail, List<RetailDetail> retailDetails, List<RetailPrescription> retailPrescriptions) {
        mView .showLoadingDialog();
        RestApi.get().createSalesOrder(farmerId,storeId,couponId,retail,retailDetails,retailPrescriptions,new RequestCallback<RetailResponse>() {
            @Override
            public void onSuccess(Object tag, RetailResponse data) {
                // The dialog is closed before moving on to the delivery order.
                mView.dismissLoadingDialog();
                mView.startDeliveryOrder(data);
            }

            @Override
            public void onResponseError(int errorCode, String msg) {
                mView .dismissLoadingDialog();
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void getContent() {
        mView.showContent();
    }

    /**
     * Each picker returns its object under its own extra key ("data", "DTOChosenGoodsList",
     * "result_data"), and the cast must match what that picker stored; any other code or a non-OK
     * result falls through and does nothing.
     */
    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // request codes: 1 member, 2 goods, 3 coupon; -1 is RESULT_OK
        if (1 == requestCode && -1 == resultCode) {
            DTONoticeService dto = (DTONoticeService) data.getSerializableExtra("data");
            mView.showMemberName(dto);
        } else if (2 == requestCode && -1 == resultCode) {
            DTOChosenGoodsList goodsList = (DTOChosenGoodsList) data.getSerializableExtra("DTOChosenGoodsList");
            mView.showGoodsName(goodsList);
        } else if (3 == requestCode && -1 == resultCode) {
            DTOCoupon coupon = (DTOCoupon) data.getSerializableExtra("result_data");
            mView.showCoupon(coupon);
        }
    }

    @Override
    public void queryPrepaymentAmount(String farmerId) {
        PrePaymentRestApi.get().queryPrepaymentByFarmerId(farmerId, new RequestCallback<Double>() {
            @Override
            public void onSuccess(Object tag, Double dto) {
                // The amount is handed over as received, without checking it.
                mView.showPrepaymentAmount(dto);
            }

            @Override
            public void onResponseError(int errorCode, String msg) {
                ToastUtil.showToast(msg);
                // The view is still called on failure, with -1 standing in for the amount so it
                // can tell a failed lookup apart.
                mView.showPrepaymentAmount(-1d);
            }
        });
    }

    @Override
    public void queryCouponList(long farmerId, long retailId, int pageNo, int pageSize) {
        PrePaymentRestApi.get().queryFarmerCouponList(farmerId,retailId,pageNo,pageSize,new RequestCallback<DTOCouponList>() {
            @Override
            public void onSuccess(Object tag, DTOCouponList dto) {
                // pageNo and pageSize are passed through unchanged, so paging is up to the caller.
                mView.receiveCouponData(dto);
            }

            @Override
            public void onResponseError(int errorCode, String msg) {
                // On failure the view gets no callback and keeps whatever coupon data it already
                // had.
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void queryCustomerInfo(String farmerId) {
        RestApi.get().scanCoupons(farmerId, new RequestCallback<DTOScanMemberInfo>() {
                    @Override
                    public void onSuccess(Object tag, DTOScanMemberInfo dto) {
                        // A successful reply is used only when it carries a customer; a reply
                        // without one is shown to the user as a fixed error toast instead.
                        if (dto != null && dto.getCust() != null) {
                            mView.attachCustomerInfo(dto);
                        } else {
                            ToastUtil.showToast("服务器内部错误");
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }
}
