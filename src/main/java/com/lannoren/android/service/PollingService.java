/*
 * Uploads locally stored analytics records through NDBAnalysis.analysisApi each time the service
 * handles an intent. The platform picks the branch: POS uploads seven kinds of records, B_APP
 * three, and C_APP none. Each upload reads one list from DBEventController and skips the request
 * when CollectionUtil rejects the list. It deletes the matching local rows by label or type only
 * inside the success callback. Error callbacks do nothing, so records stay stored after a failed
 * request.
 */
package com.lannoren.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lannoren.android.api.RequestCallback;
import com.lannoren.android.bean.DTOAnalysisResponse;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.db.model.DBEventController;
import com.lannoren.android.model.APPAccessModel;
import com.lannoren.android.model.CreateGoodStatics;
import com.lannoren.android.model.CreateMemberStatics;
import com.lannoren.android.model.OrderQuickStatics;
import com.lannoren.android.model.OrderStandardStatics;
import com.lannoren.android.model.POSAccessModel;
import com.lannoren.android.model.RunStateModel;
import com.lannoren.android.model.StartTimeModel;
import com.lannoren.android.util.CollectionUtil;

import java.util.List;

public class PollingService extends IntentService {

	private static final String TAG = "PollingService";

	/**
	 * IntentService requires a constructor that passes a name for the worker
	 * thread.
	 */
	public PollingService() {
		this("pollingservice");
	}

