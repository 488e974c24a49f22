/*
 * Shows service tracking for one customer: header info, the phenological period, purchase records
 * and service records. All four sections are built from one DTOTrackerDetail, fetched by the id in
 * the launching intent together with the current store id. performDataRequest starts the fetch; on
 * success the detail is stored and attachView rebuilds every section. The same fetch runs again
 * when a child screen returns a matching result code. Taps lead to member details, the calendar,
 * the purchase list, adding a service record, or a record's detail, each passed either the
 * customer id or this screen's id.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.vipservice.dto.DTORetail;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.android.module.work.vipservice.dto.DTOTrackerDetail;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.module.work.vipservice.widget.PhenologicalPeriodLayout;
import com.lannoren.android.module.work.vipservice.widget.PurchaseRecordLayout;
import com.lannoren.android.module.work.vipservice.widget.ServiceRecordLayout;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.member.view.MemberMainDetailActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.Navigator;

import java.util.List;

/**
 * <h3>功能描述:服务跟踪</h3>
 */
@SuppressWarnings("unused")
public class ServiceTrackerActivity extends BasicActivity {

    /**
     * Extra key for the id read in onHandleArguments and sent with the store id in the detail
     * request.
     */
    public static final String BUNDLE_ID = "id";

    /***
     * 请求参数
     */
    private String id;

    /***
     * 详细信息（服务跟踪）
     */
    private DTOTrackerDetail dtoTrackerDetail;

    /***
     * 会员姓名
     */
    @BindView(R.id.header_name)
    TextView mHeaderName;
    /***
     * 联系方式
     */
    @BindView(R.id.header_phone)
    TextView mHeaderPhone;
    /***
     * 地址
     */
    @BindView(R.id.header_address_text)
    TextView mHeaderAddress;
    /***
     * 物候期
     */
    @BindView(R.id.phenological_period)
    LinearLayout phenologicalPeriodLabel;
    /***
     * 查看会员详情
     */
    @BindView(R.id.member_detail_label)
    RelativeLayout mMemberDetailLabel;
    /***
     * 购货记录
     */
    @BindView(R.id.label_purchase_record)
    LinearLayout purchaseRecordLabel;
    /***
     * 服务记录
     */
    @BindView(R.id.label_service_record)
    LinearLayout serviceRecordLabel;
    /***
     * 查看会员详情
     */
    @BindView(R.id.detail_member_arrow)
    LinearLayout detailMemberArrowLabel;
    /***
     * 会员信息
     */
    @BindView(R.id.member_info)
    LinearLayout labelMemberInfo;


    @Override
    protected int inflateContentView() {
        return R.layout.activity_service_tracker;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("服务跟踪", R.drawable.calender,"");
    }

