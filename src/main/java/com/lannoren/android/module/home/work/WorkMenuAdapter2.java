/*
 * Adapts a list of WorkMenu entries into a RecyclerView of menu items, each showing the entry's
 * title, icon and a status badge. In extendable mode one extra position is appended after the data
 * and shows the MORE entry; otherwise exactly the data is shown. MenuViewHolder is an inner class,
 * so its click handler reads the adapter's current data and listener, maps the tapped position to
 * an entry and passes it to onItemClicked. refreshData and setExtendable only store the new value;
 * counts and positions change when the RecyclerView next rebinds.
 */
package com.lannoren.android.module.home.work;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannoren.ndb.android.R;

import java.util.List;

/**
 * 工作台RecyclerViewAdapter
 * 数据Adapter
 *
 */
public class WorkMenuAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //TAG
    public String TAG = getClass().getSimpleName();

    //点击监听
    protected OnItemListener onItemListener;

    //Menu数据
    protected List<WorkMenu> mData;

    //展开/收缩 控制
    private boolean mExtendable = false;

    /**
     * 刷新数据
     */
    public void refreshData(List data) {
        // The parameter is a raw List, so elements are treated as WorkMenu only when an item is
        // bound or tapped.
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same item layout, the MORE slot included, so viewType is
        // ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        MenuViewHolder menuViewHolder = new MenuViewHolder(view);
        return menuViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mExtendable) {
            //展开菜单
            if (mData == null || position == mData.size()) {
                //当前position为 展开/收缩 更多菜单
                MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                // Reached for the appended slot: with five entries getItemCount gives six and
                // position 5 lands here; with null data the single position 0 does. The badge is
                // hidden so a recycled holder does not carry another entry's badge onto MORE.
                menuViewHolder.mMenuText.setText(WorkMenu.MORE.getTitle());
                menuViewHolder.mMenuImg.setImageResource(WorkMenu.MORE.getDrawable());
                menuViewHolder.mMenuStatus.setVisibility(View.GONE);
                return;
            }
        } else {
            //展示全部菜单
            if (mData == null || mData.size() == 0) {
                // Matches the zero count getItemCount reports for null data in this mode, so the
                // indexing below never runs on a missing list.
                return;
            }
        }

        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        menuViewHolder.mMenuText.setText(mData.get(position).getTitle());
        menuViewHolder.mMenuImg.setImageResource(mData.get(position).getDrawable());
        // Status is read from the shared enum constant, so a setStatus call elsewhere shows here
        // on the next bind.
        int status = mData.get(position).getStatus();
        if(status == 0) //启用
        {
            menuViewHolder.mMenuStatus.setVisibility(View.GONE);
        }
        else if(status == 1) //可开通
        {
            menuViewHolder.mMenuStatus.setImageResource(R.drawable.recharge_left_corner);
            menuViewHolder.mMenuStatus.setVisibility(View.VISIBLE);
        }
        else if(status == 2) // 待开通
        {
            menuViewHolder.mMenuStatus.setImageResource(R.drawable.pending_open);
            menuViewHolder.mMenuStatus.setVisibility(View.VISIBLE);
        }
        else if(status == 3) // 新
        {
            menuViewHolder.mMenuStatus.setImageResource(R.drawable.menu_new);
            menuViewHolder.mMenuStatus.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Example: three entries give four positions when extendable and three otherwise; null
        // data gives one position (just MORE) or none.
        if (mExtendable) {
            //展开菜单
            return mData == null ? 1 : mData.size() + 1;
        } else {
            //展示全部菜单
            return mData == null ? 0 : mData.size();
        }
    }

    public boolean getExtendable() {
        return mExtendable;
    }

    /**
     * 设置展开、收缩
     */
    public void setExtendable(boolean extendable) {
        // Shifts the item count by one; positions already laid out keep the old count until the
        // RecyclerView rebinds.
        mExtendable = extendable;
    }

    /**
     * 设置点击监听
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * 点击回调接口
     */
    public interface OnItemListener {
        void onItemClicked(WorkMenu workMenu);

        void onItemBubbled(int pDx,int pDy);

    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_menu)
        public ImageView mMenuImg;         //菜单图片

        @BindView(R.id.img_menu_status)
        public ImageView mMenuStatus;         //菜单状态图片
        @BindView(R.id.tv_menu)
        public TextView mMenuText;         //菜单名称

        @BindView(R.id.root_menu)
        public FrameLayout mRoot;

        /**
         * Binding runs once per created holder, so the view fields and the root click handler are
         * set before any bind or tap.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.root_menu})
        void clickMenu() {
            // Layout position resolves the tap against the item as currently drawn; a position
            // equal to the data size is the appended slot.
            int pos = getLayoutPosition();
            WorkMenu workMenu;
            // Same test as in onBindViewHolder, so the extra slot reports MORE; null data, which
            // yields a slot only in extendable mode, also reports MORE.
            if (mData == null || pos == mData.size()) {
                workMenu = WorkMenu.MORE;
            } else {
                workMenu=mData.get(pos);
            }
            if (onItemListener != null) {
                onItemListener.onItemClicked(workMenu);
            }
        }



    }

}
