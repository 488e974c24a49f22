/*
 * Dispatches action names from web content to native behaviour: opening a web page, sharing,
 * opening the order-confirmation screen, posting a shopping-cart count event, or closing the
 * web-view Activity. For most actions getMapData parses the JSON param into a string map, while
 * jumpToConfirmOrder parses it into a product item. Each of the three callNativeMethods overloads
 * handles its own subset of action names, and any name it does not recognise is ignored.
 */
package com.lannoren.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.event.EventHub;
import com.lannoren.android.module.work.procurement.supplierorder.ConfirmSupplierOrderActivity;
import com.lannoren.android.module.work.procurement.supplierorder.SupplierGoodsBean;
import com.lannoren.android.module.work.procurement.web.ShopGoodsDetailWebViewActivity;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.web.WebViewActivity;
import com.sharesdk.onekeyshare.ShareManager;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Holds no state of its own, so one instance can serve every caller.
 */
public class CoreBackCallImpl implements CoreBackCallInterface {

	/**
	 * Action names are matched with equals, so a match must be exact and case-sensitive.
	 */
	private static final String OPEN_WEBVIEW = "openWebView";
	private static final String SHARE_WEBVIEW = "shareWebView";
	private static final String JUMP_CONFIRM_ORDER = "jumpToConfirmOrder";
	private static final String REFRESH_SHOPCART = "refreshShopCartNum";
	private static final String CLOSE_WEBVIEW = "closeWebView";
	
	/**
	 * Key in the openWebView map; any non-empty value under it switches to the goods-detail web
	 * view.
	 */
	private static final String SHOP_CART_NUM = "shopCartNumMark";

	@Override
	public void callNativeMethods(Context context, String urlActionName,
			String param) {

		// 打开url为网页
		if (OPEN_WEBVIEW.equals(urlActionName)) {
			// Gson returns null for a null or empty param, so no screen opens then; malformed JSON
			// throws, and this overload does not catch it.
			Map<String, String> mapData = getMapData(param);
			if (mapData != null) {
				String stringParam = mapData.get(SHOP_CART_NUM);
				// Example: {"url":"u","title":"t"} opens WebViewActivity, while the same map plus
				// "shopCartNumMark":"1" opens ShopGoodsDetailWebViewActivity with the same url and
				// title.
				if (TextUtils.isEmpty(stringParam)) {
					WebViewActivity.launchWebViewActivity(context,
							mapData.get("url"), mapData.get("title"));
				} else {
					ShopGoodsDetailWebViewActivity
							.launchGoodsDetailWebViewActivity(context,
									mapData.get("url"), mapData.get("title"));
				}

			}

		} else if (SHARE_WEBVIEW.equals(urlActionName)) {
			webViewShare(context, param);
		} else if (JUMP_CONFIRM_ORDER.equals(urlActionName)) {
			jumpToConfirmOrder(context, param);
		} else if (REFRESH_SHOPCART.equals(urlActionName)) {
			// A null or empty param posts a count of 0; other text is parsed as a decimal int, and
			// non-numeric text throws NumberFormatException to the caller.
			RxBus.getInstance().post(new EventHub.ShopCartEvent(TextUtils.isEmpty(param)?0:Integer.parseInt(param)));
		}

	}

	/**
	 * Unlike the first overload, openWebView here always uses WebViewActivity and ignores
	 * shopCartNumMark; methodName and requestCode are passed on unchanged.
	 */
	@Override
	public void callNativeMethods(Context context, String urlActionName,
			String param, String methodName, int requestCode) throws Exception {

		// 打开url为网页
		if (OPEN_WEBVIEW.equals(urlActionName)) {
			Map<String, String> mapData = getMapData(param);
			if (mapData != null) {
				WebViewActivity.launchWebViewActivity(context,
						mapData.get("url"), mapData.get("title"), methodName,
						requestCode);
			}
		} else if (CLOSE_WEBVIEW.equals(urlActionName)) {
			// Hands param back under "data" and methodName under "action" with result code 100,
			// then finishes; context must be an Activity or the cast throws ClassCastException.
			Intent it = new Intent();
			it.putExtra("data", param);
			it.putExtra("action", methodName);
			((Activity) context).setResult(100, it);
			((Activity) context).finish();
		}
	}

	@Override
	public void callNativeMethods(Context context, String urlActionName) {
		// Only closeWebView is handled, and it finishes with no result set; context must again be
		// an Activity.
		if (CLOSE_WEBVIEW.equals(urlActionName)) {
			((Activity) context).finish();
		}
	}

	/**
	 * A null map skips sharing without any message, and missing keys reach ShareManager as null.
	 */
	private void webViewShare(Context context, String jsonString) {
		Map<String, String> mapData = getMapData(jsonString);
		if (mapData != null) {
			try {
				ShareManager.showShare(context, mapData.get("title"),
						mapData.get("content"), mapData.get("imageUrl"),
						mapData.get("url"));
			} catch (Exception e) {
				// Any exception from ShareManager is caught here and shown to the user as a toast.
				ToastUtil.showToast(context, "参数错误");
				e.printStackTrace();
			}
		}
	}

	/**
	 * The anonymous TypeToken subclass keeps the Map<String, String> generic type at runtime for
	 * Gson; null or empty input yields null.
	 */
	private Map<String, String> getMapData(String jsonString) {
		Type type = new TypeToken<Map<String, String>>() {
		}.getType();
		Map<String, String> map = new Gson().fromJson(jsonString, type);
		return map;
	}

	private void jumpToConfirmOrder(Context context, String jsonString) {
		// Every failure, including malformed JSON, is caught and shown as a toast, unlike the
		// map-based actions.
		try {
			SupplierGoodsBean.ProductItem bean = new Gson().fromJson(jsonString,
					new TypeToken<SupplierGoodsBean.ProductItem>() {
					}.getType());
			Bundle bundle = new Bundle();
			// The parsed item reaches ConfirmSupplierOrderActivity as the Serializable extra
			// "orderBean".
			bundle.putSerializable("orderBean", bean);
			Intent intentConfirmOrder = new Intent(context,
					ConfirmSupplierOrderActivity.class);
			intentConfirmOrder.putExtras(bundle);
			context.startActivity(intentConfirmOrder);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("参数异常");
		}

	}

}
