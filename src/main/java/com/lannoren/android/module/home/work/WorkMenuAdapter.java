/*
 * Fills a RecyclerView grid with WorkMenu entries, one inflated item per menu, and forwards taps
 * to a listener. Binding sets icon and title from the enum and decides whether the item is
 * clickable. When VIP-plus control is on and the user profile lacks the VIP-plus permission, items
 * other than stock purchase and distribution order show a corner badge and take no clicks. The
 * click listener field is read at tap time, so it may be set after binding; a new list or control
 * flag takes effect on the next bind.
 */
package com.lannoren.android.module.home.work;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.ndb.android.R;

import java.util.List;

public class WorkMenuAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private List<WorkMenu> mWorkMenus;

    /**
     * Off by default, so every item is clickable unless a caller turns this on.
     */
    private boolean enableVipPlusControl = false;

    public WorkMenuAdapter(Context context, List<WorkMenu> workMenus) {
        this.context = context;
        this.mWorkMenus = workMenus;
    }

    public void setEnableVipPlusControl(boolean enableVipPlusControl) {
        this.enableVipPlusControl = enableVipPlusControl;
    }

    public void setWorkMenus(List<WorkMenu> mWorkMenus) {
        this.mWorkMenus = mWorkMenus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_work_gridview, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final WorkMenu workMenu = mWorkMenus.get(position);
        viewHolder.icon.setImageResource(workMenu.getDrawable());
        viewHolder.label.setText(workMenu.getTitle());
        // Example: control on, no permission, GOODS bound, so the badge shows and taps are
        // dropped; DISTRIBUTION_ORDER under the same conditions stays clickable with no badge.
        if (enableVipPlusControl && !UserProfileService.hasVipPlusMenuPermission() &&
                workMenu != WorkMenu.PLUS_STOCK_PURCHASE && workMenu != WorkMenu.DISTRIBUTION_ORDER) {
            viewHolder.mRechargeCornerView.setVisibility(View.VISIBLE);
            // Holders are recycled, so clearing the listener keeps a locked item from inheriting
            // the click handler of the item this holder showed before.
            viewHolder.root.setOnClickListener(null);
        } else {
            viewHolder.mRechargeCornerView.setVisibility(View.GONE);
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onMenuClick(workMenu);
                    }
                }
            });
        }
        // Runs on every bind of the stock purchase item, locked or not, so the listener may
        // receive the same icon view more than once.
        if(onMenuClickListener != null && workMenu == WorkMenu.PLUS_STOCK_PURCHASE) {
            onMenuClickListener.onMenuInflated(workMenu, viewHolder.icon);
        }
    }

    @Override
    public int getItemCount() {
        return mWorkMenus.size();
    }

    private OnMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener onClickListener) {
        this.onMenuClickListener = onClickListener;
    }

    public interface OnMenuClickListener {

        void onMenuClick(WorkMenu workMenu);

        void onMenuInflated(WorkMenu workMenu, View view);
    }


}
