/*
 * Shows one member's details, loaded by the id passed in the arguments, and offers actions on that
 * member. BasicActivity drives the steps: onHandleArguments reads customerId, onViewInitialized
 * hides parts for non-APP devices, and performDataRequest fetches the detail into mClientInfo and
 * renders it. Most click handlers do nothing until mClientInfo is set, and they open record,
 * order, crop, prepayment or edit screens with customerId. The VIP toggle reads the current state
 * back from the button label, which changeVipState keeps in step with the server. Deleting asks
 * for confirmation and then closes the screen.
 */
package com.lannoren.library.member.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.ApplicationConfig;
import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.AddCropDetailParams;
import com.lannoren.android.dto.ClientInfo;
import com.lannoren.android.dto.DTOArea;
import com.lannoren.android.dto.DTOMemberDetail;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.android.widget.HeadPortraitView;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.library.prepayment.preferences.CashPreference;
import com.lannoren.library.prepayment.prepayment.view.CustomerPrepaymentInfoActivity;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 会员详情
 *
 */
public class MemberMainDetailActivity extends BasicActivity {

    /**
     * Key for the member id in this screen's arguments. alterMember forwards it under the same key
     * to MemberInfoActivity.
     */
    public static final String PARAM_MEMBER_ID = "param_member_id";
    /**
     * Request code for the crops screen. onActivityResult does not compare it, so any RESULT_OK
     * triggers a reload.
     */
    public static final int ALLCROP_REQUEY_CODE = 100;
    @BindView(com.lannoren.library.prepayment.R.id.lib_tv_name)
    TextView mUserNameText;
    @BindView(com.lannoren.library.prepayment.R.id.lib_tv_address)
    TextView mUserAddressText;
    // 用户唯一标识Id。
    public String customerId;
    @BindView(com.lannoren.library.prepayment.R.id.lib_linkLayout)
    RelativeLayout linkLayout;
    /**
     * Stays null until the first fetch succeeds. The handlers that check it ignore clicks until
     * then.
     */
    private DTOMemberDetail mClientInfo;
    @BindView(com.lannoren.library.prepayment.R.id.lib_mCropsContainer)
    LinearLayout mCropsContainer;
    @BindView(com.lannoren.library.prepayment.R.id.lib_memberLever_layout)
    LinearLayout memberLayout;
    @BindView(com.lannoren.library.prepayment.R.id.lib_memberLever)
    TextView memberLever;

    @BindView(com.lannoren.library.prepayment.R.id.lib_tv_jifen)
    TextView mIntegrationText;          //积分

    @BindView(com.lannoren.library.prepayment.R.id.tv_debt_num)
    TextView mDeptText;                 //赊欠金额

    @BindView(com.lannoren.library.prepayment.R.id.view_trade)
    View mTradeGroup;                   //交易组件

    @BindView(com.lannoren.library.prepayment.R.id.tv_trade_num)
    TextView mTradeNumText;             //交易量

    @BindView(com.lannoren.library.prepayment.R.id.tv_prepayment_num)
    TextView mPrepayAmountText;         //预付金额
    @BindView(com.lannoren.library.prepayment.R.id.lib_vipLayout)
    RelativeLayout vipLayout;
    @BindView(com.lannoren.library.prepayment.R.id.lib_vipImage)
    ImageView vipImage;
    @BindView(com.lannoren.library.prepayment.R.id.lib_vipText)
    TextView vipText;
    @BindView(com.lannoren.library.prepayment.R.id.lib_img_head)
    HeadPortraitView headPortraitView;

    @Override
    protected int inflateContentView() {
        return com.lannoren.library.prepayment.R.layout.activity_client_detail;
    }

    @Override
    protected void onHandleArguments(Bundle arguments) {
        super.onHandleArguments(arguments);
        // Bundle.getString returns null for an absent key, so a caller that omits PARAM_MEMBER_ID
        // leaves customerId null.
        customerId = arguments.getString(PARAM_MEMBER_ID);
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout toolBarLayout) {
        // POS shows only the title. Other platforms add a right-hand "删除" item, which reaches
        // createDialog through onNavigationRightClicked.
        if(NDBApplication.PLATFORM.equals(ApplicationType.POS.name())){
            super.configNavigationMenu("会员详情");
        }else {
            super.configNavigationMenu("会员详情", 0, "删除");
        }
    }

