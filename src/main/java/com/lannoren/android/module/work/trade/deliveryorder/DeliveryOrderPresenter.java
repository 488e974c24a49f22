/*
 * Handles the delivery order screen's actions. It turns a picker activity's result into an address
 * on the view, and it sends create and cancel requests through RestApi. On success it passes a
 * fixed message to the view; on error it shows the server's text as a toast.
 */
package com.lannoren.android.module.work.trade.deliveryorder;

import android.app.Activity;
import android.content.Intent;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.module.work.trade.deliveryorder.model.DeliverOrderWrapper;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;

public class DeliveryOrderPresenter extends BaseHnPresenter<DeliveryOrderContract.View> implements DeliveryOrderContract.Presenter {

    public DeliveryOrderPresenter(DeliveryOrderContract.View view) {
        super(view);
    }


    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled, so other results, including a cancelled
        // picker, are ignored. data must be non-null when this branch runs.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            // The extra named customerName is what gets shown as the address.
            String address = data.getStringExtra("customerName");
            mView.showAddress(address);
        }
    }

    @Override
    public void submit(DeliverOrderWrapper waper) {
        // The wrapper is sent as given, because DeliverOrderWrapper.validate is not called here.
        RestApi.get().createDeliveryBillAndDetail(waper, new RequestCallback<Object>() {

            @Override
            public void onSuccess(Object tag, Object t) {
                mView.showResultOK("订单创建成功");
            }

            @Override
            public void onResponseError(int erroType, String responseTip) {
                ToastUtil.showToast(responseTip);
            }
        });
    }

    @Override
    public void cancel(String id, String deliveryId) {
        // The arguments go in the order deliveryId, then id, which is the reverse of this method's
        // parameters.
        RestApi.get().confirmReceiveRetail(deliveryId, id, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object dto) {
                mView.showCancelOK("订单撤销成功");
            }

            @Override
            public void onResponseError(int erroType, String responseTip) {
                //TODO  撤销错误
                ToastUtil.showToast(responseTip);
            }
        });
    }
}
