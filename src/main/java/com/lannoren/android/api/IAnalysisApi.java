/*
 * Declares one report call per statistics record type. Each call takes a list of records and a
 * callback typed to DTOAnalysisResponse and returns nothing, so the outcome reaches the caller
 * only through the callback. AnalysisApi implements every method by posting the list under a fixed
 * server name.
 */
package com.lannoren.android.api;

import com.lannoren.android.bean.DTOAnalysisResponse;
import com.lannoren.android.model.APPAccessModel;
import com.lannoren.android.model.CreateGoodStatics;
import com.lannoren.android.model.CreateMemberStatics;
import com.lannoren.android.model.OrderQuickStatics;
import com.lannoren.android.model.OrderStandardStatics;
import com.lannoren.android.model.POSAccessModel;
import com.lannoren.android.model.RunStateModel;
import com.lannoren.android.model.StartTimeModel;

import java.util.List;

/**
 * 统计数据上报接口
 */
public interface IAnalysisApi {

    void postPosModuleAccess(List<POSAccessModel> list, RequestCallback<DTOAnalysisResponse> callback);

    void postAppModuleAccess(List<APPAccessModel> list, RequestCallback<DTOAnalysisResponse> callback);

    void postCreateGoods(List<CreateGoodStatics> list, RequestCallback<DTOAnalysisResponse> callback);

    void postCreateMember(List<CreateMemberStatics> list, RequestCallback<DTOAnalysisResponse> callback);

    void postRunState(List<RunStateModel> list, RequestCallback<DTOAnalysisResponse> callback);

    void postStartTime(List<StartTimeModel> list, RequestCallback<DTOAnalysisResponse> callback);

    void postStandardOrder(List<OrderStandardStatics> list, RequestCallback<DTOAnalysisResponse> callback);

    void postQuickOrder(List<OrderQuickStatics> list, RequestCallback<DTOAnalysisResponse> callback);
}
