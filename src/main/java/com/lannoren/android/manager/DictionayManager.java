/*
 * Loads a dictionary of option lists from the server, caches the response in dictionay.txt, and
 * copies its seven lists into the singleton's fields; on a request error the cached file is used
 * instead. clear() drops the lists and the singleton reference. After that, the array getters
 * reload from the file, while the list getters return null until a load refills them.
 */
package com.lannoren.android.manager;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.CommonRestApi;
import com.lannoren.android.net.common.dto.DTODictionay;
import com.lannoren.android.repository.file.FileCache;

import java.util.ArrayList;
import java.util.List;

public class DictionayManager {

	private static DictionayManager goodsBasisDataManager;
	private static String dirName="dictionay.txt";
	
	private List<String> isActiveList=new ArrayList<String>();
	private List<String> goodsMassunitList=new ArrayList<String>();
	private List<String> integralRulesList=new ArrayList<String>();
	private List<String> clerkRoleList = new ArrayList<String>();
	private List<String> clerkbRoleList = new ArrayList<String>();
	private List<String> goodsPackageunitList=new ArrayList<String>();
	private List<String> userRoleList = new ArrayList<String>();

	public static DictionayManager getInstance() {
		// Synchronising on the class makes the null check and creation atomic, so concurrent first
		// calls share one instance.
		synchronized (DictionayManager.class) {
			if (goodsBasisDataManager == null)
				goodsBasisDataManager = new DictionayManager();
		}
		return goodsBasisDataManager;
	}

	private DictionayManager() {
	}

	public void getAllDictionay() {

		CommonRestApi.get().getAllDictionay(
				new RequestCallback<DTODictionay>() {

					@Override
					public void onSuccess(Object tag, DTODictionay dto) {

						//将获取到的数据保存到本地文件中
						FileCache.saveSerialbe(dto, dirName);
						initAllDictionayParams(dto);

					}

					@Override
					public void onResponseError(int errorCode, String message) {
						//如果出现异常,则读取先前的本地数据
						readFileInfo();

					}
				});

	}

	//读取先前保存到本地文件中的数据
	private void readFileInfo() {
		try {
			DTODictionay dtoDictionay = (DTODictionay) FileCache.readSerialbe(dirName);
			initAllDictionayParams(dtoDictionay);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initAllDictionayParams(DTODictionay dto) {
		// A null dto leaves every list as it was.
		if(dto!=null) {
			// Lists are refilled in place when they exist, so a List previously returned by a
			// getter reflects the new contents.
			isActiveList = emptied(isActiveList);
			goodsMassunitList = emptied(goodsMassunitList);
			integralRulesList = emptied(integralRulesList);
			clerkRoleList = emptied(clerkRoleList);
			clerkbRoleList = emptied(clerkbRoleList);
			goodsPackageunitList = emptied(goodsPackageunitList);
			userRoleList = emptied(userRoleList);
			isActiveList.addAll(dto.getIsActive());
			goodsMassunitList.addAll(dto.getGoods_massunit());
			integralRulesList.addAll(dto.getIntegral_rules());
			clerkRoleList.addAll(dto.getClerkRole());
			clerkbRoleList.addAll(dto.getClerkbRole());
			goodsPackageunitList.addAll(dto.getGoods_packageunit());
			userRoleList.addAll(dto.getUserRole());
		}
	}

	/**
	 * Returns the same list cleared, or a new empty list when clear() has nulled the field.
	 */
	private static List<String> emptied(List<String> list) {
		if (list == null) {
			return new ArrayList<String>();
		}
		list.clear();
		return list;
	}

	public void clear(){
		if(isActiveList!=null) {
			isActiveList.clear();
			isActiveList=null;
		}
		if(goodsMassunitList!=null) {
			goodsMassunitList.clear();
			goodsMassunitList=null;
		}
		if(integralRulesList!=null) {
			integralRulesList.clear();
			integralRulesList=null;
		}
		if(clerkRoleList!=null) {
			clerkRoleList.clear();
			clerkRoleList=null;
		}
		if(clerkbRoleList!=null) {
			clerkbRoleList.clear();
			clerkbRoleList=null;
		}
		if(goodsPackageunitList!=null) {
			goodsPackageunitList.clear();
			goodsPackageunitList=null;
		}
		if(userRoleList!=null) {
			userRoleList.clear();
			userRoleList=null;
		}
		// Nulling the singleton makes the next getInstance build a new manager; callers still
		// holding this one see null list fields.
		goodsBasisDataManager=null;
	}

	
	public List<String> getIsActiveList() {
		return isActiveList;
	}


	public String[] getGoodsMassunitList() {
		
		// Reloads from the file cache when clear() has nulled the list.
		if(goodsMassunitList==null) {
			readFileInfo();
		}
		
		int size=goodsMassunitList.size();
		String[] strings=new String[size];
		for(int i=0;i<size;i++) {
			
			strings[i]=goodsMassunitList.get(i);
			
		}
		
		return strings;
	}
	
	public String[] getIntegralRulesList() {
		
		if(integralRulesList==null) {
			readFileInfo();
		}
		
		int size=integralRulesList.size();
		String[] strings=new String[size];
		// Each rule becomes a display label: "0" maps to the no-points text, and any other value v
		// maps to "v元1积分", so "10" gives "10元1积分".
		for(int i=0;i<size;i++) {
			
			if ("0".equals(integralRulesList.get(i))) {
				
				strings[i]="无积分";
			} else {
				
				strings[i]=String.format("%s元1积分", integralRulesList.get(i));
				
			}
			
			
		}
		
		return strings;
	}

	public List<String> getClerkRoleList() {
		return clerkRoleList;
	}

	public List<String> getClerkbRoleList() {
		return clerkbRoleList;
	}

	public String[] getGoodsPackageunitList() {
		
		if(goodsPackageunitList==null) {
			readFileInfo();
		}
		
		int size=goodsPackageunitList.size();
		String[] strings=new String[size];
		for(int i=0;i<size;i++) {
			
			strings[i]=goodsPackageunitList.get(i);
			
		}
		
		return strings;
	}

	public List<String> getUserRoleList() {
		return userRoleList;
	}
}
