/*
 * Opens the procurement goods-detail page: the static launcher passes the URL through
 * WebViewUtils.jointHtml5Url and puts it in a Bundle with the title and needTitle=true. It then
 * starts this activity, which inherits the web page and cart-badge behaviour of
 * ShopWebViewActivity unchanged.
 */
package com.lannoren.android.module.work.procurement.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannoren.android.widget.web.WebViewUtils;

/**
 * 采购-商品详情
 */
public class ShopGoodsDetailWebViewActivity extends ShopWebViewActivity {

    /**
     * 跳转到商品详情
     */
    public static void launchGoodsDetailWebViewActivity(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", WebViewUtils.jointHtml5Url(url));
        bundle.putString("title", title);
        bundle.putBoolean("needTitle", true);
        Intent intent = new Intent(context, ShopGoodsDetailWebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
