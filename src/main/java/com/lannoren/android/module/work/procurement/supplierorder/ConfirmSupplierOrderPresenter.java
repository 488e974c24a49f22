/*
 * Loads and submits supplier orders for the store in the user profile, reporting results to the
 * view. Both load variants and submit first read the store id and stop when it is empty. The loads
 * then fetch the order, from the cart or for one item, and pass a non-null result to populateView.
 * Submit sends the bean and calls onOrderSubmitted or onOrderSubmittedFailure. Error toasts use
 * the view cast to Context, so the view must be a Context.
 */
package com.lannoren.android.module.work.procurement.supplierorder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.Trace;

public class ConfirmSupplierOrderPresenter extends BaseHnPresenter<ConfirmSupplierOrderContract.View>
        implements ConfirmSupplierOrderContract.Presenter {
    private final String TAG = this.getClass().getSimpleName();

    public ConfirmSupplierOrderPresenter(ConfirmSupplierOrderContract.View view) {
        super(view);
    }

    @Override
    public void getOrderInfo() {
        String storeId = UserProfileService.getStoreId();

        // An empty store id ends the load without calling the view, so populateView never runs and
        // the screen's click handlers stay inactive.
        if (TextUtils.isEmpty(storeId)) {
            Trace.i(TAG, "[getOrderInfo] storeId is empty");
            return;
        }
        RestApi.get().getConfirmativeSupplierOrder(storeId,
                new RequestCallback<SupplierOrderBean>() {

                    @Override
                    public void onSuccess(Object tag, SupplierOrderBean dto) {
                        // A null order only produces a toast; without populateView the activity
                        // keeps no bean.
                        if (dto == null) {
                            Trace.i(TAG, "[getOrderInfo] dto is null");
                            Toast.makeText((Context) mView, "获取购物车信息为空!", Toast.LENGTH_LONG).show();
                            return;
                        }

                        mView.populateView(dto);
                    }

                    @Override
                    public void onResponseError(int errorCode, String errMsg) {
                        Trace.e(TAG, "[getOrderInfo] dto is null");
                        Toast.makeText((Context) mView, "获取订单接口返回失败!", Toast.LENGTH_LONG).show();
                    }
                });
    }


    @Override
    public void getOrderInfo(String goodsId, String goodsWrapId, int goodsNums) {
        String storeId = UserProfileService.getStoreId();

        if (TextUtils.isEmpty(storeId)) {
            Trace.i(TAG, "[getOrderInfo] storeId is empty");
            return;
        }
        // Same flow as the cart variant, with the item's goods id, goodsWrapId and count added to
        // the request.
        RestApi.get().getConfirmativeSupplierOrder(storeId, goodsId, goodsWrapId, goodsNums,
                new RequestCallback<SupplierOrderBean>() {
                    @Override
                    public void onSuccess(Object tag, SupplierOrderBean dto) {
                        if (dto == null) {
                            Trace.i(TAG, "[getOrderInfo] dto is null");
                            Toast.makeText((Context) mView, "获取购物车信息为空!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        mView.populateView(dto);
                    }

                    @Override
                    public void onResponseError(int errorCode, String errMsg) {
                        Trace.e(TAG, "[getOrderInfo] dto is null");
                        Toast.makeText((Context) mView, "获取订单接口返回失败!", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void submitOrder(SupplierOrderBean bean) {
        String storeId = UserProfileService.getStoreId();

        // Unlike the loads, an empty store id is reported as a failure with an empty message, so
        // the view closes its loading dialog.
        if (TextUtils.isEmpty(storeId)) {
            mView.onOrderSubmittedFailure("");
            Trace.i(TAG, "[submitOrder] storeId is empty");
            return;
        }
        RestApi.get().createSupplierOrder(bean,
                new RequestCallback<String>() {

                    @Override
                    public void onSuccess(Object tag, String dto) {
                        // The response string is ignored; any success counts as submitted.
                        mView.onOrderSubmitted();
                    }

                    @Override
                    public void onResponseError(int errorCode, String errMsg) {
                        Trace.e(TAG, "[submitOrder] dto is null");
                        // The toast is shown here, and errMsg is also passed on to the view.
                        Toast.makeText((Context) mView, "提交订单接口返回失败!", Toast.LENGTH_LONG).show();
                        mView.onOrderSubmittedFailure(errMsg);
                    }
                });
    }
}
