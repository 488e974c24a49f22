/*
 * Requests configuration for an os and version, applies its key/value entries and banner fields to
 * the singleton, and stores the whole response in the store's user folder under the name logo.png.
 * On a request error, getLocationConfig reapplies the key/value entries from that stored copy; if
 * that throws, the app shows a toast and exits. Fields absent from the response keep their
 * previous or default values.
 */
package com.lannoren.android.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.CommonRestApi;
import com.lannoren.android.net.common.dto.DTOSystemConfig;
import com.lannoren.android.net.common.dto.DTOSystemConfigurations;
import com.lannoren.android.repository.file.FileCache;
import com.lannoren.android.utilities.ToastUtil;

/**
 * 后台下发的配置信息,如应用中固定加载的图片或文本信息,
 * 从服务器获取并缓存到本地.
 */
public class SystemConfigManager {
	
	public static final String OS_IOS="ios";
	public static final String OS_ANDROID="android";
	public static final String OS_POS="pos";
	private static final String TAG = "SystemConfigManager";

	private static SystemConfigManager systemManager;
	private  String invokeCashierBPID;// 收银系统大商户id
	private  String invokeCashierKEY;// 收银系统收银商户密钥
	private String phoneNumber = "4000000000";// 拨打电话的电话号码
	private String appUrl = "http://download.example/app.apk";// 应用下载地址
	private String mConfigBannerUrl;//主页Banner广告图
	private String mConfigRedirectUrl;//主页Banner广告链接
	private String mConfigRedirectTitle;//主页Banner广告标题
	private String mConfigProcurementMallUrl;//进货链接
	private String storeRechargeRule;//活动规则
	private String mStartImage;//启动图

	private SystemConfigManager() {
		
		
	}

	public static SystemConfigManager getInstance() {
		synchronized (SystemConfigManager.class) {
			if(systemManager==null) {
				systemManager=new SystemConfigManager();
			}
		}
		return systemManager;
	}

	/**
	 * The context is used only for the failure toast; os and version are passed through to the
	 * request.
	 */
	public void initSystemManager(final Context context, String os,String version) {
		// 获取从服务器发回的数据，保存到本地
		CommonRestApi.get().getSystemConfig(os, version,
				new RequestCallback<DTOSystemConfig>() {
					@Override
					public void onSuccess(Object tag, DTOSystemConfig dto) {
						// Any exception here is printed and stops the remaining steps, so a
						// failure in initSystemParam also skips the banner fields and the cache
						// write.
						try {
							initSystemParam(dto.getSystemConfigurations()); 
							mConfigBannerUrl = dto.getDefaulBannerUrl();
							mConfigRedirectUrl = dto.getDefaultRedirectUrl();
							mConfigRedirectTitle = dto.getDefaultRedirectTitle();
							FileCache.saveUserFolder(dto, NDBApplication
									.getApplication().getApplicationConfig()
									.getStoreId(), "logo.png");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onResponseError(int errorCode, String message) {
						// If reading the cached copy throws, the process is ended with
						// System.exit(0) after the toast call.
						try {
							getLocationConfig();
							Log.e(TAG, message);
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(context,
									"获取配置失败");
							System.exit(0);
						}
					}
				});

	}

	// 读取本地缓存的配置
	public SystemConfigManager getLocationConfig() {

		// Only the key/value entries are restored from the cached copy; the banner and redirect
		// fields are not. A null result applies nothing.
		DTOSystemConfig dto = (DTOSystemConfig) FileCache.readUserFolder(
				NDBApplication.getApplication().getApplicationConfig()
						.getStoreId(), "logo.png");
		initSystemParam(dto == null ? null : dto.getSystemConfigurations());
		// Returns the shared singleton so callers can chain a getter.
		return systemManager;
	}
	
	private void initSystemParam(DTOSystemConfigurations[] systemConfigurations) {
		if (systemConfigurations == null || systemConfigurations.length == 0) {
			return;
		}
		// Keys must match exactly, including case; unknown keys are ignored, and a repeated key
		// keeps its last value.
		for (DTOSystemConfigurations configurations : systemConfigurations) {
			String key = configurations.getKey();
			String value = configurations.getValue();
			if (key.equals("InvokeCashier_BPID")) {
				invokeCashierBPID = value;
			} else if (key.equals("InvokeCashier_KEY")) {
				invokeCashierKEY = value;
			} else if (key.equals("phonenumber")) {
				phoneNumber = value;
			} else if (key.equals("appUrl")) {
				appUrl = value;
			}else if(key.equals("storeRechargeRule")){
				storeRechargeRule = value;
			}else if(key.equals("procurementMallUrl")){
				mConfigProcurementMallUrl = value;
			}else if(key.equals("STARTIMAGE")){
				mStartImage = value;
			}
		}
	}

	public String getConfigBannerUrl() {
		return mConfigBannerUrl;
	}
	
	public String getConfigRedirectUrl() {
		return mConfigRedirectUrl;
	}
	
	public String getConfigRedirectTitle() {
		return mConfigRedirectTitle;
	}

	public String getInvokeCashierBPID() {
		return invokeCashierBPID;
	}

	public String getInvokeCashierKEY() {
		return invokeCashierKEY;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getAppUrl() {
		return appUrl;
	}
	
	public String getmConfigProcurementMallUrl() {
		return mConfigProcurementMallUrl;
	}

	public String[] getStoreRechargeRule() {
		// An empty or null rule falls back to three amounts; otherwise the comma-separated text is
		// split, so "50,100" gives {"50", "100"}.
		if(TextUtils.isEmpty(storeRechargeRule)){
			return new String[]{"100","200","300"};

		}else {
			return storeRechargeRule.split(",");
		}
	}
	public String getmStartImage(){
		return mStartImage;
	}



}