    @Override
    public void onNavigationRightClicked() {
        super.onNavigationRightClicked();
        createDialog();
    }

    @Override
    protected void onViewInitialized() {
        // For non-APP device types the trade group is removed with GONE. The link and VIP areas
        // use INVISIBLE, so they keep their layout space.
        if (ApplicationType.APP != NDBApplication.getApplication().getApplicationConfig().getRestHeaderConfig()
                .getDeviceTypeHeader()){
            mTradeGroup.setVisibility(View.GONE);//交易组件
            linkLayout.setVisibility(View.INVISIBLE);
            vipLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void performDataRequest() {
        showLoadingProgress();
        PrePaymentRestApi.get().queryFarmerCustomerById(customerId,new RequestCallback<DTOMemberDetail>() {
            @Override
            public void onSuccess(Object tag, DTOMemberDetail clientInfo) {
                // Assigned before rendering because renderUserInfoOnUI takes the VIP state from
                // mClientInfo, not from its parameter.
                mClientInfo = clientInfo;
                renderUserInfoOnUI(clientInfo);
                dismissLoadingProgress();
            }

            @Override
            public void onResponseError(int resultCode, String errorMessage) {
                dismissLoadingProgress();
                ToastUtil.showToast(errorMessage);
                // A failed load closes the screen, so it is never left showing empty fields.
                finish();
            }
        });
    }
    @OnClick(com.lannoren.library.prepayment.R.id.ll_t_user_info)
    void onUserBaseInfoClicked() {
        alterMember();
    }
    public void alterMember() {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_MEMBER_ID, customerId);
        launchScreen(MemberInfoActivity.class, bundle);
    }
    @OnClick(com.lannoren.library.prepayment.R.id.ll_my_crops)
    void onCropsClicked() {
        if (mClientInfo != null) {
            try {
                Bundle extrasBundle = new Bundle();
                extrasBundle.putString("customerId", customerId);
                // The crops list is cast to Serializable to fit the bundle. The catch below logs
                // any exception from here, and then no screen opens.
                extrasBundle.putSerializable("memberCrops", (Serializable) mClientInfo.getCrops());
                // POS opens a crop screen class supplied by the config, and other platforms open
                // AddMyCropsActivity. It is started for result so a successful edit reloads this
                // detail.
                launchScreenForResult(NDBApplication.PLATFORM.equals(ApplicationType.POS.name()) ? NDBApplication.getApplication().getApplicationConfig().getPosAddMyCropsActivityClz() : AddMyCropsActivity.class, ALLCROP_REQUEY_CODE, extrasBundle);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    @OnClick(com.lannoren.library.prepayment.R.id.ll_integration)
    void onIntegrationClicked() {
        if(mClientInfo!=null){
            // The point and credit record screens share DebtNotesActivity and differ by the "data"
            // extra: 1 here, 2 in onDeptClicked. Only this path also sends the customer object.
            Intent intent = new Intent(this, DebtNotesActivity.class);
            intent.putExtra("client",mClientInfo.getCustomer());
            intent.putExtra("id", customerId);
            intent.putExtra("data", 1);
            startActivity(intent);
        }
    }

    @OnClick(com.lannoren.library.prepayment.R.id.ll_credit_amount)
    void onDeptClicked() {
        // Unlike the other record handlers, this one does not wait for mClientInfo. It needs only
        // customerId.
        Intent intent = new Intent(this, DebtNotesActivity.class);
        intent.putExtra("data", 2);
        intent.putExtra("id", customerId);
        startActivity(intent);
    }


    @OnClick(com.lannoren.library.prepayment.R.id.view_trade)
    void onTradeClicked() {
        if(mClientInfo!=null){
            Class orderListActivityClz = NDBApplication.getApplication().getApplicationConfig().getStockActivityClz();
            Intent intent = new Intent(this, orderListActivityClz);
            // The order screen class comes from the config and is keyed by the fetched customer's
            // id rather than the customerId field.
            intent.putExtra("farmer_customer", mClientInfo.getCustomer().getId());
            startActivity(intent);
        }
    }

    @OnClick(com.lannoren.library.prepayment.R.id.view_prepayment)
    void onPrepaymentClicked() {
        if(mClientInfo!=null){
            // The prepayment screen gets its member and store context from the CashPreference
            // singleton, not intent extras. All setters must run before launchScreen.
            CashPreference.getInstance().setRecharge(true);
            CashPreference.getInstance().setCustomerId(customerId);
            CashPreference.getInstance().setCustomerName(mClientInfo.getCustomer().getCustomerNme() + "");
            ApplicationConfig applicationContext = NDBApplication.getApplication().getApplicationConfig();
            CashPreference.getInstance().setStoreId(applicationContext.getStoreId());
            CashPreference.getInstance().setStoreName(applicationContext.getStoreName());
            CashPreference.getInstance().setPhone(applicationContext.getPhone());
            // The device-type enum name is lowercased, for example APP becomes "app".
            CashPreference.getInstance().setDataFrom(applicationContext.getRestHeaderConfig().getDeviceTypeHeader().name().toLowerCase());
            launchScreen(CustomerPrepaymentInfoActivity.class);
        }
    }

    @OnClick(com.lannoren.library.prepayment.R.id.ll_vip)
    void add2cancelVip(){
        //判断是否开通plus
        boolean vipPlusMenuPermission = NDBApplication.getApplication().getApplicationConfig().hasVipPlusMenuPermission();
        // Without the plus permission only the hint dialog appears, and no VIP request is sent.
        if(!vipPlusMenuPermission){
            createVIPHintDialog();
            return;
        }

        // The label is the state: changeVipState writes "取消VIP" when the member is VIP, so a label
        // containing "取消" means the click should cancel.
        if(vipText.getText().toString().trim().contains("取消")){
            //现在是vip，点击就要取消VIP
            cancleVipEvent();
        }else {
            //现在不是vip点击就要变为VIP
            addVipEvent();
        }
    }

    /**
     * Called after a successful add or cancel and at render time. The look therefore changes only
     * once the server accepts the change.
     */
    private void changeVipState(boolean isVip) {
        if(isVip){
            vipLayout.setBackgroundResource(com.lannoren.library.prepayment.R.drawable.bg_btn_commit_gray);
            vipText.setText("取消VIP");
            vipText.setTextColor(Color.parseColor("#232323"));
            vipImage.setImageDrawable(getResources().getDrawable(com.lannoren.library.prepayment.R.drawable.clientdetail_icon_vipcancel));
        }else {
            vipLayout.setBackgroundResource(com.lannoren.library.prepayment.R.drawable.bg_btn_orange_border_hollow);
            vipText.setText("添加VIP");
            vipText.setTextColor(Color.parseColor("#FC6A21"));
            vipImage.setImageDrawable(getResources().getDrawable(com.lannoren.library.prepayment.R.drawable.clientdetail_icon_vipadd));
        }
    }

    @OnClick(com.lannoren.library.prepayment.R.id.ll_link)
    void callVip(){
        if(mClientInfo!=null && mClientInfo.getCustomer()!=null){
            Intent intent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL needs the CALL_PHONE permission and throws SecurityException without it.
            // The fallback ACTION_DIAL opens the dialer with the number filled in but not dialled.
            intent.setData(Uri.parse("tel:" + mClientInfo.getCustomer().getCustomerPhone()));
            try {
                startActivity(intent);
            } catch (SecurityException e) {
                startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
            }
        }
    }

    private void addVipEvent() {
        String storeId = NDBApplication.getApplication().getApplicationConfig().getStoreId();
        // On error only a toast is shown, so the button keeps its old label and state.
        PrePaymentRestApi.get().addVipMembers(storeId,customerId,new RequestCallback<Object>() {
            @Override
            public void onResponseError(int resultCode, String errorMessage) {
                ToastUtil.showToast(MemberMainDetailActivity.this, errorMessage);
            }
            @Override
            public void onSuccess(Object tag, Object dto) {
                changeVipState(true);
            }
        });
    }

    private void cancleVipEvent() {
        String storeId = NDBApplication.getApplication().getApplicationConfig().getStoreId();
        PrePaymentRestApi.get().cancelVipByUserId(storeId,customerId,new RequestCallback<Object>() {
            @Override
            public void onResponseError(int resultCode, String errorMessage) {
                ToastUtil.showToast(MemberMainDetailActivity.this, errorMessage);
            }
            @Override
            public void onSuccess(Object tag, Object dto) {
                changeVipState(false);
            }
        });
    }

    private void renderUserInfoOnUI(DTOMemberDetail member) {
        ClientInfo clientInfo = member.getCustomer();
        mUserNameText.setText(clientInfo.getCustomerNme());

        DTOArea areaDList = clientInfo.getAreaDto();
        //通过displayedAddress带出四级地址。
        if (areaDList != null){
            String displayedAddress = TextUtil.getValidString(areaDList.getDisplayedAddress());
            String street = TextUtil.getValidString(areaDList.getVillage());
            String address = TextUtil.getValidString(clientInfo.getAddress());
            // The village is added only when displayedAddress does not already include it. For
            // example, displayed "A县 B镇" with village "C村" and address "5号" gives "A县 B镇 C村 5号".
            // If the village were "B镇", the result would be "A县 B镇 5号".
            if (displayedAddress.contains(street)){
                mUserAddressText.setText(displayedAddress + " " + address);
            }else {
                mUserAddressText.setText(displayedAddress + " " + street + " " + address);
            }

        }else {
            //无区域信息时直接使用全地址字段。
            mUserAddressText.setText(clientInfo.getFullAddress());
        }
        mIntegrationText.setText(clientInfo.getIntegration());
        // The credit amount is turned into a Double and then formatted by TextUtil.getDoubleFormat
        // before display.
        mDeptText.setText(TextUtil.getDoubleFormat(Double.valueOf(clientInfo.getCreditAmount())));

        mTradeNumText.setText(member.getRetailCount());
        mPrepayAmountText.setText(member.getPrepayAmount());



        // A level of 0 leaves the level row as the layout declares it. Otherwise the text is built
        // from "L", the level number and "会员".
        if (member.getFarmerLevel() != 0){
            memberLayout.setVisibility(View.VISIBLE);
            memberLever.setText(TextUtil.getConcatString("L", String.valueOf(member.getFarmerLevel()),"会员"));
        }
        if (clientInfo.isVip()){
            headPortraitView.showVipView();
        }

        // Reads mClientInfo, which performDataRequest set to this same member just before calling.
        changeVipState(mClientInfo != null && mClientInfo.getCustomer() != null && mClientInfo.getCustomer().isVip());

        // Cleared first so a reload after editing crops does not append duplicate rows.
        mCropsContainer.removeAllViews();
        List<AddCropDetailParams> cropList = member.getCrops();
        // Each crop becomes one plain TextView showing its display string.
        for (AddCropDetailParams it : cropList) {
            TextView cropCountText = new TextView(this );
            cropCountText.setText(it.getDisplayedStr());
            mCropsContainer.addView(cropCountText);
        }
    }

    /**
     * After a successful delete the screen finishes. On failure it stays open with a toast.
     */
    private void createDialog() {
        final GeneralDialog generalDialog = CustomDialog.createDialog(this);
        generalDialog.setContent("确认删除该会员?");
        generalDialog.setCancelable(true);
        generalDialog.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick() {
                generalDialog.dismiss();
                showLoadingProgress();
                PrePaymentRestApi.get().queDeleteMumber(customerId,new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object tag, Object dto) {
                        dismissLoadingProgress();
                        ToastUtil.showToast("删除成功");
                        finish();
                    }

                    @Override
                    public void onResponseError(int resultCode, String errorMessage) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(errorMessage);
                    }
                });
            }
        });
        generalDialog.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick() {
                generalDialog.dismiss();
            }
        });
        generalDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not compared, so RESULT_OK from any screen started for result reloads the
        // whole detail.
        if(resultCode == RESULT_OK){
            //添加种植作物成功。
            performDataRequest();
        }
    }

    /**
     * 提示开通会员服务Plus版的窗口
     */
    private void createVIPHintDialog() {
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        // The format string is filled with the service phone number from SystemConfigManager.
        dialog.setContent(String.format(getString(com.lannoren.library.prepayment.R.string.open_plus_service_vip), SystemConfigManager.getInstance().getPhoneNumber()));
        dialog.setContentTextSize(17);
        dialog.setContentTextColor(getResources().getColor(com.lannoren.library.prepayment.R.color.color_333333));
        dialog.setBtnText("我知道了");
        dialog.setBtnTextSize(17);
        dialog.setBtnTextColor(getResources().getColor(com.lannoren.library.prepayment.R.color.color_333333));
        // One button, and it only dismisses the dialog.
        dialog.setBtnNum(1);
        dialog.setOnBtnClickL(new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
