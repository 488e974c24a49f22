/*
 * Base fragment for a pull-to-refresh list. onInitializeView hands the swipe layout's refresh and
 * load-more callbacks to this fragment, attaches a CommonListAdapter to the list, and then calls
 * performDataRequest. Subclasses fetch data and pass the results to showDataList. Taps come back
 * to them as onItemClick with the row's model.
 */
package com.lannoren.android.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lannoren.android.R;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.swipetoloadlayout.OnLoadMoreListener;
import com.lannoren.swipetoloadlayout.OnRefreshListener;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

public abstract class BaseSimpleListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.swipe_target)
    ListView mListView;
    @BindView(R.id.swipeToLoadLayout)
    public SwipeToLoadLayout swipeToLoadLayout;
    public CommonListAdapter mCommonAdapter;

    @Override
    protected int inflateContentView() {
        return com.lannoren.ndb.android.R.layout.fragment_base_simple_list;
    }

    @Override
    protected void onInitializeView() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        mCommonAdapter = new CommonListAdapter(getActivity());
        mListView.setAdapter(mCommonAdapter);
        mListView.setOnItemClickListener(this);
        // The adapter is set before the first request so showDataList can be called from it;
        // calling showDataList before onInitializeView would hit a null adapter.
        performDataRequest();
    }

    protected abstract void performDataRequest();


    public final void showDataList(List<? extends CommonListAdapter.ISimpleModel> commonBeanList) {
        // notifyDataSetChanged makes the ListView redraw its rows from the list just given to the
        // adapter.
        mCommonAdapter.setCommonBeanList(commonBeanList);
        mCommonAdapter.notifyDataSetChanged();
    }

    protected abstract void onItemClick(CommonListAdapter.ISimpleModel itemModel);

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast assumes the adapter returns ISimpleModel items; any other item type throws
        // ClassCastException.
        CommonListAdapter.ISimpleModel itemModel = (CommonListAdapter.ISimpleModel) adapterView.getItemAtPosition(i);
        onItemClick(itemModel);
    }
}
