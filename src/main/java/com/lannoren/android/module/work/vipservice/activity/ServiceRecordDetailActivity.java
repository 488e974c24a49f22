/*
 * Shows one service record, fetched by the id passed in the launching intent, and lets the user
 * delete it, edit its title and content, or replace its goods list. onViewInitialized reads the
 * intent, wires the edit button and loads the record, which is kept in mServiceRecords and drawn
 * through an EditableServiceRecordItem. The edit button toggles between viewing and editing, and
 * finishing an edit pushes the record to the server. Each outcome goes back to the caller through
 * the launching intent: RESULT_DELETED after a delete, or RESULT_EDIT with the updated record
 * after a save.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.vipservice.dto.DTORetail;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.module.work.vipservice.widget.EditableServiceRecordItem;
import com.lannoren.android.module.work.vipservice.widget.ServiceRecordItem;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述：服务记录详情界面
 * </p>
 */
public class ServiceRecordDetailActivity extends BasicActivity {
    /***
     * 服务记录
     */
    public static final String SERVICE_RECORD_ID = "service_record_id";
    /**
     * Extra key under which callBackToList hands the updated record back to the caller.
     */
    public static final String SERVICE_RECORD_VALUE = "service_record_value";
    /***
     * 请求码与结果码
     */
    public static final int FROM_RECORD_LIST = 1;
    /**
     * Result code sent after a successful delete; the tracker screen re-fetches its data when it
     * receives it.
     */
    public static final int RESULT_DELETED = 2;
    public static final int RESULT_EDIT = 3;
    /**
     * Request code handled in onActivityResult; on RESULT_OK its data carries the chosen goods
     * under the key DTOChosenGoodsList.
     */
    public static final int CHOOSE_GOODS = 4;
    public static final int RESULT_SAVE = 5;


    /***
     * 服务记录详情
     */
    @BindView(R.id.service_record_item)
    LinearLayout mServiceRecordItemLabel;
    /***
     * 编辑按钮
     */
    @BindView(R.id.service_record_edit)
    TextView mEditView;
    /***
     * 服务记录
     */
    protected DTOServiceRecord mServiceRecords;
    /***
     * 服务记录item
     */
    protected ServiceRecordItem mServiceRecordItem;

    /**
     * The launching intent, reused as the result intent so extras set here travel back to the
     * caller.
     */
    protected Intent intent;
    /**
     * Record id read from the launching extras; the load and delete calls send it.
     */
    protected String id;


    @Override
    protected int inflateContentView() {
        return R.layout.activity_service_remind_detail;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("服务记录详情",0,"删除");
    }

    @Override
    public void onNavigationRightClicked() {
        super.onNavigationRightClicked();
        // Runs after the base handling. The screen closes only once the server confirms, so a
        // failed delete leaves it open with a toast.
        deleteServiceRecord();
    }

