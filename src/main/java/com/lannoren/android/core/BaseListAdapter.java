/*
 * Abstract list adapter base that keeps the context and a LayoutInflater created once from it for
 * subclasses to reuse.
 */
package com.lannoren.android.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * 持有Context与LayoutInflater的列表适配器.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    /**
     * Protected and non-final, so subclasses can read or replace it.
     */
    protected Context mContext;
    private final LayoutInflater mInflater;

    public BaseListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }
}
