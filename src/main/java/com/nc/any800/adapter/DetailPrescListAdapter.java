/*
 * Shows prescription rows and reports count changes through OnGoodsCountListener. getView builds a
 * new GoodsPresciptionItemView on every call. A row's data comes from the selected map when that
 * map holds the same prescription id, otherwise from the data source. The arrow image is hidden
 * and the expand callback does nothing.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.nc.any800.widget.GoodsPresciptionItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 处方列表 Adapter
 */
public class DetailPrescListAdapter extends BaseAdapter {
    private List<DTOPrescription> mDataSource = new ArrayList<>();
    private Context mContext;
    private Map<String,DTOPrescription> mSelectedPrescriptions;


    public DetailPrescListAdapter(Context context){
        mContext = context;
    }

    public void setDataSource(List<DTOPrescription> dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds and binds a new item view.
        GoodsPresciptionItemView itemView = new GoodsPresciptionItemView(mContext);
        DTOPrescription prescription = mDataSource.get(position);
        String id = prescription.getPrescriptionId();
        // A selected entry with the same prescription id replaces the list entry, so client counts
        // already entered are shown.
        if(mSelectedPrescriptions != null &&
                mSelectedPrescriptions.containsKey(id)){
            prescription = mSelectedPrescriptions.get(id);
        }
        final DTOPrescription prescp = prescription;
        itemView.hideArrowImage();
        itemView.setInputDialogEnabled(true);
        itemView.setOnGoodsCountChangeListener(new GoodsPresciptionItemView.OnPrespCountChangeListener() {
            @Override
            public void onShouldExpand(boolean isExpand) {

            }

            @Override
            public void onGoodsCountChanged(double unitnum, int count) {
                // The count is stored on the prescription before the listener check. Unlike the
                // goods adapter, this keeps the count even when no listener is registered.
                prescp.setClientCount(count);
                if(onGoodsCountListener != null){
                    // Passes on the unit number the view reports together with the new count.
                    onGoodsCountListener.onGoodsCountChanged(prescp,unitnum,count);
                }
            }
        });
        itemView.bindData(prescp);
        return itemView;
    }

    private OnGoodsCountListener onGoodsCountListener;

    public void setOnGoodsCountListener(OnGoodsCountListener onGoodsCountListener) {
        this.onGoodsCountListener = onGoodsCountListener;
    }

    public interface OnGoodsCountListener{
        void onGoodsCountChanged(DTOPrescription prescriptionGoods, double unitnum, int count);
    }

    public void setSelectedValues(Map<String, DTOPrescription> mSelectedPrescriptions) {
        this.mSelectedPrescriptions = mSelectedPrescriptions;
    }
}
