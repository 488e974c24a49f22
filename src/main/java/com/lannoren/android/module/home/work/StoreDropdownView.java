/*
 * A vertical white panel that lists stores and reports which row the user taps. After
 * construction, initStoreView must be given the stores to build the ListView.
 * setStoreSwithListener supplies the callback that onItemClick forwards the tapped position to.
 */
package com.lannoren.android.module.home.work;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lannoren.android.R;
import com.lannoren.android.utilities.SystemUtil;
import com.nc.any800.model.DTOStoreInfo;

import java.util.List;

public class StoreDropdownView extends LinearLayout implements AdapterView.OnItemClickListener {

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private ListView mListView;
    private StoreDropdownViewAdapter mListAdapter;
    private onStoreSwitchListener mListener;

    public StoreDropdownView(Context context) {
        this(context, null);
    }

    public StoreDropdownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreDropdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * list must not be null, since its size is read. Rows come from a StoreDropdownViewAdapter
     * filled with list. Up to four stores get a WRAP_CONTENT height. With five or more, the list
     * is capped at 200dp converted to pixels, so the extra rows scroll instead of stretching the
     * panel.
     */
    public void initStoreView(List<DTOStoreInfo> list) {
        mListAdapter = new StoreDropdownViewAdapter();
        mListAdapter.init(list);
        mListView = new ListView(mContext);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        if(list.size() <= 4) {
            LayoutParams listLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(mListView,listLayoutParams);
        } else {
            LayoutParams listLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  SystemUtil.dp2px(getContext(), 200f));
            addView(mListView,listLayoutParams);
        }
    }



    public void setStoreSwithListener(onStoreSwitchListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mListener is called without a null check, so a tap before setStoreSwithListener throws.
        // position is the tapped row's index, counted from 0.
        mListener.onStoreSwitch(position);
    }

    /**
     * onStoreSwitch receives the index of the row the user tapped.
     */
    public interface onStoreSwitchListener {
        void onStoreSwitch(int position);
    }
}
