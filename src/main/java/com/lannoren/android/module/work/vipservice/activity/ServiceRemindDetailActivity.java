/*
 * Reuses the record detail screen for a service reminder. Intent parsing, the edit toggle, goods
 * choosing and the result codes all come from the parent. Loading, updating and deleting go to the
 * reminder endpoints with the same id and record object. Each call ends on success the same way as
 * in the parent, so callers see the same codes.
 */
package com.lannoren.android.module.work.vipservice.activity;

import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

public class ServiceRemindDetailActivity extends ServiceRecordDetailActivity {
    @Override
    protected int inflateContentView() {
        return R.layout.activity_service_remind_detail;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("服务提醒详情",0,"删除");
    }


    @Override
    public void onNavigationRightClicked() {
        // Does not call super, so the parent's record delete never runs. Only the reminder is
        // deleted, and success returns RESULT_DELETED as in the parent.
        VipServiceRestApi.get().deleteServiceRemindById(id,new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object request, Object result) {
                ToastUtil.showToast(ServiceRemindDetailActivity.this,"删除成功");
                setResult(RESULT_DELETED,intent);
                finish();
            }

            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(ServiceRemindDetailActivity.this,message);
            }
        });
    }

    @Override
    protected void loadServiceRecord(){
        // Called from the parent's onViewInitialized after id is read; the result goes through the
        // same attachRecordItem path.
        VipServiceRestApi.get().getServiceRemindById(id, new RequestCallback<DTOServiceRecord>() {
            @Override
            public void onSuccess(Object request, DTOServiceRecord result) {
                mServiceRecords = result;
                attachRecordItem();
            }

            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(ServiceRemindDetailActivity.this,message);
            }
        });
    }

    @Override
    protected void updateEvent(){
        VipServiceRestApi.get().updateServiceRemind(mServiceRecords,new RequestCallback<Object>() {
            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(ServiceRemindDetailActivity.this,message);
            }

            @Override
            public void onSuccess(Object request, Object result) {
                ToastUtil.showToast(ServiceRemindDetailActivity.this,"修改成功");
                // Hands the updated reminder back with RESULT_EDIT under SERVICE_RECORD_VALUE.
                callBackToList();
            }
        });
    }

    @Override
    protected void onViewInitialized() {
        super.onViewInitialized();
    }

    @Override
    protected void performDataRequest() {

    }
}
