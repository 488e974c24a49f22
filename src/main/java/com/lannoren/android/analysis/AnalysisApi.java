/*
 * Sends batches of statistics records to the gateway. Each public method names a fixed server
 * entry and passes its list to one private helper, which builds the body from the list, makes a
 * GsonRequest that expects DTOAnalysisResponse, attaches the caller's callback and submits it.
 * Nothing is returned or awaited, so results reach callers only through the callback. One instance
 * is shared through get().
 */
package com.lannoren.android.analysis;

import com.lannoren.android.api.IAnalysisApi;
import com.lannoren.android.api.RequestCallback;
import com.lannoren.android.bean.DTOAnalysisResponse;
import com.lannoren.android.model.APPAccessModel;
import com.lannoren.android.model.CreateGoodStatics;
import com.lannoren.android.model.CreateMemberStatics;
import com.lannoren.android.model.OrderQuickStatics;
import com.lannoren.android.model.OrderStandardStatics;
import com.lannoren.android.model.POSAccessModel;
import com.lannoren.android.model.RunStateModel;
import com.lannoren.android.model.StartTimeModel;
import com.lannoren.android.net.BaseClientApi;
import com.lannoren.android.net.GsonRequest;

import java.util.List;

/**
 * 统计数据经网关上报，inputParam为记录列表
 */
public class AnalysisApi extends BaseClientApi implements IAnalysisApi {
    /**
     * Created lazily on the first get() call and then kept in this static field.
     */
    private static AnalysisApi instance;

    /**
     * synchronized stops two threads that make the first call at the same time from creating two
     * instances.
     */
    public static synchronized AnalysisApi get() {
        if (instance == null) {
            instance = new AnalysisApi();
        }
        return instance;
    }

    /**
     * The common path for all eight report methods; they differ only in the server name and in the
     * record type inside the list.
     */
    private void post(String serverName, List<?> list, RequestCallback<DTOAnalysisResponse> callback) {
        // The list is turned into the request body here, at call time, before the request is
        // submitted.
        GsonRequest<DTOAnalysisResponse> request = obtainDefaultRequest(serverName, parserRequestBodyFromList(list), DTOAnalysisResponse.class);
        request.setRequestCallback(callback);
        submitRequest(request);
    }

    @Override
    public void postPosModuleAccess(List<POSAccessModel> list, RequestCallback<DTOAnalysisResponse> callback) {
        post("server_analysis_posModuleAccess", list, callback);
    }

    @Override
    public void postAppModuleAccess(List<APPAccessModel> list, RequestCallback<DTOAnalysisResponse> callback) {
        post("server_analysis_appModuleAccess", list, callback);
    }

    @Override
    public void postCreateGoods(List<CreateGoodStatics> list, RequestCallback<DTOAnalysisResponse> callback) {
        post("server_analysis_createGoods", list, callback);
    }

    @Override
    public void postCreateMember(List<CreateMemberStatics> list, RequestCallback<DTOAnalysisResponse> callback) {
        post("server_analysis_createMember", list, callback);
    }

    @Override
    public void postRunState(List<RunStateModel> list, RequestCallback<DTOAnalysisResponse> callback) {
        post("server_analysis_runState", list, callback);
    }

    @Override
    public void postStartTime(List<StartTimeModel> list, RequestCallback<DTOAnalysisResponse> callback) {
        post("server_analysis_startTime", list, callback);
    }

    @Override
    public void postStandardOrder(List<OrderStandardStatics> list, RequestCallback<DTOAnalysisResponse> callback) {
        post("server_analysis_standardOrder", list, callback);
    }

    @Override
    public void postQuickOrder(List<OrderQuickStatics> list, RequestCallback<DTOAnalysisResponse> callback) {
        post("server_analysis_quickOrder", list, callback);
    }
}
