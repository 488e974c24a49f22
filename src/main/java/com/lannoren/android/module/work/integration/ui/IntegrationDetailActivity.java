/*
 * Shows one points-exchange order. The record id comes from the launch arguments, and
 * performDataRequest asks IntegrationApi for the order detail using the store id from
 * UserProfileService. The success callback fills the bound views and keeps the status, the phone
 * and the whole DTO in fields. The single action area then acts on that cached status: at status 2
 * it sends the "2-3" update and, on success, patches the cached detail and returns it through
 * setResult; at status 3 or 4 it opens the dialer for the cached phone. A click before the detail
 * loads sees status 0 and does nothing.
 */
package com.lannoren.android.module.work.integration.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lannoren.android.bean.ext.integration.DTOIntegrationOrderDetail;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.integration.rest.IntegrationApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

/**
 * 积分调换详情
 */
public class IntegrationDetailActivity extends BasicActivity{
    /**
     * Launch-argument key for the order id, read as an int in onHandleArguments.
     */
    public static final String RECORD_ID = "record_id";
    /**
     * Result extra key under which the patched DTOIntegrationOrderDetail is returned after a
     * successful confirm.
     */
    public static final String INTEGRATION_UPDATE_DATA = "integration_update";
    private int recordId;
    @BindView(R.id.tv_exchange_time)TextView mExchangeTimeTV;
    @BindView(R.id.tv_receive) TextView mRecieverTV;
    @BindView(R.id.tv_contact_way)TextView mContactWayTV;
    @BindView(R.id.tv_status)TextView mStatusTV;
    @BindView(R.id.tv_status_action_ensure)TextView mActionEnsureTV;
    @BindView(R.id.tv_integration_action_tel)TextView mActionTelTV;
    @BindView(R.id.iv_integration_detail_header)ImageView mDetailHeadIV;
    @BindView(R.id.tv_integration_detail_good_name) TextView mDetailGoodNameTV;
    @BindView(R.id.tv_integration_detail_integration) TextView mDetailIntegrationTV;
    @BindView(R.id.tv_integration_good_number) TextView mDetailGoodNumTV;
    @BindView(R.id.tv_benefit_amount) TextView mBenefitAmount;
    @BindView(R.id.tv_settle_amount) TextView mSettleAmount;
    //订单状态
    private int mIntegrationStatus;
    /**
     * Phone copied from the detail so the dial branch can build its tel: URI; it stays null until
     * the request succeeds.
     */
    private String mUserPhone;
    /**
     * Last loaded detail, mutated in place on confirm and sent back as the result. It is set
     * before mIntegrationStatus can become 2, so the confirm path always finds it non-null.
     */
    private DTOIntegrationOrderDetail mDetail;


    @Override
    protected void onHandleArguments(Bundle argsBundle) {
        super.onHandleArguments(argsBundle);
        if(argsBundle != null){
            // Without a bundle, recordId stays 0 and that value is still sent in the detail
            // request.
            recordId = argsBundle.getInt(RECORD_ID);
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.activity_integration_detail;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout actionBarHandler) {
        super.configNavigationMenu(0,"返回","订单详情" );
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {
        // The store id string is parsed to a long before the call. The response either fills every
        // view or, when it is null, shows the same toast as a transport error.
        IntegrationApi.get().queryOrderDetail(Long.parseLong(UserProfileService.getStoreId()), recordId, new RequestCallback<DTOIntegrationOrderDetail>() {
            @Override
            public void onSuccess(Object tag, DTOIntegrationOrderDetail dto) {
               if(dto != null){
                   mDetail = dto;
                   mExchangeTimeTV.setText(dto.getCreateTimeV());
                   mRecieverTV.setText(dto.getUserName());
                   mUserPhone = dto.getUserPhoneNo();
                   mContactWayTV.setText(dto.getUserPhoneNo());
                   mIntegrationStatus = dto.getStatus();
                   mStatusTV.setText(dto.getStatusV());
                   Glide.with(IntegrationDetailActivity.this).load(dto.getItemImageUrl()).asBitmap().placeholder(R.drawable.predeposit_default).centerCrop().into(mDetailHeadIV);
                   mDetailGoodNameTV.setText(dto.getItemName());
                   // Concatenating with an empty string hands setText a String built from the
                   // numeric points and count.
                   mDetailIntegrationTV.setText(""+dto.getPointsSum());
                   mDetailGoodNumTV.setText(""+dto.getItemCount());
                   mBenefitAmount.setText(String.valueOf(dto.getDiscountSum()));
                   mSettleAmount.setText(String.valueOf(dto.getSettlementSum()));
                   // Status 2 makes the confirm label visible, and status 3 or 4 the call label;
                   // any other status changes neither view.
                   if(dto.getStatus() == 2){
                       mActionEnsureTV.setVisibility(View.VISIBLE);

                   }else if(dto.getStatus() == 3|| dto.getStatus() == 4){
                       mActionTelTV.setVisibility(View.VISIBLE);
                   }
               }else{
                   ToastUtil.showToast("获取数据失败，请检查网络");
               }

            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast("获取数据失败，请检查网络");
            }
        });
    }

    @OnClick(R.id.rl_integration_action)
    public void onActionButtonClick(){
        if(mIntegrationStatus == 2){
            IntegrationApi.get().updateIntegrationOrderStatus(recordId,"2-3", new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object tag, Object dto) {
                    // If the status already moved to 3 or 4 before this response arrived, only a
                    // notice is shown and nothing is applied again.
                    if(mIntegrationStatus == 3|| mIntegrationStatus == 4){
                        ToastUtil.showToast("已确认收货");
                    }else{
                        ToastUtil.showToast("确认收货成功");
                        mStatusTV.setText("待提货");
                        mActionEnsureTV.setVisibility(View.GONE);
                        mActionTelTV.setVisibility(View.VISIBLE);
                        // Updating the cached DTO keeps it in step with the screen, and setting
                        // mIntegrationStatus to 3 sends the next click to the dial branch.
                        mDetail.setStatus(3);
                        mDetail.setStatusV("待提货");
                        mIntegrationStatus = 3;
                        Intent intent = new Intent();
                        intent.putExtra(INTEGRATION_UPDATE_DATA,mDetail);
                        // Hands the patched detail back with RESULT_OK to whoever started this
                        // screen for a result.
                        setResult(RESULT_OK, intent);
                    }
                }

                @Override
                public void onResponseError(int errorCode, String message) {
                    ToastUtil.showToast(message);
                }
            });
        }else if(mIntegrationStatus == 3|| mIntegrationStatus == 4){
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + mUserPhone);
            intent.setData(data);
            startActivity(intent);
        }
    }

}
