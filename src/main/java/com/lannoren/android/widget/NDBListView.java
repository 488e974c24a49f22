/*
 * Wraps a ListView in a SwipeToLoadLayout and turns pull-to-refresh and load-more gestures into
 * page requests. A refresh resets to page 1 and a load-more moves to the next page; both then ask
 * the registered callback for that page and the page size. The caller fetches and must report back
 * through notifyDataFetched or notifyErrorOccurred with the same page number. That stops the
 * matching spinner, and on success decides whether more pages remain.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.core.R;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.swipetoloadlayout.OnLoadMoreListener;
import com.lannoren.swipetoloadlayout.OnRefreshListener;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

import java.util.Collection;

public final class NDBListView extends BaseFrameLayout
	implements OnLoadMoreListener, OnRefreshListener{
	
	@BindView(R.id.swipe_target)
	ListView mListView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    
    /**
     * Default page size; setPageSize changes it for later requests and for the end-of-list test.
     */
    private static final int LIST_PAGE_SIZE = 20;
    
    public interface OnRefreshCallback {
		void onShouldRefreshData(NDBListView view, int pageNumber, int pageSize);
	}

	private int mPageSize = LIST_PAGE_SIZE;
	/**
	 * One-based; the notify methods treat page 1 as a refresh and any other page as a load-more.
	 */
	private int mPageNumber = 1;
	private OnRefreshCallback onRefreshCallback;

	public NDBListView(Context context) {
		super(context);	
	}
	
	public NDBListView(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}

	public NDBListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
	}
	
	@Override
	protected int getInflatedLayout() {
		return R.layout.swipe_to_load_layout_listview;
	}

	@Override
	protected void onInitializeCompleted() {
		mSwipeToLoadLayout.setOnLoadMoreListener(this);
		mSwipeToLoadLayout.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		mPageNumber = 1;
		if (onRefreshCallback != null) {
			onRefreshCallback.onShouldRefreshData(this, mPageNumber, mPageSize);
		}
	}
	
	@Override
	public void onLoadMore() {
		// The counter moves before the callback runs, so the callback receives the new page; e.g.
		// after page 1, a load-more asks for page 2.
		++mPageNumber;
		if (onRefreshCallback != null) {
			onRefreshCallback.onShouldRefreshData(this, mPageNumber, mPageSize);
		}
	}

	public void notifyDataFetched(int pageNumber, Collection<?> data) {
		// Only the given page decides which spinner stops; the stored page counter is not touched
		// here.
		if (pageNumber == 1) {
            mSwipeToLoadLayout.setRefreshing(false);
        } else {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        
        // A full page means another may follow; with a size of 20, 20 items keep load-more open
        // while 12 items mark the end, as does data CollectionUtil.isValidate rejects.
        boolean hasNextPage = (CollectionUtil.isValidate(data) && data.size() >= mPageSize);
        mSwipeToLoadLayout.setIsLoadMoreEnd(hasNextPage ? false : true);
	}
	
	public void notifyErrorOccurred(int pageNumber) {
		if (pageNumber == 1) {
            mSwipeToLoadLayout.setRefreshing(false);
        } else {
    		// Rolls back the failed page so the next load-more asks for it again; e.g. page 3
    		// fails, the counter returns to 2 and the next gesture requests 3. A failed refresh
    		// keeps page 1.
    		--mPageNumber;
            mSwipeToLoadLayout.setLoadingMore(false);
        }
	}
	
	public void setPullRefreshEnabled(boolean enabled) {
        // Calls made before the swipe layout is bound are ignored.
        if (mSwipeToLoadLayout != null) {
        	mSwipeToLoadLayout.setRefreshEnabled(enabled);
        }
	}
	
	/**
	 * 启用上拉加载更多
	 * @param enalbed
	 */
	public void setPullLoadEnalbed(boolean enalbed) {
		 if (mSwipeToLoadLayout != null) {
			 mSwipeToLoadLayout.setLoadMoreEnabled(enalbed);
	     }
	}
	
	public void startDataRequest(){
	}
	
	public void setOnRefreshCallback(OnRefreshCallback onRefreshCallback) {
		this.onRefreshCallback = onRefreshCallback;
	}

	/**
	 * The page most recently requested, or the rolled-back page after a failed load-more.
	 */
	public int getPageNumber() {
		return mPageNumber;
	}

	public void setPageSize(int pageSize) {
		this.mPageSize = pageSize;
	}

	public int getPageSize() {
		return mPageSize;
	}
	
	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemListener){
		mListView.setOnItemClickListener(itemListener);
	}
	
	public ListAdapter getBaseAdapter() {
		return mListView.getAdapter();
	} 
	
	public void setDivider(Drawable drawable, int height) {
		mListView.setDivider(drawable);
		mListView.setDividerHeight(height);
	}
}