    @Override
    public void onNavigationRightClicked() {
        // The title-bar button does nothing until a fetch has stored the detail.
        if (dtoTrackerDetail == null) {
            return;
        }
        Bundle params = new Bundle();
        // The calendar gets the customer id from the detail, not this screen's id.
        params.putString("id",String.valueOf(dtoTrackerDetail.getCustomerId()));
        Navigator.getInstance().intent(this, ServiceCallendarActivity.class, params);
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // Reads from getIntent() directly; the extras argument is not used.
        id = getIntent().getStringExtra(BUNDLE_ID);
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {
        // Starts the fetch; onViewInitialized is left empty here.
        requestServiceTracker();
    }

    /***
     * 加载界面
     */
    private void attachView(){
        // Each section reads the freshly stored dtoTrackerDetail. Each attach call below clears
        // its container first, so repeated refreshes replace views instead of stacking them.
        attachMemberInfo();
        attachCropPeriod();
        attachRetailRecord();
        attachServiceRecord();
    }

    /***
     * 加载客户信息
     */
    private void attachMemberInfo(){
        mHeaderName.setText(dtoTrackerDetail.getCustomerName());
        mHeaderPhone.setText(dtoTrackerDetail.getCustomerPhone());
        mHeaderAddress.setText(dtoTrackerDetail.getAddress());
        mMemberDetailLabel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The listener reads the detail field at tap time, so after a refresh it
                        // uses the latest customer id.
                        bundle.putString("param_member_id", String.valueOf(dtoTrackerDetail.getCustomerId()));
                        launchScreen(MemberMainDetailActivity.class,bundle);
                    }
                }
        );
    }

    /***
     * 加载物候期
     */
    private void attachCropPeriod(){
        phenologicalPeriodLabel.removeAllViews();
        phenologicalPeriodLabel.addView(new PhenologicalPeriodLayout(this,dtoTrackerDetail));
    }

    /***
     * 加载购货记录
     */
    private void attachRetailRecord(){
        purchaseRecordLabel.removeAllViews();
        List<DTORetail> mDtoRetail = dtoTrackerDetail.getRetails();
        Bundle bundle = new Bundle();
        // The purchase list gets this screen's id, unlike the calendar and add screens, which get
        // the customer id.
        bundle.putString("id",id);
        PurchaseRecordLayout purchaseRecordLayout = new PurchaseRecordLayout(this,mDtoRetail);
        purchaseRecordLayout.setNavigator(PurchaseGoodsRecordListActivity.class,bundle);
        purchaseRecordLabel.addView(purchaseRecordLayout);
    }
    /***
     * 加载服务记录
     */
    private void attachServiceRecord(){
        final List<DTOServiceRecord> mDtoServiceRecord = dtoTrackerDetail.getServiceRecords();
        serviceRecordLabel.removeAllViews();
        ServiceRecordLayout mServiceRecordLayout = new ServiceRecordLayout(this,mDtoServiceRecord,false,true);
        mServiceRecordLayout.setOnClickAddEvent(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(dtoTrackerDetail.getCustomerId()));
                        // Launches with request code 6. The reload on return depends on the child
                        // setting result code 6, because onActivityResult switches on the result
                        // code.
                        Navigator.getInstance().intentForResult(ServiceTrackerActivity.this,AddServiceRecordActivity.class,bundle,6);
                    }
                }
        );
        mServiceRecordLayout.setOnItemClickListener(
                new ServiceRecordLayout.onItemClickListener() {
                    @Override
                    public void click(View view, String options, int index) {
                        Bundle bundle = new Bundle();
                        // The options string from the tapped row is used as the detail screen's
                        // SERVICE_RECORD_ID.
                        bundle.putString(ServiceRecordDetailActivity.SERVICE_RECORD_ID,String.valueOf(options));
                        Navigator.getInstance().intentForResult(ServiceTrackerActivity.this, ServiceRecordDetailActivity.class,bundle,ServiceRecordDetailActivity.FROM_RECORD_LIST);
                    }
                }
        );
        serviceRecordLabel.addView(mServiceRecordLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keyed on the result code, not the request code. A delete or edit from the detail screen,
        // or result code 6 or 10 from any child, re-fetches the whole detail; other codes,
        // including RESULT_OK and RESULT_CANCELED, change nothing.
        switch (resultCode){
            case ServiceRecordDetailActivity.RESULT_DELETED:
                requestServiceTracker();
                break;
            case ServiceRecordDetailActivity.RESULT_EDIT:
                requestServiceTracker();
                break;
            case 6:
                requestServiceTracker();
                break;
            case 10:
                requestServiceTracker();
                break;
            default:
                break;
        }
    }

    /***
     * 请求服务跟踪
     */
    private void requestServiceTracker(){
        // Uses the store id from the user profile plus this screen's id. An error only shows a
        // toast and leaves any earlier detail on screen.
        VipServiceRestApi.get().getTrackDetail(UserProfileService.getStoreId(), id, new RequestCallback<DTOTrackerDetail>() {
            @Override
            public void onSuccess(Object request, DTOTrackerDetail result) {
                dtoTrackerDetail = result;
                attachView();
            }

            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(ServiceTrackerActivity.this,message);
            }
        });
    }

}
