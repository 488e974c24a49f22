/*
 * Builds common dialogs and reads screen size. The loading and transfer builders share one setup:
 * a progress dialog that ignores outside taps, with its window at 0.8 alpha and centred; they
 * return the dialog unshown, so the caller calls show and dismiss. The loading dialogs can be
 * closed with Back, the transfer dialog cannot.
 */
package com.nc.any800.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * <p>
 * 封装常用对话框
 * <p>
 */
public class D {

	/**
	 * 获取长按 dialog（未实现，返回null）
	 */
	public static Dialog getMenuDialog(Activity activity, View layout) {
		return null;
	}
	
	
	public static AlertDialog getKickAlertDialog(Context context){
		// A null listener on the negative button means a tap only closes the dialog.
		AlertDialog dialog=new AlertDialog.Builder(context).setMessage("xxxx").setNegativeButton("cancle", null).create();
		return dialog;
	}

	/**
	 * 打开alert 通用样式 等待框
	 * 
	 * @param context
	 * @return
	 */
	public static ProgressDialog getLoadingDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setIndeterminate(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		Window wd = dialog.getWindow();
		WindowManager.LayoutParams lp = wd.getAttributes();
		// Makes the dialog window slightly transparent; alpha runs from 0 (invisible) to 1
		// (opaque).
		lp.alpha = 0.8f;
		wd.setAttributes(lp);
		wd.setGravity(Gravity.CENTER);
		return dialog;
	}
	
	

	public static ProgressDialog getLoadingDialog(Activity context,
			String title, String content) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setIndeterminate(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		Window wd = dialog.getWindow();
		WindowManager.LayoutParams lp = wd.getAttributes();
		lp.alpha = 0.8f;
		wd.setAttributes(lp);
		wd.setGravity(Gravity.CENTER);
		return dialog;
	}
	
	/**
	 * 转移初始页面Dialog
	 * @param context
	 * @return
	 */
	public static ProgressDialog getTransferDialog(Activity context,String title) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(title);
		dialog.setIndeterminate(false);
		dialog.setCanceledOnTouchOutside(false);
		// Neither Back nor outside taps close it, so the caller must dismiss it when the transfer
		// ends.
		dialog.setCancelable(false);
		Window wd = dialog.getWindow();
		WindowManager.LayoutParams lp = wd.getAttributes();
		lp.alpha = 0.8f;
		wd.setAttributes(lp);
		wd.setGravity(Gravity.CENTER);
		return dialog;
	}

	public static Dialog getLoginDialog(Activity activity) {
		return null;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		// Reads the current display size in pixels, which follows rotation, so width and height
		// swap between portrait and landscape.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
