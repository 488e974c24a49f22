/*
 * Hosts the procurement mall in a web view and keeps the cart badge on the right of the title bar
 * in step with the shopping cart. The static launcher builds the mall URL from system config plus
 * the current supplier's id and opens this screen. Once the view exists, the activity subscribes
 * to shopping-cart events on RxBus; after the base data request it also fetches the cart count
 * from the server. Both paths write the count through mTitleBarLayout. The subscription is dropped
 * in onDestroy, and tapping the right navigation item opens the shopping cart.
 */
package com.lannoren.android.module.work.procurement.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.event.EventHub;
import com.lannoren.android.core.profile.SupplierCacheService;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.module.work.procurement.shopcart.ShopCartActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.android.widget.web.WebViewUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 采购-商城
 */
public class ShopWebViewActivity extends WebViewActivity {

    private String mIntentUrl;

    /**
     * 跳转到商城
     */
    public static void launchShopWebViewActivity(Context context) {
        Bundle bundle = new Bundle();
        // 商城的h5地址
        String url = SystemConfigManager.getInstance().getmConfigProcurementMallUrl();
        // The supplier id is joined with '&', so it becomes one more query parameter after
        // whatever jointHtml5Url returns; the supplier info is read twice, once for the id and
        // once for the title.
        String requestUrl = WebViewUtils.jointHtml5Url(url) + "&wholesaleId=" + SupplierCacheService
                .getSupplierInfo()
                .getId();
        bundle.putString("url", requestUrl);
        bundle.putString("title", SupplierCacheService.getSupplierInfo().getWholesaleNme());
        bundle.putBoolean("needTitle", true);
        Intent intent = new Intent(context, ShopWebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onHandleArguments(Bundle arguments) {
        super.onHandleArguments(arguments);
        // Read after the base class has handled the same bundle, using the "url" key that both
        // launchers write.
        mIntentUrl = arguments.getString("url");
    }

    @Override
    protected void onViewInitialized() {
        super.onViewInitialized();
        // 注册购物车数量改变的监听
        registerRxBus();
    }

    @Override
    protected void performDataRequest() {
        super.performDataRequest();
        // Runs after the base request, so the badge gets its server count each time the data
        // request is performed.
        shopCartNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, the subscription from registerRxBus would keep this activity
        // referenced after it is destroyed.
        RxBus.unregister(this);
    }

    @Override
    public void onNavigationRightClicked() {
        // 跳转到购物车
        launchScreen(ShopCartActivity.class);
    }

    // 注册购物车数量改变的监听
    public void registerRxBus() {
        RxBus.getInstance().subscribe(this, EventHub.ShopCartEvent.class, new Consumer<EventHub.ShopCartEvent>() {
            @Override
            public void accept(@NonNull EventHub.ShopCartEvent shopCartEvent) throws Exception {
                // A forced refresh ignores the event's own count and asks the server. Otherwise
                // the event's count is shown only when the event says to update it. An event with
                // neither flag leaves the badge as it was.
                if (shopCartEvent.isForceRefreshShopcartNumber()) {
                    shopCartNum();
                } else {
                    if (shopCartEvent.shouldUpdateTotalGoodsCount()) {
                        mTitleBarLayout.setRightMessageLayout(0, shopCartEvent.getTotalGoodsCount());
                    }
                }
            }
        });
    }

    // 获取购物车数量
    public void shopCartNum() {
        RestApi.get().getShopCartNum(new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String dto) {
                // An empty body shows 0; any other body goes through Integer.parseInt, so "3"
                // shows 3, and text that is not an integer throws NumberFormatException.
                mTitleBarLayout.setRightMessageLayout(0, TextUtils.isEmpty(dto) ? 0 : Integer.parseInt(dto));
            }

            @Override
            public void onResponseError(int code, String response) {
                // On error the raw response text is toasted and the badge keeps its previous
                // value.
                ToastUtil.showToast(response);
            }
        });
    }
}
