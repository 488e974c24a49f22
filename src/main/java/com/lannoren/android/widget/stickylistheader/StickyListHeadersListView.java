/*
 * Accepts the project's StickyListHeadersAdapter and hands the library list view a Wrapper that
 * implements both the library's adapter interface and BaseAdapter. Every call the library makes on
 * the wrapper is forwarded to the wrapped adapter, including data set observer registration.
 * Change notifications therefore travel between the wrapped adapter and the list directly.
 */
package com.lannoren.android.widget.stickylistheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带悬停分组标题的列表: 由 se.emilsjolander.stickylistheaders 实现, 接收本项目的 StickyListHeadersAdapter.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // A new Wrapper is made on each call; null clears the adapter.
        super.setAdapter(adapter == null ? null : new Wrapper(adapter));
    }

    /** A BaseAdapter, as the served list view casts it to one to tell of a change, which it passes on to the adapter. */
    private static class Wrapper extends android.widget.BaseAdapter implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {

        private final StickyListHeadersAdapter mAdapter;

        Wrapper(StickyListHeadersAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Header views and ids come straight from the wrapped adapter; rows with equal header
            // ids share one header.
            return mAdapter.getHeaderView(position, convertView, parent);
        }

        @Override
        public long getHeaderId(int position) {
            return mAdapter.getHeaderId(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers land on the wrapped adapter, so its own notifyDataSetChanged reaches the
            // list, and the wrapper's inherited observer set stays empty.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            // Forwarding ids and view types lets row recycling follow the wrapped adapter's rules.
            return mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mAdapter.getView(position, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }

        @Override
        public void notifyDataSetChanged() {
            // Calling super would notify the wrapper's empty observer set and reach no one, so the
            // call is passed on; for a wrapped adapter that is not a BaseAdapter it does nothing.
            if (mAdapter instanceof android.widget.BaseAdapter) ((android.widget.BaseAdapter) mAdapter).notifyDataSetChanged();
        }
    }
}