	public PollingService(String name) {
		super(name);
	}

	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.这里独立于主线程，不需要在创建线程
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		// Nothing is uploaded while analysisApi is null. Platform values other than the three
		// listed also upload nothing.
		if (NDBAnalysis.analysisApi != null) {
			Log.d(TAG, "valid analysisApi");
			if (NDBAnalysis.mPlatform == NDBAnalysis.PlatForm.POS) {
				uploadForPOS();
			} else if (NDBAnalysis.mPlatform == NDBAnalysis.PlatForm.B_APP) {
				upLoadForB();

			} else if (NDBAnalysis.mPlatform == NDBAnalysis.PlatForm.C_APP) {
				upLoadForC();

			}
		}
	}

	/**
	 * 上传pos系统模块访问次数
	 */
	private void upLoadPosAccessModule() {
		List<POSAccessModel> list = DBEventController.getPosAccessModel();
		if (CollectionUtil.isValidate(list)) {
			// The pos_access_module rows are deleted only once the server reports success. The log
			// text in this callback names the member upload.
			NDBAnalysis.analysisApi.postPosModuleAccess(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {

						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							Log.d(TAG, "upLoadCreateMemberModule success");
							DBEventController.deleteDataByLabel("pos_access_module");
						}
					});
		}
	}

	private void upLoadCreateGoodsModule() {
		List<CreateGoodStatics> list = DBEventController.getCreateGoodsModel();
		if (CollectionUtil.isValidate(list)) {
			// Goods records are cleared by the pos_create_goods label on success.
			NDBAnalysis.analysisApi.postCreateGoods(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {

						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							Log.d(TAG, "upLoadCreateMemberModule success");
							DBEventController.deleteDataByLabel("pos_create_goods");
						}
					});
		}
	}

	private void upLoadCreateMemberModule() {
		List<CreateMemberStatics> list = DBEventController.getCreateMemberModel();
		if (CollectionUtil.isValidate(list)) {
			// Member records are cleared by the pos_create_member label on success.
			NDBAnalysis.analysisApi.postCreateMember(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {

						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							Log.d(TAG, "upLoadCreateMemberModule success");
							DBEventController.deleteDataByLabel("pos_create_member");
						}
					});
		}

	}

	private void upLoadRunStateModule() {
		List<RunStateModel> list = DBEventController.getPOSRunStateModel();
		if (CollectionUtil.isValidate(list)) {
			NDBAnalysis.analysisApi.postRunState(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {

						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							Log.d(TAG, "upLoadRunStateModule success");
							// Success on the POS run state clears both the labelled rows and the
							// separate run-state data.
							DBEventController.deleteDataByLabel("pos_run_state");
							DBEventController.deleteRunStateData();
						}
					});
		}

	}

	private void uploadForPOS() {
		// Each step reads and posts its own list, so an empty list in one step does not skip the
		// later ones.
		upLoadPosAccessModule();
		upLoadCreateGoodsModule();
		upLoadCreateMemberModule();
		upLoadCreateQuickOrderModule();
		upLoadCreateStandardOrderModule();
		upLoadRunStateModule();
		upLoadStartTimeForPOS();
	}

	private void upLoadStartTimeForPOS() {
		List<StartTimeModel> list = DBEventController.getStartTimeModel();
		if (CollectionUtil.isValidate(list)) {
			NDBAnalysis.analysisApi.postStartTime(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {

						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							// Start-time rows share the label_start_time label, which is also used
							// by the B_APP upload.
							DBEventController.deleteDataByLabel("label_start_time");
						}
					});
		}
	}

	/**
	 * Same as upLoadStartTimeForPOS: both platforms read and clear the same label_start_time rows.
	 */
	private void upLoadStartTimeForB() {
		List<StartTimeModel> list = DBEventController.getStartTimeModel();
		if (CollectionUtil.isValidate(list)) {
			NDBAnalysis.analysisApi.postStartTime(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {

						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							DBEventController.deleteDataByLabel("label_start_time");
						}
					});
		}
	}

	private void upLoadCreateStandardOrderModule() {
		List<OrderStandardStatics> list = DBEventController.getOrderStandardModel();
		if (CollectionUtil.isValidate(list)) {
			NDBAnalysis.analysisApi.postStandardOrder(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {

						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							Log.d(TAG, "upLoadCreateStandardOrderModule success");
							// Standard orders are cleared by the type "standard" rather than by a
							// label.
							DBEventController.deleteDataByType("standard");
						}
					});
		}
	}

	private void upLoadCreateQuickOrderModule() {
		List<OrderQuickStatics> list = DBEventController.getOrderQuickModel();
		if (CollectionUtil.isValidate(list)) {
			NDBAnalysis.analysisApi.postQuickOrder(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {

						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							// Quick orders are cleared by the type "quick".
							DBEventController.deleteDataByType("quick");
						}
					});
		}
	}

	private void upLoadForB() {

		Log.d(TAG, "upload for B");
		upLoadAppModelAccess();
		upLoadAppRunState();
		upLoadStartTimeForB();
	}

	private void upLoadAppRunState() {
		// The app run state uses the same postRunState endpoint as POS, but success deletes only
		// the app_run_state rows.
		List<RunStateModel> list = DBEventController.getAppRunStateModel();
		if (CollectionUtil.isValidate(list)) {
			NDBAnalysis.analysisApi.postRunState(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {
						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							Log.d(TAG, "upLoadAppRunState Success");
							DBEventController.deleteDataByLabel("app_run_state");

						}
					});
		}
	}

	private void upLoadAppModelAccess() {
		List<APPAccessModel> list = DBEventController.getAppAccessModel();
		if (CollectionUtil.isValidate(list)) {
			// Logged only when the list passed validation.
			Log.d(TAG, "valid model");
			NDBAnalysis.analysisApi.postAppModuleAccess(list,
					new RequestCallback<DTOAnalysisResponse>() {

						@Override
						public void onResponseError(int errorCode, String response) {

						}

						@Override
						public void onSuccess(Object tag, DTOAnalysisResponse response) {
							Log.d(TAG, "upload upLoadAppModelAccess success");
							DBEventController.deleteDataByLabel("app_access_module");
						}
					});
		}
	}

	/**
	 * The C_APP branch calls this but currently uploads nothing.
	 */
	private void upLoadForC() {

	}
}
