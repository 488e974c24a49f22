/*
 * Runs SortAdapter with flag 2 and starts it on an empty list. Overriding updateListView keeps
 * mData pointing at the newest list. getData therefore matches what is shown, whether data came
 * through setData or a direct updateListView call.
 */
package com.lannoren.android.module.work.integration.ui;

import android.content.Context;

import com.lannoren.android.dto.SortModel;
import com.nc.any800.adapter.SortAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择会员的通讯录列表: 按首字母分组, 每行有勾选框(SortAdapter 的加成员模式)
 */
public class ContactsSelectionAdapter extends SortAdapter {
    private static final int MODE_CHOOSE = 2;
    private List<SortModel> mData = new ArrayList<>();

    public ContactsSelectionAdapter(Context context) {
        super(new ArrayList<SortModel>());
        setFlag(MODE_CHOOSE);
    }

    public List<SortModel> getData() {
        return mData;
    }

    public void setData(List<SortModel> data) {
        updateListView(data);
    }

    @Override
    public void updateListView(List<SortModel> list) {
        this.mData = list;
        super.updateListView(list);
    }
}
