/*
 * Lists crops for the prescription module, binding only each DTOPrescriptionItem's crop name into
 * a SimpleRowHolder row.
 */
package com.lannoren.android.module.work.prescription;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannoren.android.bean.ext.DTOPrescriptionItem;
import com.lannoren.android.module.work.SimpleRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方模块的作物列表, 每行一个作物
 */
public class ModulePresCropAdapter extends BaseAdapter {
    /**
     * Starts empty so the adapter can be attached before any data arrives.
     */
    private List<DTOPrescriptionItem> mDataList = new ArrayList<>();

    public ModulePresCropAdapter(Context context) {
    }

    public void setDataList(List<DTOPrescriptionItem> dataList) {
        // A null list is swapped for an empty one so getCount returns 0 instead of throwing;
        // notifyDataSetChanged then redraws the list.
        this.mDataList = dataList == null ? new ArrayList<DTOPrescriptionItem>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The spec and price slots are passed null, leaving a name-only row.
        return SimpleRowHolder.of(convertView, parent).bind(mDataList.get(position).getCorpName(), null, null).itemView;
    }
}
