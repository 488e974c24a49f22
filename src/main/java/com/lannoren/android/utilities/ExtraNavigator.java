/*
 * Static helpers that build Android intents to hand a task to another app: the dialer, an SMS
 * composer, the Wi-Fi settings screen or a browser. Before launching, the dial, SMS and browser
 * paths ask the PackageManager whether any activity can receive the intent. The dial and SMS
 * checks use the calling activity's package manager, while the browser check uses the
 * application's. When nothing can handle the intent, dialing logs and shows a toast, SMS does
 * nothing, and the browser call throws UnSupportedIntentException. The Wi-Fi screen is launched
 * without any check.
 */
package com.lannoren.android.utilities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lannoren.android.core.NDBApplication;

import java.util.List;

/**
 * 跳转第三方app实用类
 */
public class ExtraNavigator {

	// ---------------------- 打电话 ------------------------

	/**
	 * 调用第三方拨号应用
	 *
	 * @param phoneNumber 电话号码
	 */
	public static void makePhoneCall(Activity activity, String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in and leaves
		// placing the call to the user.
		intent.setData(Uri.parse("tel:" + phoneNumber));
		// 验证当前设备是否支持呼叫功能
		if (isSupportedByExternalApp(activity, intent)) {
			// 启动拨号界面
			activity.startActivity(intent);
		} else {
			// Skipping startActivity here avoids the ActivityNotFoundException that Android throws
			// when no activity resolves the intent.
			Trace.i("General_PHONE_CALL_NOT_SUPPORTED_L");
			ToastUtil.showToast(activity, "当前设备不支持拨打电话");
		}
	}

	public static void makeTextMsg(Activity activity, String phoneNumber, String messageContent) {
		Uri uri;
		// When TextUtil.isValidate rejects the number, a bare "sms:" URI opens the composer with
		// no recipient.
		if (TextUtil.isValidate(phoneNumber)) {
			uri = Uri.parse("sms:" + phoneNumber);
		} else {
			uri = Uri.parse("sms:");
		}

		Intent intentsms = new Intent(Intent.ACTION_VIEW, uri);
		// The "sms_body" extra carries the text that is filled into the message.
		intentsms.putExtra("sms_body", messageContent);
		// With no handling app, nothing happens, and unlike makePhoneCall no toast is shown.
		if (isSupportedByExternalApp(activity, intentsms)) {
			activity.startActivity(intentsms);

		}
	}

	public static void viewPdf() {
	}

	public static void viewImg() {

	}

	public static void makeSkype() {
	}

	/**
	 * 检测外部是否支持调用
	 * 
	 * @param activity
	 * @param intent
	 * @return
	 */
	public static boolean isSupportedByExternalApp(Activity activity, Intent intent) {
		PackageManager packageManager = activity.getPackageManager();
		// A non-empty result means at least one activity can receive the intent.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		return list.size() > 0;
	}

	// -------------------------- 系统设置页面 ---------------------------

	/**
	 * 进入系统Wifi设置界面
	 */
	public static void makeWifiSettings(Activity activity) {
		// Launched without a resolution check.
		activity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}

	// -----------------------------------调用浏览器--------------------------------------------

	/**
	 * 调用系统浏览器打开WEB链接。
	 * 
	 * @param uri 链接字符串
	 */
	public static void makeUriBrowser(Activity context, String uri) throws UnSupportedIntentException {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));
		// The check runs before startActivity, so the caller gets a checked exception to handle
		// instead of a crash.
		if (!checkUrlScheme( intent )) {
			throw new UnSupportedIntentException();
		}
		context.startActivity(intent);
	}

	public static boolean checkUrlScheme(final Intent intent){
		// The application's package manager is used, so this check needs no Activity.
		PackageManager packageManager = NDBApplication.getApplication().getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		return !list.isEmpty();
	}

	/**
	 * 不支持的intent
	 */
	public static class UnSupportedIntentException extends Exception {

	}
}
