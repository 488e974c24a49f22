/*
 * Splits a flat category array from the server into top-level entries (pid 0) and child entries.
 * The array is cached in cropsType.txt on success and read back on a request error. The two lists
 * are static, and each load replaces their contents; after clearData nulls them, the getters
 * rebuild them from the file cache. getPidByCategory searches only the child list.
 */
package com.lannoren.android.manager;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.CommonRestApi;
import com.lannoren.android.net.common.dto.ClassModel;
import com.lannoren.android.repository.file.FileCache;

import java.util.ArrayList;
import java.util.List;

public class GoodsClassifyManager {
	
	private static final String cacheFileName="cropsType.txt";
	private static List<ClassModel> classModelsParents;
	private static List<ClassModel> classModelsChilds;


	private static GoodsClassifyManager goodsClassifyManager;
	
	public static GoodsClassifyManager getInstance() {
		synchronized (GoodsClassifyManager.class) {
			if(goodsClassifyManager==null)
				goodsClassifyManager=new GoodsClassifyManager();
		}
		return goodsClassifyManager;
	}
	
	private GoodsClassifyManager() {
		classModelsParents=new ArrayList<ClassModel>();
		classModelsChilds=new ArrayList<ClassModel>();
	}
	
	public void getGoodsClassifyData() {
		
		CommonRestApi.get().findGoodCategoryByPid(new RequestCallback<ClassModel[]>() {
			
			@Override
			public void onSuccess(Object tag, ClassModel[] dto) {
				//将最新获取到的数据保存到本地文件中
				FileCache.saveSerialbe(dto, cacheFileName);
				
				initGoodsClassify(dto);
			}
			
			@Override
			public void onResponseError(int errorCode, String message) {
				// Read or cast failures are printed and leave the current lists untouched.
				try {
					//当出现异常时,读取之前缓存到本地的数据进行显示
					ClassModel[] dto =(ClassModel[]) FileCache.readSerialbe(cacheFileName);
					initGoodsClassify(dto);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
	}
	
	private void initGoodsClassify(ClassModel[] dto) {
		
		if(dto!=null) {
			// 清空缓存后重新加载时需重建列表
			if(classModelsParents==null)
				classModelsParents=new ArrayList<ClassModel>();
			if(classModelsChilds==null)
				classModelsChilds=new ArrayList<ClassModel>();
			classModelsParents.clear();
			classModelsChilds.clear();
			// Entries keep the server's order within each list.
			for(ClassModel classModel:dto) {
				
				if(classModel.getPid()==0)
					classModelsParents.add(classModel);
				else
					classModelsChilds.add(classModel);
			}
		}
	}

	public List<ClassModel> getClassModelsParents() {
		
		if(classModelsParents==null) {
			// Rebuilds both lists from the file cache after clearData; exceptions from this read
			// or cast are not caught here.
			ClassModel[] dto =(ClassModel[]) FileCache.readSerialbe(cacheFileName);
			initGoodsClassify(dto);
			
		}
		
		return classModelsParents;
	}

	public List<ClassModel> getClassModelsChilds() {
		
		if(classModelsChilds==null) {
			ClassModel[] dto =(ClassModel[]) FileCache.readSerialbe(cacheFileName);
			initGoodsClassify(dto);
		}
		return classModelsChilds;
	}
	
	public void clearData() {
		
		if(classModelsParents!=null) {
			classModelsParents.clear();
			classModelsParents=null;
		}
		if(classModelsChilds!=null) {
			classModelsChilds.clear();
			classModelsChilds=null;
		}
	}
	/**
	 * Returns the pid of the child with this id, or 0 when no child matches or the list is null;
	 * for example, a child {id 12, pid 3} gives 3, while a top-level id gives 0.
	 */
	public int getPidByCategory (int category) {
		int result = 0;
		if(classModelsChilds!=null)
		for(ClassModel classModel: classModelsChilds ) {
			if (classModel.getId() == category) {
				result = classModel.getPid();
				break;
			}
		}
		return result;
	}
	public int getPidByCategory (String category) {
		int result = 0;
		try {
			// Any parse failure, such as null or "abc", yields 0, the same value as no match.
			result = getPidByCategory(Integer.parseInt(category));
		} catch (Exception e) {
			
		} 
		
		return result;
	}
}
