/*
 * Loads and saves the current store's shopping cart through RestApi and reports back to the cart
 * view. Both calls first read the store id; when it is empty they only log, and the view gets no
 * callback. getShopCartInfo passes a non-null response to populateView. updateShopCartInfo calls
 * onLeaving with the caller's event only when the save returns a non-null body, so after an error
 * or a null body the screen stays open.
 */
package com.lannoren.android.module.work.procurement.shopcart;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;

import java.util.List;

public class ShopCartPresenter extends BaseHnPresenter<ShopCartContract.View> implements ShopCartContract.Presenter {
    private final String TAG = getClass().getSimpleName();

    public ShopCartPresenter(ShopCartContract.View view) {
        super(view);
    }

    @Override
    public void getShopCartInfo() {
        String storeId = UserProfileService.getStoreId();
        if (TextUtils.isEmpty(storeId)) {
            Trace.i(TAG, "[getShopCartInfo] storeId is empty");
        } else {
            mView.onLoading();
            // Loading is shown before the request and turned off in every callback branch.
            RestApi.get().getShopCartInfo(storeId, new RequestCallback<ShopCartBean>() {
                @Override
                public void onSuccess(Object tag, ShopCartBean dto) {
                    mView.offLoading();
                    if (dto == null) {
                        Trace.i(TAG, "[getShopCartInfo] dto is null");
                        // The view is cast to Context for the toast, so it must be an Android
                        // Context, as the cart activity is.
                        Toast.makeText((Context) mView, "获取购物车信息为空!", Toast.LENGTH_LONG).show();
                    } else {
                        mView.populateView(dto);
                    }
                }

                @Override
                public void onResponseError(int errCode, String errMsg) {
                    mView.offLoading();
                    com.lannoren.android.utilities.Trace.e(TAG, "[getShopCartInfo] dto is null");
                    Toast.makeText((Context) mView, "获取购物车接口返回失败!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void updateShopCartInfo(List<ShopCartSupplierBean> shopCartList, final int event) {
        String storeId = UserProfileService.getStoreId();
        if (TextUtils.isEmpty(storeId)) {
            Trace.i(TAG, "[getShopCartInfo] storeId is empty");
        } else {
            mView.onLoading();
            RestApi.get().updateShopCartInfo(storeId, shopCartList, new RequestCallback<String>() {
                @Override
                public void onSuccess(Object tag, String dto) {
                    if (dto == null) {
                        mView.offLoading();
                        Trace.i(TAG, "[updateShopCartInfo] dto is null");
                        Toast.makeText((Context) mView, "更新购物车信息为空!", Toast.LENGTH_LONG).show();
                    } else {
                        mView.offLoading();
                        // offLoading runs before onLeaving, so the indicator is gone before the
                        // screen navigates or finishes.
                        mView.onLeaving(event);
                    }
                }

                @Override
                public void onResponseError(int errCode, String errMsg) {
                    mView.offLoading();
                    com.lannoren.android.utilities.Trace.e(TAG, "[updateShopCartInfo] dto is null");
                    ToastUtil.showToast("更新购物车接口返回失败!");
                }

            });
        }
    }


}
