/*
 * Drives the member analysis summary screen. It shows the activity's loading indicator and asks
 * AnalysisMemberModule for the store's summary on a date. When the reply arrives, it hides the
 * indicator and either binds the summary or shows the server message as a toast.
 */
package com.lannoren.android.module.work.analysis.member.presenter;

import com.lannoren.android.module.work.analysis.member.module.AnalysisMemberModule;
import com.lannoren.android.module.work.analysis.member.module.LostMemberModule;
import com.lannoren.android.module.work.analysis.member.view.AnalysisMemberActivity;
import com.lannoren.android.module.work.analysis.model.MemberSummary;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;

public class AnalysisMemberPresenter {
    /**
     * The screen that receives progress changes, bound data and error toasts. It is held for the
     * whole life of the presenter.
     */
    AnalysisMemberActivity activity;

    private LostMemberModule lostMemberModule;
    private AnalysisMemberModule analysisMemberModule;

    public AnalysisMemberPresenter(AnalysisMemberActivity activity) {
        this.activity = activity;
        lostMemberModule = new LostMemberModule();
        analysisMemberModule = new AnalysisMemberModule();
    }

    /**
     * 拉取会员分析概况
     */
    public void fetchAnalysisMemberInfo(String storeId, String queryDate) {
        // Progress is dismissed in both callback branches. A null summary binds nothing.
        activity.showLoadingProgress();
        // The module forwards both outcomes unchanged, so these two branches are the only place
        // the view is updated.
        analysisMemberModule.memberAnalyseSumInfo(storeId,queryDate, new RequestCallback<MemberSummary>() {
            @Override
            public void onSuccess(Object tag, MemberSummary dto) {
                activity.dismissLoadingProgress();
                if (dto != null) {
                    activity.bindData(dto);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                activity.dismissLoadingProgress();
                ToastUtil.showToast(activity,message);
            }
        });
    }
}
