/*
 * Drives a menu grid that adds an edit mode to the parent adapter's tiles, in which each tile
 * shows an add or remove badge. refreshData takes a working copy of the index service list from
 * WorkModuleManager. Badge taps change only that copy, and syncFarmerServiceList writes a copy
 * back. setAdapterMode must be followed by a rebind for badges to appear or vanish. In normal
 * mode, binding the stock purchase tile can schedule one bubble tip through the item listener.
 */
package com.lannoren.android.module.work.overal;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannoren.android.module.home.work.WorkMenu;
import com.lannoren.android.module.home.work.WorkMenuAdapter2;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.utilities.Utils;
import com.lannoren.android.widget.BubbleTipsViewManager;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class DetailWorkMenuAdapter extends WorkMenuAdapter2 {

    public String TAG = getClass().getSimpleName();

    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    private static final int STATUS_ADD = 0;
    private static final int STATUS_DELETE = 1;

    private int mAdapterMode = MODE_NORMAL;
    /**
     * Working copy that clickEdit edits. It is null until refreshData has run, so edit-mode
     * binding needs refreshData first.
     */
    private ArrayList<WorkMenu> mIndexFarmerServiceList;
    /**
     * Stays true once a bubble has been scheduled, so later rebinds of the tile do not schedule it
     * again.
     */
    private boolean mBubbleAttached = false;

    @Override
    public void refreshData(List data) {
        super.refreshData(data);
        mIndexFarmerServiceList = new ArrayList<>(WorkModuleManager.getInstance().getIndexFarmerServiceList());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new DetailMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (mData == null || mData.size() == 0) {
            return;
        }
        DetailMenuViewHolder oHolder = (DetailMenuViewHolder) holder;
        if (mAdapterMode == MODE_NORMAL) {
            oHolder.mMenuIndexed.setVisibility(View.GONE);

            // Needs three things: no bubble scheduled yet, the tile being the stock purchase
            // entry, and BubbleTipsViewManager reporting the tip unread. Tapping that tile in the
            // activity marks it read.
            if (!mBubbleAttached && mData.get(position) == WorkMenu.PLUS_STOCK_PURCHASE && !BubbleTipsViewManager.hasRead()) {
                attachBubbleNotification(oHolder.mRoot);
            }
        } else if (mAdapterMode == MODE_EDIT) {
            oHolder.mMenuIndexed.setVisibility(View.VISIBLE);
            WorkMenu workMenu = mData.get(position);
            if (mIndexFarmerServiceList.contains(workMenu)) {
                // 在列表中，显示"-"
                oHolder.mMenuIndexed.setImageResource(R.drawable.workmenu_delete);
                // clickEdit reads this tag to choose between add and remove, so every edit-mode
                // bind sets it along with the image.
                oHolder.mMenuIndexed.setTag(STATUS_DELETE);
            } else {
                oHolder.mMenuIndexed.setImageResource(R.drawable.workmenu_add);
                oHolder.mMenuIndexed.setTag(STATUS_ADD);
            }
        }
    }

    public void setAdapterMode(int adapterMode) {
        mAdapterMode = adapterMode;
    }

    public int getAdapterMode() {
        return mAdapterMode;
    }

    public void syncFarmerServiceList() {
        WorkModuleManager.getInstance().saveIndexFarmerServiceList(new ArrayList<>(mIndexFarmerServiceList));
    }

    class DetailMenuViewHolder extends MenuViewHolder {

        @BindView(R.id.img_indexed)
        ImageView mMenuIndexed;

        public DetailMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Adds only tiles that were absent from the list at bind time, and remove drops the first
         * equal entry. notifyDataSetChanged then rebinds every tile so each badge and tag matches
         * the updated list.
         */
        @OnClick(R.id.img_indexed)
        void clickEdit() {
            int pos = getLayoutPosition();
            WorkMenu workMenu = mData.get(pos);
            if ((int) mMenuIndexed.getTag() == STATUS_ADD) {
                // 添加
                mIndexFarmerServiceList.add(workMenu);
            } else if ((int) mMenuIndexed.getTag() == STATUS_DELETE) {
                // 移除
                mIndexFarmerServiceList.remove(workMenu);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 气泡通知
     *
     * @param view
     */
    private void attachBubbleNotification(final View view) {
        if (onItemListener != null) {
            // The 50ms delay gives the tile time to be laid out, so its screen position and
            // measured width are set when read.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] itemLoc = new int[2];
                    view.getLocationOnScreen(itemLoc);
                    // Centres a 145dp-wide bubble on the tile. For example, a tile at screen x 100
                    // that is 200px wide, with 145dp converting to 290px, gives x = 100 + 100 -
                    // 145 = 55. y sits 90dp above the tile, less the state height.
                    final int x = itemLoc[0] + view.getMeasuredWidth() / 2 - Utils.dip2px(view.getContext(), 145) / 2;
                    final int y = itemLoc[1] - Utils.dip2px(view.getContext(), 90) - Utils.getStateHeight(view.getContext());
                    Trace.d("lingshan", "attachBubbleNotification " + itemLoc[0] + ", " + itemLoc[1]);
                    onItemListener.onItemBubbled(x, y);
                }
            }, 50);
            // Set when the bubble is scheduled, not when the runnable runs, so binds within the
            // next 50ms do not schedule a second bubble. Without a listener nothing is scheduled
            // and the flag stays false.
            mBubbleAttached = true;
        }
    }
}
