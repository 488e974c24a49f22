/*
 * Builds request parameters for a named service call: the service name, the input as a string (a
 * map is first turned into a JSON string with fastjson), and the app's own version name read from
 * the package manager, with "1.0" used when the package lookup fails.
 */
package com.nc.any800.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.lannoren.android.core.App;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 构造服务请求参数的工具类
 */

public class CallCenterUtils {
	public static RequestParams getParams(String serverName,String Param){
		RequestParams params=new RequestParams();
		params.put("serverName", serverName);
		params.put("inputParam", Param);
		params.put("serverVersion", getVersion());
		return params;
	}
	
	public static RequestParams getParamsMap(String serverName,Map<String,?> Param){
		RequestParams params=new RequestParams();
		params.put("serverName", serverName);
		params.put("inputParam", JSON.toJSONString(Param));
		params.put("serverVersion", getVersion());
		return params;
	}
	
    private static String getVersion(){
        PackageManager manager =App.getInstance().getPackageManager();
        String version;
        try {
            // Queries the running app's own package on every call, so the result follows the
            // installed build.
            PackageInfo info = manager.getPackageInfo(App.getInstance().getPackageName(), PackageManager.GET_ACTIVITIES);
             version= info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version="1.0";
        }
        return version;
    }
}
