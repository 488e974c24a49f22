/*
 * Lists loan applications in a ListView, one built-in single-line row for each DTOApplicantInfo,
 * labelled with its id. The caller's list is held by reference, not copied.
 */
package com.lannoren.android.module.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannoren.android.bean.ext.DTOApplicantInfo;

import java.util.List;

/**
 * 贷款申请列表。
 */
public class LoanListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DTOApplicantInfo> mData;

    public LoanListAdapter(Context context, List<DTOApplicantInfo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // Null data shows as an empty list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the applicant's own id, not the position; for example, an item with id 42
        // reports 42 wherever it sits in the list.
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when no recycled one is offered. The text is set again on every
            // call, so a reused row never keeps the previous id.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("贷款申请 " + mData.get(position).getId());
        return convertView;
    }
}
