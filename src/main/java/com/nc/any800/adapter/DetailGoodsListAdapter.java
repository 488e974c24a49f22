/*
 * Shows goods rows and reports count changes through OnGoodsCountListener. getView builds a new
 * GoodsChosenItemView on every call. A row's data comes from the selected map when that map holds
 * the same goods id, otherwise from the data source. Stock mode copies the input sale into the
 * output sale and disables the add button.
 */
package com.nc.any800.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.nc.any800.model.DetailGoodsMessage;
import com.nc.any800.widget.GoodsChosenItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品列表 Adapter
 */
public class DetailGoodsListAdapter extends BaseAdapter {
    private List<DetailGoodsMessage> mDataSource = new ArrayList<>();
    private Context mContext;
    private Map<String, DetailGoodsMessage> mSelectedGoods;
    private boolean isStock;

    public DetailGoodsListAdapter(Context context){
        mContext = context;
    }

    public void setDataSource(List<DetailGoodsMessage> dataSource) {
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
        GoodsChosenItemView itemView = new GoodsChosenItemView(mContext);
        DetailGoodsMessage prescription = mDataSource.get(position);
        String id = prescription.getGoodsId();
        // A selected entry with the same goods id replaces the list entry, so counts chosen
        // earlier show again when the row is rebuilt.
        if(mSelectedGoods != null && mSelectedGoods.containsKey(id)){
            prescription = mSelectedGoods.get(id);
        }
        final DetailGoodsMessage prescp = prescription;
        if(isStock){
            // In stock mode the output sale is overwritten with the input sale each time the row
            // is bound.
            prescp.setOutputSale(prescp.getInputSale());
            itemView.setAddBtnClickEnable(false);
        }
        itemView.setInputDialogEnabled(true);
        itemView.setOnGoodsCountChangeListener(new GoodsChosenItemView.OnChosenCountChangeListener() {
            @Override
            public void onGoodsCountChanged(int count) {
                // The count is written to the message only when a listener is registered. Without
                // a listener, changes in the view are not stored.
                if(onGoodsCountListener != null){
                    prescp.setGoodsNumber(count);
                    onGoodsCountListener.onGoodsCountChanged(prescp,count);
                }
            }
        });
        // The view binds a DTOPrescriptionGoods built from the message, so later changes to the
        // message are not shown until the row is bound again.
        DTOPrescription.DTOPrescriptionGoods goods = DTOPrescription.DTOPrescriptionGoods.copyFromDetailGoodsMessage(prescp);
        itemView.bindData(goods);
        return itemView;
    }

    private OnGoodsCountListener onGoodsCountListener;

    public void setOnGoodsCountListener(OnGoodsCountListener onGoodsCountListener) {
        this.onGoodsCountListener = onGoodsCountListener;
    }

    public interface OnGoodsCountListener{
        void onGoodsCountChanged(DetailGoodsMessage prescriptionGoods, int count);
    }

    public void setSelectedValues(Map<String, DetailGoodsMessage> totalMessage) {
        this.mSelectedGoods = totalMessage;
    }

    public void setIsStockInfo(boolean isStock) {
        this.isStock = isStock;
    }
}
