/*
 * Requests one page of distribution orders and hands the rows to the attached view. The status
 * code, the extra string and the paging values pass straight to RestApi. The reply array is copied
 * into a list, and the page number captured from the call goes back with it so the view can
 * replace or append.
 */
package com.lannoren.android.module.work.distribution;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订单   
 */

public class DistributionOrderPresenter implements DistributionOrderContract.Presenter {
    private DistributionOrderContract.View mView;
    public void attach(DistributionOrderContract.View view) {
        this.mView = view;
    }


    @Override
    public void getDistributionOrderList(int state,String pram,final int pageNo, int pageSize) {
        RestApi.get().getDistributionOrderList(state,pram,pageNo,pageSize, new RequestCallback<DTODistributionOrderItem[]>(){

            @Override
            public void onSuccess(Object tag, DTODistributionOrderItem[] dtos) {
                final List<DTODistributionOrderItem> data = new ArrayList<>();
                // A null or empty array yields an empty list, which the list screen reports
                // through notifyErrorOccurred.
                if(dtos!=null&&dtos.length>0){
                    for (DTODistributionOrderItem dto : dtos) {
                        data.add(dto);
                    }
                }
                mView.disposeOrderList(data,pageNo);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Only the message and page number are passed on; errorCode is not.
                mView.onResponseError(message,pageNo);
            }
        });
    }
}
