/*
 * Contract for turning an action name and optional data into native calls; the overloads differ
 * only in the extra data they carry.
 */
package com.lannoren.android.core;

import android.content.Context;

public interface CoreBackCallInterface {
	
public void callNativeMethods(Context context,String urlActionName,String param);
	
public void callNativeMethods(Context context,String urlActionName);
	
public void callNativeMethods(Context context,String urlActionName,String param,String methodName,int requestCode) throws Exception;
}
