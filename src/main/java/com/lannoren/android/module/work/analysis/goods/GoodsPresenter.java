/*
 * Connects the goods screen to GoodsModule. Each fetch shows the activity's loading progress and
 * then hides it in both outcomes. A result goes to bindData, and an error message is shown as a
 * toast.
 */
package com.lannoren.android.module.work.analysis.goods;

import com.lannoren.android.module.work.analysis.model.GoodsAnalysisBean;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;

public class GoodsPresenter {

    /**
     * The activity is held for the presenter's lifetime and used from the request callbacks.
     */
    GoodsAnalysisActivity activity;
    GoodsModule goodsModule;

    public GoodsPresenter(GoodsAnalysisActivity activity) {
        this.activity = activity;
        goodsModule = new GoodsModule();
    }

    public void fetchGoods(String storeId, String queryDate) {
        // Shown before the request starts, so the matching dismiss in either callback always has
        // something to hide.
        activity.showLoadingProgress();
        goodsModule.fetchGoodsData(storeId, queryDate, new RequestCallback<GoodsAnalysisBean>() {
            @Override public void onSuccess(Object tag, GoodsAnalysisBean dto) {
                activity.dismissLoadingProgress();
                activity.bindData(dto);
            }

            @Override public void onResponseError(int errorCode, String message) {
                activity.dismissLoadingProgress();
                ToastUtil.showToast(activity,message);
            }
        });
    }

}
