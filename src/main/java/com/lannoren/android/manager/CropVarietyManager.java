/*
 * Holds the crop variety list fetched by loadCropVariety. Each successful response is written to
 * the cropVariety.txt file cache, and that file is read back on a request error or when the getter
 * finds the list null or empty.
 */
package com.lannoren.android.manager;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.CommonRestApi;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.android.repository.file.FileCache;

import java.util.Arrays;
import java.util.List;

public class CropVarietyManager {

	/**
	 * Static, so the list is shared regardless of instance; Arrays.asList makes it a fixed-size
	 * view backed by the received array.
	 */
	private static List<DTOCropVariety> dtoCropVarieties;
	private static String dirName="cropVariety.txt";

	private static CropVarietyManager cropVarietyManager;

	public static CropVarietyManager getInstance() {
		synchronized (CropVarietyManager.class) {
			if (cropVarietyManager == null)
				cropVarietyManager = new CropVarietyManager();
		}
		return cropVarietyManager;
	}

	private CropVarietyManager() {
	}

	public void loadCropVariety() {
		CommonRestApi.get().findBaseCategory(
				new RequestCallback<DTOCropVariety[]>() {

					@Override
					public void onSuccess(Object tag, DTOCropVariety[] dto) {

						// 获取到的数据保存到文件中
						FileCache.saveSerialbe(dto, dirName);
						initCropVariety(dto);
					}

					@Override
					public void onResponseError(int errorCode, String message) {
						// 当出现异常时，就读取文件中之前存在的数据进行显示
						readFileInfo();
					}
				});
	}

	private void readFileInfo() {
		// Any read or cast failure is printed and swallowed, leaving the current list unchanged.
		try {
			DTOCropVariety[] cropVarieties = (DTOCropVariety[]) FileCache
					.readSerialbe(dirName);
			initCropVariety(cropVarieties);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initCropVariety(DTOCropVariety[] dto) {
		dtoCropVarieties = Arrays.asList(dto);
	}

	public List<DTOCropVariety> getDtoCropVarieties() {
		
		if( dtoCropVarieties==null || dtoCropVarieties.size()==0) {
			readFileInfo();
		}
		
		return dtoCropVarieties;
	}
}
