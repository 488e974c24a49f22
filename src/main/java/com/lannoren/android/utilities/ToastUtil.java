package com.lannoren.android.utilities;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannoren.android.core.NDBApplication;

/**
 * Toast 的相关操作
 */
public class ToastUtil {

	/**
	 * 调用app方式显示一个toastMessage
	 *
	 * @param msg
	 *            Toast 欲显示的信息
	 */
	public static void showToast(final String msg) {
		// Null or empty messages are skipped. The application context lets this run without an
		// Activity.
		if (!TextUtils.isEmpty(msg))
			Toast.makeText(NDBApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 调用activity方式显示一个toastMessage
	 *
	 * @param ctx
	 *            Context 上下文
	 * @param msg
	 *            String Toast 欲显示的信息
	 */
	public static void showToast(final Context ctx, final String msg) {
		// A null message or context is ignored, but an empty string is still shown.
		if (msg == null || ctx == null) {
			return;
		}
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 调用activity方式显示一个toastMessage
	 *
	 * @param ctx
	 *            Context 上下文
	 * @param msgId
	 *            int Toast 欲显示的信息资源id
	 */
	public static void showToast(final Context ctx, final int msgId) {
		// There is no null check here; msgId must name a string resource.
		Toast.makeText(ctx, msgId, Toast.LENGTH_SHORT).show();
	}

}