    /***
     * 删除服务记录
     */
    protected void deleteServiceRecord(){
        VipServiceRestApi.get().deleteServiceRecordByRecordId(id,new RequestCallback<Object>(){

            @Override
            public void onSuccess(Object request, Object result) {
                ToastUtil.showToast(ServiceRecordDetailActivity.this,"删除成功");
                // Returns the launching intent unchanged with the deleted code, then closes.
                setResult(RESULT_DELETED,intent);
                finish();
            }

            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(ServiceRecordDetailActivity.this, message);
            }
        });
    }


    @Override
    protected void onViewInitialized() {
        // Order matters: id and intent must be set before loadServiceRecord sends the id.
        getIntentBundle();
        attachEditable();
        loadServiceRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getIntentBundle(){
        intent = getIntent();
        id = intent.getStringExtra(SERVICE_RECORD_ID);
    }

    private void attachEditable(){
        mEditView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateServiceRecord();
                    }
                }
        );
    }

    protected void attachRecordItem(){
        // Clears any earlier item so a reload replaces the view rather than stacking a second one.
        mServiceRecordItemLabel.removeAllViews();
        // The item is always the editable subclass, which the cast in setEditMode relies on.
        mServiceRecordItem = new EditableServiceRecordItem(this,mServiceRecords,true);
        mServiceRecordItemLabel.addView(mServiceRecordItem);
    }

    /***
     * 获取服务记录数据
     */
    protected void loadServiceRecord(){
        VipServiceRestApi.get().getServiceRecordByRecordId(id,new RequestCallback<DTOServiceRecord>() {
            @Override
            public void onSuccess(Object request, DTOServiceRecord result) {
                // Stored before drawing because the item and later edits read this shared record.
                mServiceRecords = result;
                attachRecordItem();
            }

            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(ServiceRecordDetailActivity.this,message);
            }
        });
    }

    @Override
    protected void performDataRequest() {

    }

    /***
     * 更新服务记录
     */
    private void updateServiceRecord(){
        // Toggles on the button label. The label '编辑' enters edit mode; any other label, such as
        // the '完成' set by setEditMode, ends editing, copies the title and content back into
        // mServiceRecords and submits it.
        if(mEditView.getText().equals("编辑")){
            setEditMode();
        }else {
            mServiceRecordItem.setEditable(false);
            mEditView.setText("编辑");
            // Only title and content are taken from the edited copy. Other fields, such as retails
            // replaced by the goods chooser, stay as held in mServiceRecords.
            DTOServiceRecord localDtoServiceRecord = mServiceRecordItem.getUpdatedRecord();
            mServiceRecords.setTitle(localDtoServiceRecord.getTitle());
            mServiceRecords.setContent(localDtoServiceRecord.getContent());
            updateEvent();
        }
    }
    /***
     * 提交服务记录修改
     */
    protected void updateEvent(){
        // Sends the whole shared record; on success the caller gets it back through
        // callBackToList.
        VipServiceRestApi.get().updateServiceRecord(mServiceRecords,new RequestCallback<Object>() {
            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(ServiceRecordDetailActivity.this,message);
            }

            @Override
            public void onSuccess(Object request, Object result) {
                ToastUtil.showToast(ServiceRecordDetailActivity.this,"修改成功");
                callBackToList();
            }
        });
    }

    private void setEditMode(){
        // Guards against taps before the record has loaded and the item exists.
        if (mServiceRecordItem == null) {
            return;
        }
        mServiceRecordItem.setEditable(true);
        ((EditableServiceRecordItem)mServiceRecordItem).setChooseGoodsNavigatorEnable(0);
        mEditView.setText("完成");
    }

    protected void callBackToList(){
        // The record goes into the launching intent so the caller can read it under
        // SERVICE_RECORD_VALUE together with RESULT_EDIT.
        intent.putExtra(SERVICE_RECORD_VALUE,mServiceRecords);
        setResult(RESULT_EDIT,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CHOOSE_GOODS with RESULT_OK changes state; other request or result codes are
        // ignored.
        switch (requestCode) {
            case CHOOSE_GOODS: {
                if (resultCode == RESULT_OK) {
                    DTOChosenGoodsList choosenGoodsList = (DTOChosenGoodsList) data.getSerializableExtra("DTOChosenGoodsList");
                    List<DTORetail> retails = new ArrayList<>();
                    // Each chosen goods entry becomes one DTORetail. The number is stored as text,
                    // so a goods number of 3 becomes the count "3".
                    for(DetailGoodsMessage detailGoods:choosenGoodsList.getGoods()){
                        DTORetail retail = new DTORetail();
                        retail.setGoodsId(detailGoods.getGoodsId());
                        retail.setGoodsName(detailGoods.getGoodsName());
                        retail.setGoodsBrand(detailGoods.getGoodsBrand());
                        retail.setCount(String.valueOf(detailGoods.getGoodsNumber()));
                        retail.setSpeci(detailGoods.getGoodsSpec());
                        retails.add(retail);
                    }
                    // Replaces the record's goods rather than appending to them; the change is
                    // saved only when the user finishes editing.
                    mServiceRecords.setRetails(retails);
                    mServiceRecordItem.attachRetails();
                    // Re-enters edit mode so the label reads '完成' and the next tap submits the new
                    // goods.
                    setEditMode();
                }
            }
            break;
            default:
        }
    }
}
