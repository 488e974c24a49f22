/*
 * Runs startup and background jobs on the Looper it is built with. Callers post integer codes
 * through sendOrder or sendOrderDelayed, and handleMessage maps each code to one service call.
 * Only MSG_UPDATE_APPCONFIG reads a payload. Codes other than 1 to 10 are ignored.
 */
package com.lannoren.android.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.module.home.work.HnStoreService;
import com.lannoren.android.module.push.HnPushService;
import com.nc.any800.service.IMUserService;

/**
 * Handler对象用以处理一些异步请求.
 */
public class HnWorkHandler extends Handler {

	private String TAG = HnWorkHandler.class.getSimpleName();
	private Handler mUIHandler = new Handler();

	/** 初始化系统配置文件. */
	public static final int MSG_SYSTEMCONFIG = 1;

	/** 后台登录. */
	public static final int MSG_BIZLOGIN = 2;

	/** im用户登录. */
	public static final int MSG_IMLOGIN = 3;

	/** app终止 */
	public static final int MSG_APP_TERMINATE = 4;

	/** 版本检查 */
	public static final int MSG_CHECK_VERSIONUPDATE = 5;

	/** 查询APPConfig. */
	public static final int MSG_QUERY_APPCONFIG = 6;

	/** 更新appConfig. */
	public static final int MSG_UPDATE_APPCONFIG = 7;

	/** 初始化推送. */
	public static final int MSG_PUSH_INIT = 8;

	/**
	 * Handled by setting the push alias taken from UserProfileService.
	 */
	public static final int MSG_PUSH_DELAY = 9;

	/**
	 * Handled by fetching the user's stores.
	 */
	public static final int MSG_INIT_DATA = 10;

	/**
	 * 使用指定的Looper创建业务线程队列.
	 *
	 * @param looper
	 */
	public HnWorkHandler(Looper looper) {
		super(looper);
	}

	/**
	 * 处理发送到业务线程队列内的请求.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_SYSTEMCONFIG) {// 首次系统配置.
			SystemConfigManager.getInstance().initSystemManager(NDBApplication.getApplication(), "android", String.valueOf(37));
		} else if (msg.what == MSG_BIZLOGIN) {// 后台业务登录.
			UserService.getInstance().process();
		} else if (msg.what == MSG_IMLOGIN) {// IM登录流程
			IMUserService.getInstance().process();
		} else if (msg.what == MSG_APP_TERMINATE) {
			IMUserService.getInstance().terminate();
		} else if (msg.what == MSG_CHECK_VERSIONUPDATE) {
			AppVesionChecker.getInstance().process();
		} else if (msg.what == MSG_QUERY_APPCONFIG) {
			AppConfigService.getInstance().initAppConfig();
		} else if (msg.what == MSG_UPDATE_APPCONFIG) {
			// Unboxing cast: msg.obj must be a non-null Integer, otherwise ClassCastException or
			// NullPointerException is thrown on this handler's thread.
			int configActiveKey = (Integer) msg.obj;
			AppConfigService.getInstance().updateAppConfig(configActiveKey);
		} else if (msg.what == MSG_PUSH_INIT) {
			HnPushService.getInstance().init();
		} else if(msg.what ==MSG_PUSH_DELAY){
			HnPushService.getInstance().setJpushAlias(NDBApplication.getApplication(), UserProfileService.getRegisterAlias());
		} else if(msg.what == MSG_INIT_DATA){
			HnStoreService.getInstance().fetchUserStores();
		}
	}

	// ==============利用消息队列发送请求队列===============//

	/**
	 * 发送无参数消息请求到任务队列.
	 *
	 * @param msg
	 */
	public void sendOrder(int msg) {
		// Message.obtain takes a message from the shared pool instead of allocating one.
		Message message = Message.obtain();
		message.what = msg;
		sendMessage(message);
	}

	/**
	 * 发送有参数消息请求到任务队列.
	 *
	 * @param msg
	 */
	public void sendOrder(int msg, Object value) {
		Message message = Message.obtain();
		message.what = msg;
		message.obj = value;
		sendMessage(message);
	}

	/**
	 * 发送延时消息请求到任务队列.
	 *
	 * @param msg
	 */
	public void sendOrderDelayed(int msg, int miliseconds) {
		// The delay is in milliseconds from now; the queue does not merge equal codes, so repeated
		// calls run the job repeatedly.
		Message message = Message.obtain();
		message.what = msg;
		sendMessageDelayed(message, miliseconds);
	}
}
