/*
 * Builds a vertical list of ServiceRecordItem cards, one per record in the given list, under an
 * "add service" label. Construction stores the records and flags, then attachView sets the add
 * label's visibility, clears the container and adds one card per record. Each card's click goes to
 * the item listener, and its share button launches ServiceTransmitActivity. Listeners are supplied
 * after construction through the setters, so they must be set before the user taps a card or the
 * add label.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.module.work.vipservice.activity.ServiceTransmitActivity;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.L;
import com.nc.any800.utils.Navigator;

import java.util.List;

public class ServiceRecordLayout extends BaseFrameLayout {
    /**
     * 增加服务记录
     */
    @BindView(R.id.label_add_service)
    RelativeLayout mAddServiceLabel;

    /**
     * 服务记录标签
     */
    @BindView(R.id.label_service_record)
    LinearLayout mServiceRecordLabel;
    /**
     * 服务记录集合
     */
    private List<DTOServiceRecord> serviceRecords;

    private Context mContext;

    /**
     * Passed to every card so summary mode hides their share labels; it also hides the add label.
     */
    private boolean isEnableSumary = false;

    private boolean isIntercept;
    private onItemClickListener mOnItemClickListener;
    private OnClickListener mClickAddListener;

    public ServiceRecordLayout(Context context, List<DTOServiceRecord> serviceRecords) {
        super(context);
        this.serviceRecords = serviceRecords;
        this.mContext = context;
        attachView();
    }

    public ServiceRecordLayout(Context context, List<DTOServiceRecord> serviceRecords, boolean isSumary, boolean isIntercept) {
        super(context);
        this.serviceRecords = serviceRecords;
        this.mContext = context;
        this.isEnableSumary = isSumary;
        this.isIntercept = isIntercept;
        attachView();
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.layout_service_record;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnClickAddEvent(OnClickListener mOnClickListener){
        this.mClickAddListener = mOnClickListener;
        mAddServiceLabel.setOnClickListener(mClickAddListener);
    }

    /**
     * Receives the tapped card, the record id as a string and the record's position in the list.
     */
    public interface onItemClickListener {
        void click(View v, String id, int index);
    }

    /**
     * 填充视图
     */
    private void attachView() {
        isEnableSumary(isEnableSumary);
        // Clearing first means the container holds only the cards for the current list.
        mServiceRecordLabel.removeAllViews();
        if (CollectionUtil.isValidate(serviceRecords)) {
            for (final DTOServiceRecord serviceRecord : serviceRecords) {
                final ServiceRecordItem serviceRecordItem = new ServiceRecordItem(mContext, serviceRecord, isEnableSumary);
                // Cards in this list get their text fields switched to TYPE_NULL input, while taps
                // still reach the card through its forwarding.
                serviceRecordItem.setEditTextEnable();
                final String id = String.valueOf(serviceRecord.getId());
                // indexOf returns the position of the first equal element, so records that compare
                // equal share that first index.
                final int index = serviceRecords.indexOf(serviceRecord);
                serviceRecordItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at tap time, so setOnItemClickListener may be
                        // called after construction.
                        mOnItemClickListener.click(serviceRecordItem, id, index);
                    }
                });
                serviceRecordItem.setShareClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the id again at tap time and launches ServiceTransmitActivity with
                        // it under "recordId", with request code 10.
                        String mRecordId = String.valueOf(serviceRecord.getId());
                        L.d("serviceRecord:" + mRecordId);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("recordId", mRecordId);
                        Navigator.
                                getInstance().
                                intentForResult(mContext, ServiceTransmitActivity.class, mBundle, 10);
                    }
                });
                mServiceRecordLabel.addView(serviceRecordItem);
            }
        }
    }


    public void isEnableSumary(boolean isEnable) {
        // During construction mClickAddListener is still null, so the add label has no handler
        // until setOnClickAddEvent runs.
        mAddServiceLabel.setOnClickListener(mClickAddListener);
        if (isEnable) {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            mAddServiceLabel.setVisibility(View.INVISIBLE);
        } else {
            mAddServiceLabel.setVisibility(View.VISIBLE);
        }
    }
}
